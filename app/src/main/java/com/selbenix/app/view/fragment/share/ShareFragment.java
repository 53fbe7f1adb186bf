package com.selbenix.app.view.fragment.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;

/**
 * The share tab: the app's share picture (shareImgUrl of the app config) and a button that shares
 * it. The config arrives after the tab is made and resumed, so the picture is shown again each
 * time the tab is chosen (and on each resume).
 */
public class ShareFragment extends Fragment {

    private ImageView imageView;

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        imageView = view.findViewById(R.id.imageView);
        view.findViewById(R.id.share_button).setOnClickListener(v -> Utils.shareImage(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showPicture();
    }

    /** The pager tells the tab when it is chosen; by then the config has usually arrived. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showPicture();
        }
    }

    private void showPicture() {
        if (MyApplication.app != null && MyApplication.app.getApp() != null) {
            Utils.loadImage(this, imageView, MyApplication.app.getApp().getShareImgUrl());
        }
    }
}
