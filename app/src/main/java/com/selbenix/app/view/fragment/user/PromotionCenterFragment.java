/*
 * Builds its text once from the user held in MyApplication.apiUser when the view is made, so a
 * login or logout while the page is open does not change it. The button pushes the share page onto
 * this fragment's stack.
 */
package com.selbenix.app.view.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.view.fragment.BaseFragment;

/**
 * Promotion center: the logged-in user's invite code, how many users registered with it and who
 * invited the user; its button opens the share screen.
 */
public class PromotionCenterFragment extends BaseFragment {

    public static PromotionCenterFragment newInstance() {
        return new PromotionCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotion_center, container, false);
        initToolbar(rootView.findViewById(R.id.toolbar));
        // If apiUser is null, the page shows a prompt to log in instead of promotion data.
        ApiUser user = MyApplication.apiUser;
        TextView info = rootView.findViewById(R.id.textViewPromotion);
        if (user == null) {
            info.setText("登录后查看推广信息");
        } else {
            // The inviter line is added only when the inviter code is non-empty. For example, code
            // A1, 3 invites and no inviter gives two lines, the code and the count.
            info.setText("我的邀请码：" + user.getInviteCode() + "\n已邀请：" + user.getInviteUsers() + " 人"
                    + (TextUtils.isEmpty(user.getInviteFromCode()) ? "" : "\n邀请人：" + user.getInviteFromCode()));
        }
        rootView.findViewById(R.id.buttonPromotionShare).setOnClickListener(v -> start(PromotionShareFragment.newInstance()));
        // The view is returned through attachToSwipeBack instead of directly.
        return attachToSwipeBack(rootView);
    }
}
