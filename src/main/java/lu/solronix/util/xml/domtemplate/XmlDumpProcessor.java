package lu.solronix.util.xml.domtemplate;

import java.util.List;

import lu.solronix.util.log.LoggingHelper;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * Dom tree processor which dumps elements in a Log4j logger.<br>
 * (element dumping use the {@link Element#toString()} method).
 * 
 *
 */
public class XmlDumpProcessor implements DomWalker.Processor {

	/**
	 * Log4j Logger used to log dumped elements.
	 * @uml.property  name="lOGGER"
	 * @uml.associationEnd  
	 */
	private static final Logger LOGGER = LoggingHelper.getBdlLogger(XmlDumpProcessor.class);
	
	/**
	 * Log the passed element into the log4j logger.
	 * 
	 * @param element Element to log
	 */
	@SuppressWarnings("unchecked")
	public void processElement(Element element) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("\n");
		// getContent returns every node (text, comments, child elements), not only elements, and
		// each one is logged with its class name.
		List content = element.getContent();
		for (Object object : content) {
			buffer.append("-- ");
			buffer.append(object.getClass().getName());
			buffer.append("\n");
			buffer.append(object.toString());
			buffer.append("\n");
		}
		// The buffer is built even when the info level is disabled.
		LOGGER.info(buffer);
	}

}
