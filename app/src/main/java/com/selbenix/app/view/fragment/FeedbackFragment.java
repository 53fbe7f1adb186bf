/*
 * Feedback screen where the submit button sends the typed text as a "feedback" analytics event
 * through MobclickAgent, then confirms with a Snackbar and clears the field. The view is inflated
 * once and cached. Bindings are released in onDestroyView and made again whenever the cached view
 * is reused.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.base.m90;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseFragment {
    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    public Unbinder binding;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.feedback_edit)
    public AppCompatEditText feedbackEdit;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view the same way as DownLoadFragment: detach it from its old parent
        // and rebind it, since onDestroyView unbinds.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            binding = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        binding = ButterKnife.bind(this, rootView);
        initToolbar(toolbar);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        // Unbinding here clears the bound fields each time the view is torn down, and onCreateView
        // binds again when the view is reused. Errors from unbind are only printed.
        super.onDestroyView();
        try {
            if (binding != null) {
                binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.feedback_submit)
    public void onViewClicked() {
        // feedbackEdit is null once the bindings have been released, and a click then does
        // nothing.
        if(feedbackEdit != null) {
            String s = feedbackEdit.getText().toString();
            // Text made only of spaces counts as non-empty, since TextUtils.isEmpty checks only
            // for null or zero length.
            if (!TextUtils.isEmpty(s)) {
                Map<String, String> map = new HashMap<>();
                // The stored value is the typed text, two spaces, the label 时间: and the result of
                // m90.o().
                map.put("feedback_content", s + "  时间:" + m90.o());
                if(getContext() != null) {
                    MobclickAgent.onEvent(getContext(), "feedback", map);
                }
                if(getContext() != null && getActivity() != null && getActivity().getWindow() != null){
                    // The Snackbar is anchored to the activity's content view, not to this
                    // fragment's view.
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "提交完成", Snackbar.LENGTH_LONG).show();
                }
                feedbackEdit.setText("");
            }else{
                if (getContext() != null && getActivity() != null && getActivity().getWindow() != null) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "您的输入为空", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
