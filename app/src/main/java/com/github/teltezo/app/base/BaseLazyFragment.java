/*
 * Base for fragments that inflate getLayoutResID(), run init() each time a view is created, and
 * call onFragmentResume() only on resumes after the first one for that view. It keeps the attached
 * context in mContext and can wrap a view with LoadSir so showLoading and showSuccess switch a
 * loading state over it.
 */
package com.github.teltezo.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.gl;
import androidx.fragment.app.Fragment;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Inflates getLayoutResID() and runs init() once its view exists. onFragmentResume() runs on
 * every later resume.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    private LoadService loadService;
    /**
     * False until the first resume after a view is created; onResume arms it.
     */
    private boolean resumedOnce;

    public abstract int getLayoutResID();

    public abstract void init();

    public void onFragmentResume() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here, so after the view is rebuilt the first resume only arms the flag again:
        // init() covers that one, and onFragmentResume() fires on later returns, such as coming
        // back from another activity.
        resumedOnce = false;
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce) {
            onFragmentResume();
        }
        resumedOnce = true;
    }

    /**
     * Searches this fragment's own view; requireView() throws IllegalStateException before
     * onCreateView or after the view is destroyed.
     */
    public <T extends View> T findViewById(int id) {
        return requireView().findViewById(id);
    }

    protected void setLoadSir(View view) {
        loadService = LoadSir.getDefault().register(view);
    }

    /**
     * Does nothing until setLoadSir has registered a view.
     */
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

    /**
     * Starts the activity with no flags, unlike the BaseActivity version, which clears the
     * activities above it.
     */
    public void jumpActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }
}
