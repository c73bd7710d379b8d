/*
 * Reads a whole asset file into a UTF-8 string through the app context.
 */
package util;

import com.welravex.engturkishphrases.App;

import java.io.InputStream;

public class AssetUtils {
    /**
     * Returns "" for a blank name and null when opening or reading fails. Callers must handle
     * both; Gson yields null sections for either.
     */
    public static String readAsset(String file) {
        if (!StringUtils.isBlank(file)) {
            try {
                InputStream is = App.appContext.getAssets().open(file);
                // The buffer is sized from available() and filled by a single read.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return "";
    }
}
