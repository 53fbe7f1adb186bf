/*
 * Shows a splash animation and asks for storage permission before opening MainActivity. Depending
 * on the case, the activity finishes immediately, skips straight to MainActivity, or plays the
 * animation first. When the text-path animation ends, a delayed post starts the permission
 * request. The request's callback opens MainActivity only for request code 1.
 */
package com.github.teltezo.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.base.ko;
import androidx.base.oo;
import androidx.base.po;
import androidx.core.content.ContextCompat;

import com.github.teltezo.app.R;
import com.github.teltezo.app.ui.anim.path.TextPathAnimView;
import com.github.teltezo.app.ui.anim.svg.AnimatedSvgView;

public class SplashActivity extends AppCompatActivity {
    public RelativeLayout rootLayout;
    public AnimatedSvgView svgView;
    public TextPathAnimView textPathView;

    /**
     * Forwards every result from the permission helper to onPermissionResult, which ignores codes
     * other than 1.
     */
    private final ko permissionCallback = requestCode -> onPermissionResult(requestCode);

    /**
     * True when a launcher intent reaches an activity that is not the task root.
     */
    private boolean isLauncherEntry() {
        if (isTaskRoot()) {
            return false;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLauncherEntry()) {
            // Closes this extra instance, leaving the task's existing root activity in front
            // instead of starting a second splash.
            finish();
            return;
        }
        setContentView(R.layout.splash_layout);
        // 0 is PackageManager.PERMISSION_GRANTED, so when storage access is already granted, the
        // animation and prompt are skipped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            openMain();
            return;
        }

        initViews();
    }

    public void startAnimation() {
        textPathView.setAnimListener(new TextPathAnimView.AnimListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate() {
            }

            @Override
            public void onEnd() {
                if (textPathView != null) {
                    // Waits 350 ms after the text animation ends before prompting, and only if the
                    // view field is still set.
                    rootLayout.postDelayed(() -> requestStartPermission(), 350);
                }
            }

            private void requestStartPermission() {
                startPermissionRequest(SplashActivity.this);
            }
        });
        textPathView.startAnim();
        // The SVG animation runs alongside the text animation; only the text animation's end
        // drives the permission step.
        svgView.start();
    }
    public void initViews() {
        // Make immersive mode on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

        rootLayout = findViewById(R.id.root);
        svgView = findViewById(R.id.icon_svg_view);
        textPathView = findViewById(R.id.text_path_view);

        startAnimation();
    }

    public static void startPermissionRequest(final SplashActivity activity) {
        activity.requestPermissions();
    }

    private void requestPermissions() {
        new po.b(this)
                .i(1).a(((oo.a) null).i)
                .g("存储/安装apk")
                .e(permissionCallback)
                .h();
    }

    private void onPermissionResult(int requestCode) {
        if (requestCode == 1) {
            openMain();
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit);
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }
}
