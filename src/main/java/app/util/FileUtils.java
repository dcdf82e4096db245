/*
 * Measures, empties and creates files under the app's internal and external cache and files
 * folders. getCacheSize and clearCache both walk the two cache folders, while getSize and
 * deleteFile recurse through children and treat anything listFiles cannot list as a plain file.
 * getDiskDir and getOrCreateFileByPath make the folders before returning a path or File.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {
    public static String getCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable; getSize counts that
        // as 0.
        double size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 3,500,000 bytes becomes
        // about 3418 KB, then 3.3 MB, shown as 3.3MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    private static long getSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a regular file or a folder that cannot be read, so its own
        // length is used.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    public static void clearCache(Context context) {
        // Only the contents are removed; the cache folders themselves stay.
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
    }

    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete removes a folder only when it is empty; a failed
        // delete is ignored.
        file.delete();
    }

    /**
     * Folder path for the type, ending with a separator.
     */
    public static String getDiskDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            // Falls back to a subfolder of internal storage when external storage has no folder to
            // give.
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static File getOrCreateFileByPath(String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            // createNewFile does nothing when the file already exists, so an existing file is
            // returned untouched; an IOException is only printed and the File is returned anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
