package androidx.base;

import android.os.Environment;

import com.selbenix.app.MyApplication;

import java.io.File;

/**
 * Where the app keeps the images it saves (screenshots to share).
 */
public class y90 {

    /** The app's pictures folder on external storage, made when missing. */
    public static File a() {
        File dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }
}
