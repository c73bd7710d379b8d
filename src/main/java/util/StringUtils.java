/*
 * String checks used by filtering, asset loading and preferences.
 */
package util;

public class StringUtils {
    public static boolean isBlank(String str) {
        return (str == null || str.trim().isEmpty());
    }

    /**
     * Keeps only ASCII letters, digits and spaces: "Merhaba, dünya!" becomes "Merhaba dnya". Blank
     * input gives "".
     */
    public static String stripNonAlphanumeric(String str) {
        if (!isBlank(str))
            return str.replaceAll("[^a-zA-Z0-9 ]", "");
        return "";
    }
}
