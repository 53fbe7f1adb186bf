package com.github.teltezo.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.base.gl;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Sets the layout from getLayoutResID(), then runs init(). A view given to setLoadSir can show the
 * loading state over it. jumpActivity brings an activity already in the task back to the top,
 * closing the ones above it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private LoadService loadService;

    public abstract int getLayoutResID();

    public abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResID());
        init();
    }

    protected void setLoadSir(View view) {
        loadService = LoadSir.getDefault().register(view);
    }

    protected void showLoading() {
        if (loadService != null) {
            loadService.showCallback(gl.class);
        }
    }

    protected void showSuccess() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    public void jumpActivity(Class<?> clazz) {
        jumpActivity(clazz, null);
    }

    public void jumpActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
