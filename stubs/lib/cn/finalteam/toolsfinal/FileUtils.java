/* Stand-in for toolsfinal's FileUtils (not served by any registry): only the size formatting the app uses. */
package cn.finalteam.toolsfinal;

import java.util.Locale;

public class FileUtils {

    public static String generateFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }
}
