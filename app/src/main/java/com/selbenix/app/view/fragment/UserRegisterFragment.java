/*
 * Runs the sign-up screen, where the user enters a phone number, a password twice, an SMS code and
 * an invitation code. ButterKnife binds the views in onCreateView. initViews installs the field
 * listeners only once the enter animation has ended. The countdown view asks the server for an SMS
 * code for an 11-character account, and the register button checks that both passwords match
 * before calling the register API. On success the returned user is stored in
 * MyApplication.apiUser, a UserEvent is posted, a fragment result is set and the fragment pops;
 * both requests share the progressDialog field.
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
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.event.UserEvent;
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

import org.greenrobot.eventbus.EventBus;

//注册页面
public class UserRegisterFragment extends BaseFragment{
    /**
     * Holds the binding made by the latest onCreateView; onDestroyView calls unbind on it, which
     * sets every bound view field back to null.
     */
    public Unbinder unbinder;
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
    public CheckBox cbDisplayPassword;
    @BindView(R.id.cbDisplayPassword2)
    public CheckBox cbDisplayPassword2;

    private Drawable showPasswordDrawable;
    private Drawable hidePasswordDrawable;

    @BindView(R.id.inviteCodeEditText)
    public AppCompatEditText inviteCodeEditText;

    private View rootView;
    /**
     * Static, so one value is shared by all instances; initViews copies it into the invitation
     * field only when it is non-null and non-empty.
     */
    public static String inviteCode;
    @BindView(R.id.countdownView)
    public CountdownView countdownView;
    /**
     * Shared by register2 and sendSmsCode: each request stores a new dialog here, and its
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    private ProgressDialog progressDialog;
    private boolean isValidEmail(String edit) {
        String patternStr="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pat=Pattern.compile(patternStr);
        Matcher matcher=pat.matcher(edit.trim());

        return matcher.find();
    }
    /**
     * Called from onEnterAnimationEnd, after binding, so every bound field used here is already
     * set.
     */
    private void initViews() {
        if (inviteCode != null && inviteCode.length() > 0) {
            inviteCodeEditText.setText(inviteCode);
        }
        getContext();

        cbDisplayPassword.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisibility(buttonView, isChecked));
        cbDisplayPassword2.setOnCheckedChangeListener((buttonView, isChecked) -> togglePassword2Visibility(buttonView, isChecked));
        // Caps the first password at 20 characters: pasting 25 characters keeps the first 20 and
        // shows a toast.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 20) {
                        // Deleting inside afterTextChanged fires this watcher again, but the
                        // length is then 20, so the nested call changes nothing and the recursion
                        // stops.
                        s.delete(20, s.length());
                        Toast.makeText(getContext(),"超出指定长度",Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        // Same 20-character cap for the confirmation field.
        passwordEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 20) {
                        s.delete(20, s.length());
                        Toast.makeText(getContext(),"超出指定长度",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Checked shows the password as plain text with the show icon, and unchecked masks it again
     * with the hide icon.
     */
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_show_password));
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hide_password));
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Place the cursor at the end of the text.
        Editable editable = passwordEditText.getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Mirror of togglePasswordVisibility for the confirmation field and its own checkbox.
     */
    private void togglePassword2Visibility(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            cbDisplayPassword2.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_show_password));
            passwordEditText2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            cbDisplayPassword2.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hide_password));
            passwordEditText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Place the cursor at the end of the text.
        Editable editable = passwordEditText2.getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Takes no arguments bundle; a prefilled invitation code comes only through the static
     * inviteCode.
     */
    public static UserRegisterFragment newInstance() {
        return new UserRegisterFragment();
    }

    /**
     * Shows a dialog, then calls the register endpoint with the method name, the password after
     * Utils.encodePassword, the code, the promo key and "1". Results arrive on the main thread,
     * and RxLife.as(this) ties the subscription to this fragment's lifecycle.
     */
    private void register2(String userName, String password, String verifyCode, String promoKey) {
       progressDialog = o90.i(getContext(),"注册中",true,false,null);
        progressDialog.show();
        ApiManager.INSTANCE.getMeijuniaoApi()
                .register("App.User.Register", userName, Utils.encodePassword(password), verifyCode, promoKey, "1")
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<ApiUser>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiUser apiUser) {
                        // The dialog is dismissed before the null check, so it closes even when no
                        // user comes back.
                        if (progressDialog != null) progressDialog.dismiss();
                        if (apiUser == null) return;

                        // The user is stored before the event is posted, so subscribers that read
                        // MyApplication.apiUser see the new user.
                        MyApplication.apiUser = apiUser;
                        EventBus.getDefault().post(new UserEvent(-807));

                        // The result is set before pop so that it is delivered when the previous
                        // fragment is shown again.
                        setFragmentResult(-1, new Bundle());

                        pop();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (progressDialog != null) progressDialog.dismiss();
                        // Runs only while attached to an activity. Network failures get a generic
                        // message, x70 errors show their own message, and any other error gets a
                        // generic failure message.
                        if (getActivity() != null)
                            if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                    || e instanceof TimeoutException) {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();

                            } else if (e instanceof x70){
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();

                            } else {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "注册失败", Snackbar.LENGTH_LONG).show();
                            }
                    }

                    @Override
                    public void onComplete() {

                    }


                });

    }

    /**
     * Runs the same request pipeline as register2 for the SMS endpoint, with the phone number and
     * "1".
     */
    private void sendSmsCode(String phone) {
        progressDialog = o90.i(getContext(),"发送手机验证码",true,false,null);
        progressDialog.show();
        ApiManager.INSTANCE.getMeijuniaoApi()
                .sendRegisterSMS(
                        "App.User.UserRegisterPhone",
                         phone,
                        "1")
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (progressDialog != null) progressDialog.dismiss();
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "手机验证码发送成功,请检查", Snackbar.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) progressDialog.dismiss();
                        // Checked for null because unbind clears this field once the view is
                        // destroyed.
                        if (countdownView != null) {
                            countdownView.resetState();

                        }
                        // Shown after the countdown reset, so the user can ask for a new code
                        // straight away.
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "手机验证码发送失败,请稍候再试", Snackbar.LENGTH_LONG).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private String removeSpecialChars(String edit) {
        String patternStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher ma = pattern.matcher(edit);
        return ma.replaceAll("");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view on later calls. A View may have only one parent, so it is
        // detached from the old container first, or adding it again would throw. The cached view
        // is bound again; only the first inflation wraps it for swipe-back.
        if(rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        // Inflated with attachToRoot false because the fragment's container adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_user_register, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return attachToSwipeBack(rootView);
    }

    /**
     * Each onCreateView binds again, so each view lifetime pairs one bind with this unbind; the
     * catch absorbs the IllegalStateException that unbind throws when bindings are already
     * cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installing the listeners here, rather than in onCreateView, means they are set up only after
     * the transition has finished.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initViews();
    }


    /**
     * The annotation wires clicks from only the register button and the countdown view.
     */
    @OnClick({R.id.userRegister, R.id.countdownView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView6:
                pop();
                break;
            case R.id.userRegister:
                // Compares the raw texts of both fields; on a mismatch it shows a snackbar and
                // sends no request.
                if (!passwordEditText.getText().toString().equals(passwordEditText2.getText().toString())) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "两次输入的密码不一致", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The invitation code is trimmed before sending, but the user name is sent as
                // typed.
                register2(userNameEditText.getText().toString(), Utils.encodePassword(passwordEditText.getText().toString()), verifyCodeEditText.getText().toString(), inviteCodeEditText.getText().toString().trim());
                break;
            case R.id.countdownView:
                hideSoftInput();
                String userAccount = userNameEditText.getText().toString().trim();

                // The typed text must be exactly 11 characters long; otherwise a snackbar asks for
                // a phone number and the countdown view is reset, as on a send failure.
                if (TextUtils.isEmpty(userNameEditText.getText())||userNameEditText.getText().length()!=11) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "请输入手机号", Snackbar.LENGTH_LONG).show();
                    countdownView.resetState();
                    return;
                } else {
                    sendSmsCode(userAccount);
                }
                break;

        }
    }
}
