package lu.solronix.util.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads text files and classpath resources.
 */
public final class TextFileUtils {

	private TextFileUtils() {
	}

	/**
	 * @throws IOException when the file is missing or can't be read.
	 */
	public static String load(File file, String charset) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), charset);
	}

	/**
	 * @param path resource path, such as "/dir/file.xml".
	 * @throws IOException when the resource is missing or can't be read.
	 */
	public static String loadFromClasspath(String path, String charset) throws IOException {
		return new String(ResourceUtils.getByteArray(TextFileUtils.class.getResourceAsStream(path)), charset);
	}
}
