/*
 * Plain bean with sku and qty properties and a no-argument constructor, used as list items in the
 * binding tests.
 */
package lu.solronix.util.xml.binding;

public class Line {

	private String sku;
	private int qty;

	public Line() {
	}

	public Line(String sku, int qty) {
		this.sku = sku;
		this.qty = qty;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}
}
