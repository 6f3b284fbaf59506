package lu.solronix.util.xml;

import java.util.Iterator;

import org.jdom.Comment;
import org.jdom.Element;
import org.jdom.Text;

/**
 * Cleans JDOM trees.
 */
public final class DomUtils {

	private DomUtils() {
	}

	/**
	 * Removes the comments of the element and of all its descendants.
	 */
	public static void removeCommentsRecursive(Element element) {
		for (Iterator it = element.getContent().iterator(); it.hasNext();) {
			Object node = it.next();
			if (node instanceof Comment) {
				it.remove();
			} else if (node instanceof Element) {
				removeCommentsRecursive((Element) node);
			}
		}
	}

	/**
	 * Removes the text nodes made of white space only, in the element and all its descendants.
	 */
	public static void removeSpacesRecursive(Element element) {
		for (Iterator it = element.getContent().iterator(); it.hasNext();) {
			Object node = it.next();
			if (node instanceof Text && ((Text) node).getTextTrim().length() == 0) {
				it.remove();
			} else if (node instanceof Element) {
				removeSpacesRecursive((Element) node);
			}
		}
	}
}
