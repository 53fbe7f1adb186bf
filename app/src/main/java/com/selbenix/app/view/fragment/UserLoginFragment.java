/*
 * Login screen fragment. It inflates and binds its layout once, then hands back the same root view
 * on later onCreateView calls. After the enter animation it installs the username filter, the
 * 20-character caps and the show-password toggle. A login tap checks field lengths, shows a
 * progress dialog and calls the login API; on success it stores the returned user on
 * MyApplication, posts a UserEvent, adjusts the status bar and pops. Register and forget-password
 * screens are opened for a result, and onFragmentResult reacts to what they return.
 */
package com.selbenix.app.view.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.base.PreferenceUtils;
import androidx.base.ApiManager;
import androidx.base.da0;
import androidx.base.o90;
import androidx.base.x70;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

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

public class UserLoginFragment extends BaseFragment {
    /**
     * Request codes passed to startForResult and matched again in onFragmentResult. They are
     * mutable statics, so both sides read whatever value they hold at that moment.
     */
    public static int REQUEST_REGISTER = 200;

    public static int REQUEST_FORGET_PASSWORD = 201;

    @BindView(R.id.userNameEditText)
    public AppCompatEditText userNameEditText;

    @BindView(R.id.passwordEditText)
    public AppCompatEditText passwordEditText;

    @BindView(R.id.userLogin)
    public AppCompatButton userLogin;
    @BindView(R.id.cbDisplayPassword)
    public CheckBox cbDisplayPassword;

    /**
     * Kept after onDestroyView so onCreateView can return the existing view instead of inflating a
     * new one.
     */
    private View rootView;
    private ProgressDialog progressDialog;
    public Drawable loginIcon;
    public Drawable tintedLoginIcon;
    public Unbinder unbinder;

    public static UserLoginFragment newInstance() {
        return new UserLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: a view can have only one parent, so it is detached from the old container
        // first. It is bound again because onDestroyView unbound it. This path returns the view as
        // is, without another attachToSwipeBack wrap.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return this.rootView;
        }
        // First creation: inflate without attaching, since the fragment host attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_user_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return attachToSwipeBack(this.rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The unbinder is null if the view was never bound. A second unbind throws
            // IllegalStateException, which the catch prints instead of crashing.
            if (unbinder != null) {
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Input listeners are installed only once the enter animation ends, so the fields have no
        // filter or length cap before that.
        setupInputListeners();

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A successful registration closes the login screen too. A successful password reset
        // refills both fields from the "name" and "password" keys of the returned bundle, which
        // must then be non-null.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            pop();
        } else if (requestCode == REQUEST_FORGET_PASSWORD && resultCode == RESULT_OK) {
            userNameEditText.setText(data.getString("name"));
            passwordEditText.setText(data.getString("password"));
        }
    }


    private void setupInputListeners() {
        // The icon is loaded only while the fragment is attached to a context; otherwise both
        // drawable fields stay unset. DrawableCompat.wrap gives a tintable form of it.
        if( getContext() != null){
            loginIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_login);
            if (loginIcon != null) {
                tintedLoginIcon = DrawableCompat.wrap(loginIcon);
            }
        }
        cbDisplayPassword.setOnCheckedChangeListener(this::updatePasswordVisibility);
        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips disallowed characters and writes the text back only when something
                // changed. The setText call fires this watcher again, but the second pass finds
                // nothing to strip, so the loop ends. For example, typing "ab#c" becomes "abc".
                String inputAccount = userNameEditText.getText().toString();
                String input = filterText(inputAccount);
                if (!inputAccount.equals(input)) {
                    userNameEditText.setText(input);
                }
                // setText resets the cursor, so it is moved back to the end after every change.
                userNameEditText.setSelection(userNameEditText.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The username is capped at 20 characters. Everything beyond index 20 is removed.
                if (!TextUtils.isEmpty(s) && s.length() > 20) {
                    s.delete(20, s.length());
                    Toast.makeText(getContext(), "超出指定长度", Toast.LENGTH_SHORT).show();
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password gets no character filtering, only the same 20-character cap. A
                // 23-character paste keeps the first 20 and shows the length toast.
                if (!TextUtils.isEmpty(s) && s.length() > 20) {
                    s.delete(20, s.length());
                    Toast.makeText(getContext(), "超出指定长度", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Removes every character in the class, which covers ASCII and full-width punctuation.
     * Letters, digits, '@', '.', '-', '_', spaces and backslash are not in the class and survive,
     * so "a.b@c" is unchanged while "a#b" becomes "ab".
     */
    private String filterText(String edit) {
        String regEx;
        regEx = "[`~!#$%^&*()+=|{}':;',\\[\\]<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(edit);
        return m.replaceAll("");
    }

    /**
     * Checked shows the password as plain text and unchecked masks it, and the checkbox icon is
     * swapped to match. It needs an attached context for the icons. Afterwards the cursor is
     * placed at the end of the password.
     */
    private void updatePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_show_password));
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hide_password));
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable pwd = passwordEditText.getText();
        if (pwd != null) {
            Selection.setSelection(pwd, pwd.length());
        }
    }

    @OnClick({R.id.textViewForgetPassword, R.id.userRegister, R.id.imageView6, R.id.userLogin})
    public void onViewClicked(View view) {
        // Each bound click view is dispatched by id. imageView6 simply pops this fragment.
        switch (view.getId()) {
            case R.id.imageView6:
                pop();
                break;
            case R.id.textViewForgetPassword:
                startForResult(UserForgetPasswordFragment.newInstance(), REQUEST_FORGET_PASSWORD);
                break;
            case R.id.userRegister:
                startForResult(UserRegisterFragment.newInstance(), REQUEST_REGISTER);
                break;
            case R.id.userLogin:
                // Both fields must hold at least 6 characters: a 5-character username or password
                // is rejected with a snackbar on the activity content view, and no request is
                // sent.
                if (TextUtils.isEmpty(userNameEditText.getText()) || TextUtils.isEmpty(passwordEditText.getText()) || passwordEditText.getText().length() <= 5 || userNameEditText.getText().length() <= 5) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "账户或者密码长度不足", Snackbar.LENGTH_LONG).show();
                    return;
                }
                //show progressDialog
                this.progressDialog = o90.i(getContext(), "登录中", true, false, null);
                this.progressDialog.show();
                // The password goes through Utils.encodePassword twice before sending; the username is
                // sent as typed. The subscription is bound to this fragment's lifecycle through
                // RxLife.
                ApiManager.INSTANCE.getMeijuniaoApi().login("App.User.Login", userNameEditText.getText().toString(), Utils.encodePassword(Utils.encodePassword(passwordEditText.getText().toString()))).compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread())).as(RxLife.as(this)).subscribe(new Observer<ApiUser>() {
                    public void onSubscribe(Disposable d) {
                    }

                    // The dialog is dismissed first. A null user leaves the screen open with no
                    // message. Otherwise the user is stored as the app-wide MyApplication.apiUser,
                    // and a UserEvent is posted for EventBus subscribers.
                    public void onNext(ApiUser apiUser) {
                        if (UserLoginFragment.this.progressDialog != null) {
                            UserLoginFragment.this.progressDialog.dismiss();
                        }
                        if (apiUser == null) {
                            return;
                        }
                        MyApplication.apiUser = apiUser;
                        EventBus.getDefault().post(new UserEvent(-807));
                        // On API 23 and up, with an activity and window present, the system UI
                        // flags are chosen by the "isNightMode" preference (default false), then
                        // da0.b gets the primary color. The fragment pops on every non-null
                        // result, whatever the API level.
                        if (Build.VERSION.SDK_INT >= 23 && UserLoginFragment.this.getActivity() != null) {
                            Window window = UserLoginFragment.this.getActivity().getWindow();
                            if (window != null) {
                                int statusBarColor = 1024;
                                if (!((Boolean) PreferenceUtils.get(UserLoginFragment.this.getContext(), "isNightMode", Boolean.FALSE)).booleanValue()) {
                                    statusBarColor = 9216;
                                }
                                window.getDecorView().setSystemUiVisibility(statusBarColor);
                            }
                            da0.b(UserLoginFragment.this.getActivity(), ContextCompat.getColor(UserLoginFragment.this.getContext(), R.color.colorPrimary));
                        }
                        UserLoginFragment.this.pop();
                    }

                    // The dialog is dismissed even if the fragment has detached. The snackbar is
                    // skipped when there is no activity to anchor it.
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (UserLoginFragment.this.progressDialog != null) {
                            UserLoginFragment.this.progressDialog.dismiss();
                        }
                        if (UserLoginFragment.this.getActivity() == null) {
                            return;
                        }
                        // Network failures and x70 show their own message; any other error a
                        // generic one.
                        if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException) || (e instanceof TimeoutException)) {
                            Snackbar.make(UserLoginFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                        } else if (e instanceof x70) {
                            Snackbar.make(UserLoginFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(UserLoginFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "登录失败", Snackbar.LENGTH_LONG).show();
                        }
                    }

                    public void onComplete() {
                    }
                });
                break;
        }
    }
}
