/*
 * Container binding that holds one Class value, set and read through plain accessors.
 */
package lu.solronix.util.xml.binding.types;

public class MapBinding extends ContainerBinding {
	
	private Class mapType;

	public Class getMapType() {
		return mapType;
	}

	public void setMapType(Class mapType) {
		this.mapType = mapType;
	}

	
}
