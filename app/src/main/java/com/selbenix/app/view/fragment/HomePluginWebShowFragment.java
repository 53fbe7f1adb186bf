/*
 * Shows one web page in an X5WebView with a progress bar and a draggable floating menu. onCreate
 * copies the URL from the arguments; the first onCreateView then inflates and binds the layout and
 * calls initWebView, which wires the progress and SSL callbacks, loads the URL and shows the
 * floating window. Back presses step through web history unless the menu's back item has set
 * closeRequested, and onDestroy tears down the window, web view and bindings.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbenix.app.R;
import com.selbenix.app.view.view.X5WebView;
import com.selbenix.app.view.view.dragview.FloatWindow;
import com.selbenix.app.view.view.dragview.SpeedDialOverlayLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HomePluginWebShowFragment extends BaseFragment {
    public Unbinder unbinder;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.webView)
    public X5WebView webView;

    @BindView(R.id.drayfContainer)
    public SpeedDialOverlayLayout drayfContainer;

    private View rootView;
    private FloatWindow floatWindow;
    private boolean closeRequested = false;

    private void initWebView() {
        // Callbacks can arrive after unbind has nulled the bar, hence the null checks; onStart
        // shows the bar and onEnd hides it.
        webView.setProgressListener(new X5WebView.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progressBar != null)
                    progressBar.setProgress(progress);
            }

            @Override
            public void onStart() {
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load rather than proceeding to the page.
                handler.cancel();
            }
        });
        // url is already filled because onCreate runs before onCreateView; it stays empty if the
        // fragment has no arguments.
        webView.loadUrl(url);

        // The listener reads floatWindow when clicked, so assigning it just below is in time.
        drayfContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatWindow.openOrCloseMenu();
            }
        });
        floatWindow = new FloatWindow(getContext(), 1, 500, new FloatWindow.IOnItemClicked() {
            @Override
            public void onCloseItemClick() {
                drayfContainer.hide();
                floatWindow.dismiss();
            }


            @Override
            public void onBackItemClick() {
                // The flag is set before the back press so that onBackPressedSupport returns false
                // instead of absorbing it with a web history step.
                closeRequested = true;
                _mActivity.onBackPressed();
                floatWindow.openOrCloseMenu();
            }

            @Override
            public void onClose() {
                drayfContainer.hide();
            }

            @Override
            public void onExpand() {
                drayfContainer.show();
            }

        });
        floatWindow.show();
    }
    /**
     * Page address, empty until onCreate copies the WEB_URL argument.
     */
    public String url = "";


    /**
     * 新建一个fragment
     */
    public static HomePluginWebShowFragment newInstance(String param1) {
        HomePluginWebShowFragment fragment = new HomePluginWebShowFragment();
        Bundle args = new Bundle();
        args.putString("WEB_URL", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after one history step; false passes it on once
        // history is empty or closing was requested.
        if (!closeRequested && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            url = arg.getString("WEB_URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached, so a later call detaches it from its old parent and reuses
        // it; binding and initWebView run only on the first call.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_home_webshow_plugin, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initWebView();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All teardown steps share one try, so an exception in one skips the remaining steps and
        // is only printed.
        try {
            floatWindow.dismiss();
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
            }
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
