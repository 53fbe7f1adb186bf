package androidx.base;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Files and folders: deleting them and sizing the app's caches.
 */
public class l90 {

    /** Empties a folder, keeping the folder itself. */
    public static void a(Context context, File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                c(file);
            }
        }
    }

    /** Empties the folder at path, keeping the folder itself. */
    public static void b(Context context, String path) {
        a(context, new File(path));
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void c(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    c(child);
                }
            }
        }
        file.delete();
    }

    /** Deletes a folder with all it holds. */
    public static void d(File dir) {
        c(dir);
    }

    /** The size of the internal and external caches, e.g. "0k", "512k", "1.25M". */
    public static String g(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        double kb = size / 1024d;
        if (kb < 1024) {
            return new DecimalFormat("0").format(kb) + "k";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new DecimalFormat("0.00").format(mb) + "M";
        }
        return new DecimalFormat("0.00").format(mb / 1024) + "G";
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += size(child);
            }
        }
        return size;
    }
}
