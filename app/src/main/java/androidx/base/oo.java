/*
 * Groups Android permission names into arrays, here the pair for reading and writing external
 * storage.
 */
package androidx.base;

import android.Manifest;

/** Permission groups. */
public class oo {

    public static class a {
        /** Storage. */
        public static final String[] i = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
