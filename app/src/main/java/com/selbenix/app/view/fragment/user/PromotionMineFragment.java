/*
 * Sends the invite-user request each time the view is created and writes the reply into a single
 * text view: a count header, then one line per user with their phone and join time.
 */
package com.selbenix.app.view.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.base.ApiManager;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.R;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.fragment.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * My promotion: the users who registered with the logged-in user's invite code
 * (App.User.GetInviteUsers), one line each with their join time.
 */
public class PromotionMineFragment extends BaseFragment {

    public static PromotionMineFragment newInstance() {
        return new PromotionMineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotion_mine, container, false);
        initToolbar(rootView.findViewById(R.id.toolbar));
        TextView list = rootView.findViewById(R.id.textViewInviteUsers);
        // The subscription is not tied to the fragment's lifecycle here. The reply is delivered
        // through ApiManager.Io with the main-thread scheduler.
        ApiManager.INSTANCE.getMeijuniaoApi().getInviteUser("App.User.GetInviteUsers")
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(users -> {
                    // The header counts the whole list, so an empty reply shows a count of 0 and
                    // no further lines.
                    StringBuilder text = new StringBuilder("已邀请 " + users.size() + " 人");
                    for (ApiUser user : users) {
                        // The join time is multiplied by 1000 as seconds become milliseconds. For
                        // example, 60 is passed as 60000 to formatDateTime.
                        text.append('\n').append(user.getUserPhone()).append("  ").append(Utils.formatDateTime(user.getUserJointime() * 1000));
                    }
                    list.setText(text);
                }, e -> Snackbar.make(list, "获取推广数据失败", Snackbar.LENGTH_LONG).show());
        return attachToSwipeBack(rootView);
    }
}
