/*
 * Shows the user's invite page. On each resume it reads the invite URL from the app object and the
 * invite code from the shared MyApplication.apiUser, fetching the code from the API when it is
 * blank, then shows the code and renders the URL with the code appended into imageView. Two
 * buttons capture the screen to a JPEG named after the invite code: one saves it and one shares
 * it, and sharing reuses a recent file. Both buttons first pass isInviteInfoReady, which is why
 * the capture methods read apiUser without a null check. ButterKnife binds the views and
 * onDestroyView unbinds them, so late callbacks check views for null.
 */
package com.selbenix.app.view.fragment.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.base.ApiManager;
import androidx.base.t90;
import androidx.base.y90;
import androidx.base.z90;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.fragment.BaseFragment;
import com.tarek360.instacapture.Instacapture;
import com.tarek360.instacapture.listener.ScreenCaptureListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.jsoup.internal.StringUtil;

public class PromotionShareFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    private View rootView;
    public Unbinder unbinder;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.textViewInviteCode)
    public TextView textViewInviteCode;
    @BindView(R.id.textView1SiteUrl)
    public TextView textView1SiteUrl;

    /**
     * Returns true only when both the invite URL and the invite code are non-blank, and a missing
     * user counts as a blank code. On false it shows the error snackbar itself, so callers only
     * need to return.
     */
    private boolean isInviteInfoReady() {
        String inviteUrl = MyApplication.app.getApp().getInviteUrl();
        String inviteCode = MyApplication.apiUser == null ? null : MyApplication.apiUser.getInviteCode();
        if (StringUtil.isBlank(inviteUrl) || StringUtil.isBlank(inviteCode)) {
            Snackbar.make(toolbar, "请重新打开,获取数据失败", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Takes one of four paths. A blank URL shows an error and renders nothing. With no user, it
     * renders the bare URL and shows a placeholder instead of a code. A user without a code
     * triggers an asynchronous fetch. Otherwise the stored code is used at once. The code is
     * appended to the URL with no separator, so a URL ending in a parameter plus code AB12 gives
     * that URL followed directly by AB12.
     */
    private void refreshInviteView() {
        String inviteUrl = MyApplication.app.getApp().getInviteUrl();
        if (StringUtil.isBlank(inviteUrl)) {
            Snackbar.make(toolbar, "请重新打开,获取数据失败", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (MyApplication.apiUser == null) {
            generateQrCode(inviteUrl);
            if (textViewInviteCode != null) {
                textViewInviteCode.setText("注册后获取");
            }
            return;
        }
        if (StringUtil.isBlank(MyApplication.apiUser.getInviteCode())) {
            ApiManager.INSTANCE.getMeijuniaoApi().getInviteCode("App.User.GetInviteCode")
                    .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                    .subscribe(new Observer<ApiUser>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiUser apiUser) {
                            // The fetched code is written back onto the shared
                            // MyApplication.apiUser, so the next resume and the click guard find
                            // it without another request.
                            MyApplication.apiUser.setInviteCode(apiUser.getInviteCode());
                            // The response can arrive after onDestroyView has unbound the views,
                            // which sets these fields to null; this check keeps a late callback
                            // from touching a destroyed view.
                            if (textViewInviteCode != null) {
                                textViewInviteCode.setText(MyApplication.apiUser.getInviteCode());
                            }
                            generateQrCode(inviteUrl + MyApplication.apiUser.getInviteCode());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This is the same late-callback guard, because the snackbar needs the
                            // toolbar as its anchor.
                            if (toolbar != null) {
                                Snackbar.make(toolbar, "获取邀请码失败", Snackbar.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (textViewInviteCode != null) {
                textViewInviteCode.setText(MyApplication.apiUser.getInviteCode());
            }
            generateQrCode(inviteUrl + MyApplication.apiUser.getInviteCode());
        }

    }

    private void showSiteUrl() {
        // This is set only when the view is first inflated; the cached-view path in onCreateView
        // keeps the text already set.
        textView1SiteUrl.setText(R.string.web_domain);
    }

    public static PromotionShareFragment newInstance() {
        return new PromotionShareFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned. Views are bound again here since onDestroyView unbinds them;
        // toolbar setup is not repeated on this path.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_promotion_share, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initToolbar(toolbar);
        showSiteUrl();
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // unbind sets the bound fields to null and throws IllegalStateException if the
            // bindings were already cleared; the catch keeps that from escaping onDestroyView.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a user or invite code that becomes available
        // while the fragment is hidden shows up the next time it is shown.
        refreshInviteView();
    }

    @OnClick({R.id.button2, R.id.button3})
    public void onViewClicked(View view) {
        // Both buttons are refused until the URL and code are present, so the file names built
        // below never contain a null code.
        if (!isInviteInfoReady()) {
            return;
        }
        switch (view.getId()) {
            case R.id.button2:
                saveScreenshot();
                break;
            case R.id.button3:
                shareScreenshot();
                break;
        }
    }

    private void saveScreenshot() {
        String inviteCode = MyApplication.apiUser.getInviteCode();
        File imageFolder = y90.a();
        // There is one file per invite code: code AB12 gives IMG_AB12.jpg in the folder from
        // y90.a(). shareScreenshot builds the same name, so an image saved here can be shared
        // later.
        final File imageFile = new File(imageFolder, "IMG_" + inviteCode + ".jpg");
        // Any earlier capture is removed first, so saving always captures anew, whereas sharing
        // may reuse the existing file.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Instacapture.INSTANCE.capture(getActivity(), new ScreenCaptureListener() {
            @Override
            public void onCaptureStarted() {

            }

            @Override
            public void onCaptureComplete(Bitmap bitmap) {
                // The bitmap is written as JPEG to the file chosen before the capture, and the
                // success snackbar is shown once that write call returns.
                t90.f(bitmap, imageFile, Bitmap.CompressFormat.JPEG);
                Snackbar.make(PromotionShareFragment.this.toolbar, "保存成功,请选择分享", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onCaptureFailed(Throwable throwable) {
                Snackbar.make(PromotionShareFragment.this.toolbar, "保存失败", Snackbar.LENGTH_LONG).show();
            }
        }, toolbar);
    }

    private void shareScreenshot() {
        String inviteCode = MyApplication.apiUser.getInviteCode();
        File imageFolder = y90.a();
        final File imageFile = new File(imageFolder, "IMG_" + inviteCode + ".jpg");
        // 已有截图且未超过60小时则直接分享,否则重新截图
        if (imageFile.exists() && (System.currentTimeMillis() - imageFile.lastModified()) < 216000000L) {
            Utils.shareImageFile(getContext(), imageFile);
        } else {
            Instacapture.INSTANCE.capture(getActivity(), new ScreenCaptureListener() {
                @Override
                public void onCaptureStarted() {
                }

                @Override
                public void onCaptureComplete(Bitmap bitmap) {
                    t90.f(bitmap, imageFile, Bitmap.CompressFormat.JPEG);
                    // Sharing starts only after the write call returns, so the shared file holds
                    // the new capture.
                    Utils.shareImageFile(getContext(), imageFile);
                }

                @Override
                public void onCaptureFailed(Throwable throwable) {
                    Snackbar.make(PromotionShareFragment.this.toolbar, "保存失败", Snackbar.LENGTH_LONG).show();
                }
            }, toolbar);
        }

    }

    /**
     * Hands url to z90.a together with white, black and 1200, and passes imageView to the final
     * call. Callers pass either the bare invite URL or the URL with the code appended.
     */
    private void generateQrCode(String url) {
        new z90.a(url)
                .a(Color.WHITE)
                .b(Color.BLACK)
                .c(1200)
                .d(imageView);
    }

}
