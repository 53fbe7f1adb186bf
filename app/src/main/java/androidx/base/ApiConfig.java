package androidx.base;

import java.io.File;

/**
 * Runtime state made from the config: the source file that ConfigStore.loadSource fetched.
 * release drops it from memory; clear also deletes the file, so the next load fetches it anew.
 */
public class ApiConfig {
    private static final ApiConfig instance = new ApiConfig();
    private File sourceFile;

    public static ApiConfig getInstance() {
        return instance;
    }

    void setSourceFile(File file) {
        sourceFile = file;
    }

    File getSourceFile() {
        return sourceFile;
    }

    public void release(int flag) {
        sourceFile = null;
    }

    public void clear() {
        if (sourceFile != null) {
            sourceFile.delete();
        }
        release(0);
    }
}
