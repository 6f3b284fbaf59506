package lu.solronix.util.conversion.converter;

/**
 * String checks shared by the converters.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true for null, an empty string or a string of white space only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.isBlank();
    }
}
