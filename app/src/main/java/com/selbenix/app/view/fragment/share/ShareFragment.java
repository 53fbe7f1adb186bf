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
 * it. The picture is shown again on each resume, since the config arrives after the tab is made.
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
        if (MyApplication.app != null && MyApplication.app.getApp() != null) {
            Utils.loadImage(this, imageView, MyApplication.app.getApp().getShareImgUrl());
        }
    }
}
