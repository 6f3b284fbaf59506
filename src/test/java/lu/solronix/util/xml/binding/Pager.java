/*
 * Bean with a page number and an update date, bound as the widget value in the binding tests.
 */
package lu.solronix.util.xml.binding;

import java.util.Date;

public class Pager {

	private int page;
	private Date updated;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}
}
