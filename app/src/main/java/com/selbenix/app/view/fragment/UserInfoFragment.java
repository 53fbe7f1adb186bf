/*
 * Shows the logged-in user's avatar, name, last login time and three on/off options, and handles
 * logout. The layout is inflated once and kept in rootView. It is rebound with ButterKnife on
 * every onCreateView, and loadUserInfo fills it only after the enter animation ends. Each switch
 * saves its state to preferences under a fixed key and posts a UserEvent with its own code, and
 * loadUserInfo reads the same keys back. All user data comes from the shared
 * MyApplication.apiUser, which a successful logout clears before popping this page.
 */
package com.selbenix.app.view.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.base.PreferenceUtils;
import androidx.base.ApiManager;
import androidx.base.da0;
import androidx.base.x70;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.tool.Utils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息页面
 */
public class UserInfoFragment extends BaseFragment {

    /**
     * These fields are filled by UserInfoFragment_ViewBinding when ButterKnife.bind runs and set
     * back to null by unbind, so they can only be used between onCreateView and onDestroyView.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.user_background)
    public View userBackground;
    @BindView(R.id.user_imageView)
    public AppCompatImageView userImageView;
    @BindView(R.id.user_name)
    public AppCompatTextView userName;
    @BindView(R.id.user_logtime)
    public AppCompatTextView userLogtime;
    @BindView(R.id.other_Player_switch)
    public Switch otherPlayerSwitch;
    @BindView(R.id.other_Download_switch)
    public Switch otherDownloadSwitch;
    @BindView(R.id.other_WebPlayer_switch)
    public Switch otherWebPlayerSwitch;
    /**
     * Replaced by every bind call, including when rootView is reused, so onDestroyView always
     * unbinds the most recent binding.
     */
    public Unbinder unbinder;
    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same view instead of
     * inflating the layout again.
     */
    private View rootView;

    /**
     * Touches the bound views and reads MyApplication.apiUser directly, so it expects the views to
     * be bound and a user to be logged in.
     */
    private void loadUserInfo() {
        // A switch shows off when its key has never been stored; the keys match the ones written
        // in onViewClicked.
        otherPlayerSwitch.setChecked((boolean) PreferenceUtils.get(getContext(), "other_Player", false));
        otherDownloadSwitch.setChecked((boolean) PreferenceUtils.get(getContext(), "other_Download", false));
        otherWebPlayerSwitch.setChecked((boolean) PreferenceUtils.get(getContext(), "other_WebPlayer", false));
        // Any exception while building or starting the image request is swallowed, so the name and
        // login time below are still set.
        try {
            RequestOptions options = RequestOptions.circleCropTransform()
                    .error((R.mipmap.img_error))
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            // The image is loaded as a Bitmap so the listener gets the decoded image for Palette.
            // The avatar URL is used only when it is non-empty and starts with "http"; an empty
            // value or a relative path loads ic_launcher instead.
            Glide.with(getContext()).asBitmap().listener(new RequestListener<Bitmap>() {

                // Uses colorAccent when the palette has no dark muted swatch.
                private void applyPalette(Palette palette) {
                    int defaultColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
                    int bgColor = palette.getDarkMutedColor(defaultColor);
                    userBackground.setBackgroundColor(bgColor);
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide go on and show the error image set in options.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource == null) return false;
                    //用头像的暗色调作为背景色
                    Palette.from(resource).generate(palette -> {
                        applyPalette(palette);
                    });
                    // Palette generation runs asynchronously and calls back later. Returning false
                    // still lets Glide put the bitmap into userImageView.
                    return false;
                }
            }).load((!TextUtils.isEmpty(MyApplication.apiUser.getUserFace()) && MyApplication.apiUser.getUserFace().startsWith("http")) ? MyApplication.apiUser.getUserFace() : R.mipmap.ic_launcher)
                    .apply(options)
                    .into(userImageView);
        } catch (Exception ignored) {
        }
        // Shows the email when the user name is empty.
        this.userName.setText(TextUtils.isEmpty(MyApplication.apiUser.getUserName()) ? MyApplication.apiUser.getUserEmail() : MyApplication.apiUser.getUserName());
        // The stored time is multiplied by 1000 before formatting. A zero value leaves the text
        // empty instead of showing a formatted time.
        this.userLogtime.setText(MyApplication.apiUser.getUserLogtime() != 0 ? "最后登录时间：" + Utils.formatDateTime(MyApplication.apiUser.getUserLogtime() * 1000) : "");
    }

    /**
     * One handler serves the avatar, the three switches and the logout button; the generated
     * binding calls it through debounced listeners.
     */
    @OnClick({R.id.user_imageView, R.id.other_Player_switch, R.id.other_Download_switch, R.id.other_WebPlayer_switch, R.id.user_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.user_imageView:
                Toast.makeText(getContext(), "开发中...", Toast.LENGTH_SHORT).show();
                break;
            // By the time the click arrives the switch has already toggled, so isChecked is the
            // new state that gets stored.
            case R.id.other_Player_switch:
                //记住选项
                PreferenceUtils.put(getContext(), "other_Player", ((Switch) view).isChecked());
                // Each switch posts its own event code only after its new value is saved, so a
                // listener that reads the preference sees the new value.
                EventBus.getDefault().post(new UserEvent(-802));
                break;
            case R.id.other_Download_switch:
                //记住选项
                PreferenceUtils.put(getContext(), "other_Download", ((Switch) view).isChecked());
                EventBus.getDefault().post(new UserEvent(-803));
                break;
            case R.id.other_WebPlayer_switch:
                //记住选项
                PreferenceUtils.put(getContext(), "other_WebPlayer", ((Switch) view).isChecked());
                EventBus.getDefault().post(new UserEvent(-804));
                break;
            case R.id.user_logout:
                // The request is composed with ApiManager.Io using the main-thread scheduler, and
                // RxLife.as(this) ties the subscription to this fragment.
                ApiManager.INSTANCE.getMeijuniaoApi().logout("App.User.Logout")
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.as(this))
                        .subscribe(new Observer<Boolean>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean b) {
                                // apiUser is cleared before the event is posted, so listeners
                                // already see the logged-out state; pop then removes this page.
                                if (b) {
                                    //完成退出
                                    MyApplication.apiUser = null;
                                    EventBus.getDefault().post(new UserEvent(-807));
                                    UserInfoFragment.this.pop();
                                } else {
                                    Snackbar.make(UserInfoFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "退出失败", Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Returns early when the fragment is detached, because the
                                // Snackbar needs the activity window.
                                if (UserInfoFragment.this.getActivity() == null) return;
                                // Timeouts and connection failures show a generic network message,
                                // x70 errors show their own message, and any other error shows the
                                // logout failure text.
                                if (e instanceof SocketTimeoutException ||
                                        e instanceof ConnectException ||
                                        e instanceof TimeoutException) {
                                    Snackbar.make(UserInfoFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                                } else if (e instanceof x70) {
                                    Snackbar.make(UserInfoFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(UserInfoFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "退出失败", Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
        }
    }

    private void goBack(View view) {
        // Used as the toolbar navigation handler and hands the press to the activity's back
        // handling.
        _mActivity.onBackPressed();
    }

    public static UserInfoFragment newInstanceIfLoggedIn() {
        // Returns null when nobody is logged in, so callers must check the result before showing
        // the page.
        if (MyApplication.apiUser == null) return null;
        UserInfoFragment fragment = new UserInfoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on API 23 and above, and only when both the context and the activity exist. It
        // passes the light controller background color to da0.b.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext() != null && getActivity() != null) {
            da0.b(getActivity(), ContextCompat.getColor(getContext(), R.color.controller_bg_light));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            //view已存在时直接复用，不再重新填充布局
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A reused view may still be attached to its old parent, and adding a view that
            // already has a parent throws, so it is detached first.
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is required because onDestroyView cleared the fields. The toolbar setup is
            // not repeated because the kept view still has its listener.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Activity activity = getActivity();
                if (activity != null) {
                    //布局延伸到状态栏下方
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }

            rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
            //绑定
            unbinder = ButterKnife.bind(this, rootView);
            //返回按钮
            this.toolbar.setNavigationIcon(R.drawable.ic_icon_player_back);
            this.toolbar.setNavigationOnClickListener(view -> goBack(view));
        }
        // Both branches return the root wrapped by attachToSwipeBack.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // unbind throws if the bindings were already cleared, and the catch stops that from
            // crashing onDestroyView.
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        //进入动画结束后加载
        loadUserInfo();
    }
}
