package androidx.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.selbenix.app.MyApplication;
import com.selbenix.app.bean.AppBean;

/**
 * The update check after the app config has loaded: when the server's version code is above this
 * build's, a dialog offers the update URL. The update is forced (no "later", no cancel) when the
 * config says "constraint" or this build is below "constraintMinCode"; leaving a forced update
 * closes the screen.
 */
public class hb0 {

    public static void a(Activity activity) {
        if (MyApplication.app == null || MyApplication.app.getApp() == null) {
            return;
        }
        AppBean app = MyApplication.app.getApp();
        if (TextUtils.isEmpty(app.getVersionCode())
                || MyApplication.versionCode >= Integer.parseInt(app.getVersionCode().trim())) {
            return;
        }
        boolean forced = app.getConstraint() || (!TextUtils.isEmpty(app.getConstraintMinCode())
                && MyApplication.versionCode < Integer.parseInt(app.getConstraintMinCode().trim()));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(app.getUpdateTitle())
                .setMessage(app.getVersionName() + "\n" + app.getUpdateString())
                .setCancelable(false)
                .setPositiveButton("更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUpdateURL()));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                    if (forced) {
                        activity.finish();
                    }
                });
        if (forced) {
            builder.setNegativeButton("退出", (dialog, which) -> activity.finish());
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
