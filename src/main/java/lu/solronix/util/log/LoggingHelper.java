package lu.solronix.util.log;

import org.apache.log4j.Logger;

/**
 * Gives the log4j loggers of the library's classes.
 */
public final class LoggingHelper {

	private LoggingHelper() {
	}

	/**
	 * @param clazz class that logs.
	 * @return the log4j Logger named after the class.
	 */
	public static Logger getBdlLogger(Class clazz) {
		return Logger.getLogger(clazz);
	}
}
