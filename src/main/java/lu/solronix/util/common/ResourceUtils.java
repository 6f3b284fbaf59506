package lu.solronix.util.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resources as bytes.
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	/**
	 * Reads the whole stream and closes it.
	 * 
	 * @param stream the stream, null when the resource was not found.
	 * @throws IOException on a read failure, or a null stream.
	 */
	public static byte[] getByteArray(InputStream stream) throws IOException {
		if (stream == null) {
			throw new FileNotFoundException("resource not found");
		}
		try {
			return stream.readAllBytes();
		} finally {
			stream.close();
		}
	}
}
