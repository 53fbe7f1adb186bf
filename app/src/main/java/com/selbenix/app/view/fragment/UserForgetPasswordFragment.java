/*
 * Handles a password reset by phone number. The user enters an 11-character number, requests an
 * SMS code through the countdown view, types the new password twice and submits it together with
 * the code. ButterKnife binds the views in onCreateView, and the checkbox and length listeners are
 * attached only once the enter animation ends. Both network calls share the progressDialog field,
 * deliver results on the main thread, are tied to this fragment through RxLife and report back
 * through Snackbars. A successful reset hands the name and password back as a fragment result and
 * pops this screen.
 */
package com.selbenix.app.view.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.base.ApiManager;
import androidx.base.o90;
import androidx.base.x70;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.CountdownView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserForgetPasswordFragment extends BaseFragment {

    private Drawable showPasswordDrawable;
    private Drawable hidePasswordDrawable;


    /**
     * Shared by both requests. Each request stores a new dialog here, and its observer dismisses
     * whatever dialog the field holds when the reply arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Inflated once and kept after the view is destroyed, so a later onCreateView can return the
     * same tree instead of inflating again.
     */
    private View rootView;

    /**
     * These fields are assigned by the generated UserForgetPasswordFragment_ViewBinding
     * constructor and set back to null by unbind, so they are only usable between onCreateView and
     * onDestroyView.
     */
    @BindView(R.id.userNameEditText)
    public AppCompatEditText userNameEditText;
    @BindView(R.id.passwordEditText)
    public AppCompatEditText passwordEditText;
    @BindView(R.id.passwordEditText2)
    public AppCompatEditText passwordEditText2;
    @BindView(R.id.verifyCodeEditText)
    public AppCompatEditText verifyCodeEditText;
    @BindView(R.id.userRegister)
    public AppCompatButton userRegister;

    @BindView(R.id.cbDisplayPassword)
    public CheckBox cbDisplayPassword;//密码显示开关

    @BindView(R.id.cbDisplayPassword2)
    public CheckBox cbDisplayPassword2;//密码显示开关

    @BindView(R.id.countdownView)
    public CountdownView countdownView;

    /**
     * Gives the anonymous observers the dialog currently stored on the fragment. It returns null
     * if no request has set one yet, which is why every caller checks it.
     */
    public static ProgressDialog getProgressDialog(UserForgetPasswordFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Return the boolean regarding the email address
     *
     * @param email the email address
     */
    private boolean isEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(regex).matcher(email.trim()).find();
    }
    private void setupListeners() {
        getContext();

        // Each checkbox switches the masking of its own field only, so the two password fields can
        // be shown or hidden independently.
        cbDisplayPassword.setOnCheckedChangeListener((buttonView, isChecked) ->
                togglePasswordVisibility(buttonView, isChecked));

        cbDisplayPassword2.setOnCheckedChangeListener((buttonView, isChecked) ->
                toggleSecondPasswordVisibility(buttonView, isChecked));

        // Both password fields get the same 20-character cap, applied after each edit rather than
        // through an input filter.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If 25 characters are pasted, positions 20 to 24 are deleted and a toast is
                // shown. The delete edits the Editable again, so this method runs a second time,
                // but then the length is exactly 20 and nothing more happens.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 20) {
                        s.delete(20, s.length());
                        Toast.makeText(getContext(), "超出指定长度", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        passwordEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cap for the confirmation field, with the same re-entry after the delete.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 20) {
                        s.delete(20, s.length());
                        Toast.makeText(getContext(), "超出指定长度", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * When checked, the field shows plain text and the checkbox gets the show icon. When
     * unchecked, the field is masked again and gets the hide icon.
     */
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //选中，显示
            cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_show_password));
            //显示密码
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //没有选中，隐藏
            cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hide_password));
            //隐藏密码
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //光标位置
        Editable spannable = passwordEditText.getText();
        // Puts the caret after the last character so typing continues at the end after the switch.
        // getText may return null, hence the check.
        if (spannable != null) {
            Selection.setSelection(spannable, spannable.length());
        }
    }

    /**
     * Mirrors togglePasswordVisibility for the confirmation field and its own checkbox.
     */
    private void toggleSecondPasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //选中，显示
            cbDisplayPassword2.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_show_password));
            //显示密码
            passwordEditText2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //没有选中，隐藏
            cbDisplayPassword2.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hide_password));
            //隐藏密码
            passwordEditText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //光标位置
        Editable spannable = passwordEditText2.getText();
        if (spannable != null) {
            Selection.setSelection(spannable, spannable.length());
        }
    }

    /**
     * Takes no arguments, because every input comes from the views.
     */
    public static UserForgetPasswordFragment newInstance() {
        UserForgetPasswordFragment fragment = new UserForgetPasswordFragment();
        return fragment;
    }

    public UserForgetPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * 提交找回密码请求
     */
    private void submitForgetPassword(String userName, String password, String verify_code) {

        // The dialog created by o90.i is stored before the request starts so the observer can find
        // it and dismiss it.
        progressDialog = o90.i(getContext(), "注册中", true, false, null);
        progressDialog.show();
        ApiManager instance = ApiManager.INSTANCE;
        // The password passes through Utils.encodePassword before it is sent along with the phone
        // number and the code. compose switches delivery to the main thread, which is needed
        // because the observer touches views and Snackbars.
        instance.getMeijuniaoApi().forgetPassword("App.User.ForgetPassword", userName, verify_code,  Utils.encodePassword(password))
                .compose(instance.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))//感知生命周期，页面销毁，关闭请求
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String apiUser) {
                        // The dialog is dismissed before the fragment is popped, so it does not
                        // stay on screen over the previous page.
                        if (getProgressDialog(UserForgetPasswordFragment.this) != null) {
                            getProgressDialog(UserForgetPasswordFragment.this).dismiss();
                        }
                        Snackbar.make(getActivity().getWindow().getDecorView()
                                .findViewById(android.R.id.content), apiUser, Snackbar.LENGTH_LONG).show();
                        // Returns the untrimmed phone number and the trimmed plain password to the
                        // fragment that opened this one, using result code -1, and then pops back
                        // to it.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", userNameEditText.getText().toString());
                        bundle.putString("password", passwordEditText.getText().toString().trim());
                        setFragmentResult(-1, bundle);
                        pop();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Every error path dismisses the dialog first, before any message is
                        // chosen.
                        if (getProgressDialog(UserForgetPasswordFragment.this) != null) {
                            getProgressDialog(UserForgetPasswordFragment.this).dismiss();
                        }
                        // The Snackbars are attached to the activity's content view, so nothing is
                        // shown once the fragment is no longer attached to an activity.
                        if (getActivity() != null) {
                            // Connect and timeout failures get a generic network message, and x70
                            // errors show their own message. Any other error gets a generic
                            // try-later message.
                            if (e instanceof ConnectException ||
                                    e instanceof SocketTimeoutException ||
                                    e instanceof TimeoutException) {
                                Snackbar.make(getActivity().getWindow().getDecorView()
                                        .findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                            } else if (e instanceof x70) {
                                Snackbar.make(getActivity().getWindow().getDecorView()
                                        .findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(getActivity().getWindow().getDecorView()
                                        .findViewById(android.R.id.content), "找回密码失败,请稍候再试", Snackbar.LENGTH_LONG).show();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode(String userName) {

        // Uses the same dialog pattern as the submit call. A new dialog replaces the one stored
        // earlier.
        progressDialog = o90.i(getContext(), "发送手机验证码", true, false, null);
        progressDialog.show();
        ApiManager instance = ApiManager.INSTANCE;
        // Asks the server to send an SMS code to the phone number. The method name and the fixed
        // "2" are passed through unchanged.
        instance.getMeijuniaoApi().sendRegisterSMS("App.User.UserRegisterPhone", userName, "2")
                .compose(instance.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))//感知生命周期，页面销毁，关闭请求
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (getProgressDialog(UserForgetPasswordFragment.this) != null) {
                            getProgressDialog(UserForgetPasswordFragment.this).dismiss();
                        }
                        // Only confirms that the code was sent; the fragment stays open so the
                        // user can type the code.
                        Snackbar.make(getActivity().getWindow().getDecorView()
                                .findViewById(android.R.id.content), "手机验证码发送成功,请检查", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getProgressDialog(UserForgetPasswordFragment.this) != null) {
                            getProgressDialog(UserForgetPasswordFragment.this).dismiss();
                        }
                        // Restores the countdown view so the user can request another code. The
                        // null check covers a reply that arrives after onDestroyView, because
                        // unbind clears the field while the request is still tied to the fragment.
                        if (countdownView != null) {
                            countdownView.resetState();
                        }
                        // Errors of type x70 show their own message. Every other failure, network
                        // errors included, gets the generic send-failure text.
                        if (e instanceof x70) {
                            Snackbar.make(getActivity().getWindow().getDecorView()
                                    .findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(getActivity().getWindow().getDecorView()
                                    .findViewById(android.R.id.content), "手机验证码发送失败,请稍候再试", Snackbar.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private String removeSpecialChars(String content) {

        // Strips every ASCII and full-width punctuation character listed in the class, so "a!b，c"
        // becomes "abc". Letters, digits, spaces, the ASCII hyphen, the underscore and the ASCII
        // double quote are not in the class and survive.
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(content);
        return m.replaceAll("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Replaced on every onCreateView, including when the cached rootView is reused, and released
     * in onDestroyView.
     */
    public Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second pass the cached view is detached from its old parent, because a view can
        // have only one parent. It is then bound again, since unbind in onDestroyView set the
        // fields to null.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_user_forget_password, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws IllegalStateException. The catch logs that, and any other
        // failure, instead of letting it crash the teardown.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The listeners are attached here rather than in onCreateView, so the visibility toggles
        // and the 20-character cap only take effect after the enter animation has ended.
        setupListeners();
    }

    @OnClick({R.id.userRegister, R.id.countdownView, R.id.imageView6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userRegister:
                // The phone number must be exactly 11 characters, measured without trimming. A 10-
                // or 12-character entry shows the prompt and stops there.
                if (TextUtils.isEmpty(userNameEditText.getText())
                        || userNameEditText.getText().length() != 11) {
                    Snackbar.make(getActivity().getWindow().getDecorView()
                            .findViewById(android.R.id.content), "请输入手机号", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Both passwords are trimmed before they are checked and compared, so "abc " and
                // "abc" count as equal, while a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(passwordEditText.getText().toString().trim())
                        || TextUtils.isEmpty(passwordEditText2.getText().toString().trim())) {
                    Snackbar.make(getActivity().getWindow().getDecorView()
                            .findViewById(android.R.id.content), "请输入密码", Snackbar.LENGTH_LONG).show();
                    return;
                }
                if (!passwordEditText.getText().toString().trim().equals(passwordEditText2.getText().toString().trim())) {
                    Snackbar.make(getActivity().getWindow().getDecorView()
                            .findViewById(android.R.id.content), "密码不一样", Snackbar.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                    Snackbar.make(getActivity().getWindow().getDecorView()
                            .findViewById(android.R.id.content), "请输入手机验证码", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Reached only after all four checks pass.
                submitForgetPassword(userNameEditText.getText().toString(), Utils.encodePassword(passwordEditText.getText().toString().trim()),
                        verifyCodeEditText.getText().toString());
                break;
            case R.id.countdownView:
                //发送验证码
                hideSoftInput();
                String userName = userNameEditText.getText().toString().trim();
                // The length is checked on the untrimmed text, but the trimmed value is sent. On
                // failure, resetState restores the countdown view, just as onError in
                // sendVerifyCode does.
                if (TextUtils.isEmpty(userNameEditText.getText())
                        || userNameEditText.getText().length() != 11) {
                    Snackbar.make(getActivity().getWindow().getDecorView()
                            .findViewById(android.R.id.content), "请输入手机号", Snackbar.LENGTH_LONG).show();
                    countdownView.resetState();
                    break;
                }
                sendVerifyCode(userName);
                break;
            case R.id.imageView6:
                // The back image pops this fragment without setting a result.
                pop();
                break;
        }
    }
}
