/*
 * Walks the account flows through the real fragments against the stub server: log in, refused log
 * in, registration with SMS and invite codes, password reset, user-info switches, log out and the
 * promotion pages. Each test drives widgets directly and then reads shared state:
 * MyApplication.apiUser, the UserEvent codes the base class collects, the fragment on top and the
 * snackbar text. waitFor is used wherever a server reply must arrive first. The server side is
 * checked with the same API client the app uses, called blocking.
 */
package com.selbenix.app.account;

import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.base.ApiManager;
import androidx.base.PreferenceUtils;
import androidx.base.y90;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.view.fragment.UserForgetPasswordFragment;
import com.selbenix.app.view.fragment.UserInfoFragment;
import com.selbenix.app.view.fragment.UserLoginFragment;
import com.selbenix.app.view.fragment.UserRegisterFragment;
import com.selbenix.app.view.fragment.user.PromotionCenterFragment;
import com.selbenix.app.view.fragment.user.PromotionMineFragment;
import com.selbenix.app.view.fragment.user.PromotionShareFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;

/** Log in, register, forgotten password, user info and log out, promotion. */
public class AccountTest extends AccountTestBase {

    /**
     * Taps login on the mine tab and returns the fragment on top. top() idles the looper first, so
     * the fragment transaction has run.
     */
    private UserLoginFragment openLogin() {
        mine.getView().findViewById(R.id.textViewLogin).performClick();
        return top(UserLoginFragment.class);
    }

    /**
     * Fills both fields and taps login without waiting. Callers wait on apiUser or the snackbar
     * themselves.
     */
    private void logIn(UserLoginFragment login, String name, String password) {
        login.userNameEditText.setText(name);
        login.passwordEditText.setText(password);
        login.userLogin.performClick();
    }

    @Test
    public void logInStoresTheUserAndTokenAndTellsTheScreens() {
        // The user is created through the API beforehand, so only the login path runs through the
        // UI.
        registerAtServer("13900000001", "secret1");
        // logged out, the mine tab offers login and register
        assertEquals(View.VISIBLE, mine.layoutLogin.getVisibility());
        assertEquals(View.GONE, mine.layougLogined.getVisibility());
        UserLoginFragment login = openLogin();
        logIn(login, "13900000001", "secret1");
        waitFor(() -> MyApplication.apiUser != null);
        assertEquals("13900000001", MyApplication.apiUser.getUserPhone());
        assertFalse(MyApplication.apiUser.getUserToken().isEmpty());
        // -807 is the code this test expects among the user events after a login. The logout test
        // expects the same code.
        assertTrue(userEvents.contains(-807));
        // The login fragment has been popped, so the lookup by its class-name tag gives null.
        assertNull(top(UserLoginFragment.class));
        assertEquals("13900000001", mine.textViewUsername.getText().toString());
        assertEquals(View.GONE, mine.layoutLogin.getVisibility());
        assertEquals(View.VISIBLE, mine.layougLogined.getVisibility());
        // the token the mine tab keeps now reaches the server: the session is valid there
        assertEquals("13900000001", ApiManager.INSTANCE.getMeijuniaoApi().checkTokens("App.User.checkTokens").blockingFirst().getUserPhone());
    }

    @Test
    public void logInRefusesAWrongPasswordAndShortFields() {
        registerAtServer("13900000002", "secret1");
        UserLoginFragment login = openLogin();
        logIn(login, "13900000002", "");
        // Read at once with no wait, while the wrong-password message below needs a server reply
        // and so uses waitFor.
        assertEquals("账户或者密码长度不足", snackbar());
        logIn(login, "13900000002", "wrong-one");
        waitFor(() -> "密码错误".equals(snackbar()));
        // A refused login leaves apiUser null, posts no user event and keeps the login screen on
        // top.
        assertNull(MyApplication.apiUser);
        assertTrue(userEvents.isEmpty());
        assertNotNull(top(UserLoginFragment.class));
    }

    @Test
    public void registerWithTheSmsAndInviteCodeThenResetThePassword() {
        UserLoginFragment login = openLogin();
        login.getView().findViewById(R.id.userRegister).performClick();
        UserRegisterFragment register = top(UserRegisterFragment.class);
        register.userNameEditText.setText("13900000003");
        // Requests an SMS code. The stub records it per phone, and the test reads it back with
        // smsCode instead of receiving a message.
        register.countdownView.performClick();
        waitFor(() -> stub.smsCode("13900000003") != null);
        assertFalse(register.countdownView.isEnabled());
        register.verifyCodeEditText.setText(stub.smsCode("13900000003"));
        register.passwordEditText.setText("secret1");
        register.passwordEditText2.setText("secret1");
        // DEMO01 must come back from the server as the new user's getInviteFromCode.
        register.inviteCodeEditText.setText("DEMO01");
        register.userRegister.performClick();
        waitFor(() -> MyApplication.apiUser != null);
        assertEquals("DEMO01", MyApplication.apiUser.getInviteFromCode());
        // a registration closes the login screen as well
        assertNull(top(UserRegisterFragment.class));
        assertNull(top(UserLoginFragment.class));

        // Cleared by hand so the later waitFor sees the next login, not the user left by this
        // registration.
        MyApplication.apiUser = null;
        login = openLogin();
        login.getView().findViewById(R.id.textViewForgetPassword).performClick();
        UserForgetPasswordFragment forget = top(UserForgetPasswordFragment.class);
        forget.userNameEditText.setText("13900000003");
        forget.countdownView.performClick();
        // smsCode is already non-null from registration. Also waiting for the success snackbar
        // makes sure the reply to this new request has arrived before the code is read.
        waitFor(() -> stub.smsCode("13900000003") != null && "手机验证码发送成功,请检查".equals(snackbar()));
        forget.verifyCodeEditText.setText(stub.smsCode("13900000003"));
        forget.passwordEditText.setText("secret2");
        forget.passwordEditText2.setText("secret2");
        forget.userRegister.performClick();
        // the reset hands name and new password back to the login screen, which logs in with them
        waitFor(() -> top(UserForgetPasswordFragment.class) == null);
        // The reset fills the login fields, so the next tap logs in with secret2.
        assertEquals("secret2", login.passwordEditText.getText().toString());
        login.userLogin.performClick();
        waitFor(() -> MyApplication.apiUser != null);
    }

    @Test
    public void registerRefusesAWrongCodeAndSmsNeedsAPhoneNumber() {
        mine.getView().findViewById(R.id.textViewRegister).performClick();
        UserRegisterFragment register = top(UserRegisterFragment.class);
        // Seven digits are refused before any request: the snackbar asks for a phone number and
        // the countdown stays enabled.
        register.userNameEditText.setText("1390000");
        register.countdownView.performClick();
        assertEquals("请输入手机号", snackbar());
        assertTrue(register.countdownView.isEnabled());
        // a character typed inside a full password is cut off at 20
        register.passwordEditText.setText("abcdefghijklmnopqrst");
        register.passwordEditText.setSelection(10);
        // Inserting at position 10 of a 20-character text would give 21 characters; the field's
        // limit keeps 20.
        register.passwordEditText.getText().insert(10, "x");
        assertEquals(20, register.passwordEditText.length());
        register.userNameEditText.setText("13900000004");
        // No code was requested for this phone in this test, so 000000 is refused by the server.
        register.verifyCodeEditText.setText("000000");
        register.passwordEditText.setText("secret1");
        register.passwordEditText2.setText("secret1");
        register.userRegister.performClick();
        waitFor(() -> "验证码错误".equals(snackbar()));
        assertNull(MyApplication.apiUser);
    }

    @Test
    public void userInfoKeepsItsSwitchesAndLogsOut() {
        registerAtServer("13900000005", "secret1");
        logIn(openLogin(), "13900000005", "secret1");
        waitFor(() -> MyApplication.apiUser != null);
        // Kept so that after log out the server can be asked about this exact token.
        String token = MyApplication.apiUser.getUserToken();
        // Lets pending UI work finish before the username is tapped.
        idle();
        mine.textViewUsername.performClick();
        UserInfoFragment info = top(UserInfoFragment.class);
        assertEquals("13900000005", info.userName.getText().toString());
        info.otherPlayerSwitch.performClick();
        // The switch writes other_Player to preferences at once and posts event code -802.
        assertTrue((Boolean) PreferenceUtils.get(host, "other_Player", false));
        assertTrue(userEvents.contains(-802));

        userEvents.clear();
        idle(); // clicks are taken again once the debounce is over
        host.findViewById(R.id.user_logout).performClick();
        waitFor(() -> MyApplication.apiUser == null);
        assertTrue(userEvents.contains(-807));
        assertNull(top(UserInfoFragment.class));
        // Log out leaves an empty token. The default "x" would come back if the key were missing.
        assertEquals("", PreferenceUtils.get(host, "TOKEN_TOKEN_TOKEN", "x"));
        // the server dropped the session
        PreferenceUtils.put(host, "TOKEN_TOKEN_TOKEN", token);
        // With the old token restored, checkTokens fails. materialize turns the error into a
        // notification, so blockingFirst returns it instead of throwing.
        assertTrue(ApiManager.INSTANCE.getMeijuniaoApi().checkTokens("App.User.checkTokens").materialize().blockingFirst().isOnError());
        assertNull(UserInfoFragment.newInstanceIfLoggedIn());
    }

    @Test
    public void promotionShowsTheInviteCodeAsQrSavesItAndListsInvitedUsers() {
        // Fetched blocking and stored in MyApplication.app before any promotion page is opened.
        MyApplication.app = ApiManager.INSTANCE.getMeijuniaoApi().getApp("App.App.App", 1).blockingFirst();
        registerAtServer("13900000006", "secret1");
        logIn(openLogin(), "13900000006", "secret1");
        waitFor(() -> MyApplication.apiUser != null);
        String code = MyApplication.apiUser.getInviteCode();
        // Blanked on the local user so the code shown can only come from the server; code keeps
        // the real value for comparison.
        MyApplication.apiUser.setInviteCode("");

        // The base class's onFragmentEvent starts the posted fragment on top of the root.
        EventBus.getDefault().post(new FragmentEvent(PromotionShareFragment.newInstance()));
        PromotionShareFragment share = top(PromotionShareFragment.class);
        // the code is fetched again (App.User.GetInviteCode) and drawn as a QR code
        waitFor(() -> code.equals(share.textViewInviteCode.getText().toString()));
        assertNotNull(((ImageView) share.imageView).getDrawable());
        // The image is expected under y90.a() as IMG_<code>.jpg. It is deleted first so a file
        // from an earlier run can't pass the length check.
        File saved = new File(y90.a(), "IMG_" + code + ".jpg");
        saved.delete();
        share.getView().findViewById(R.id.button2).performClick();
        // Checked as soon as the click returns, so the file must be written before performClick
        // ends.
        assertTrue(saved.length() > 0);

        ApiManager.INSTANCE.getMeijuniaoApi().sendRegisterSMS("App.User.UserRegisterPhone", "13900000007", "1").blockingFirst();
        // A second user registers with this code as inviter, straight through the API. Its
        // password is never used afterwards.
        ApiManager.INSTANCE.getMeijuniaoApi().register("App.User.Register", "13900000007", "x", stub.smsCode("13900000007"), code, "1").blockingFirst();
        EventBus.getDefault().post(new FragmentEvent(PromotionMineFragment.newInstance()));
        View mine = top(PromotionMineFragment.class).getView();
        // The invited list must start with the count, then the new phone on the next line.
        waitFor(() -> ((TextView) mine.findViewById(R.id.textViewInviteUsers)).getText().toString().startsWith("已邀请 1 人\n13900000007"));

        EventBus.getDefault().post(new FragmentEvent(PromotionCenterFragment.newInstance()));
        TextView center = top(PromotionCenterFragment.class).getView().findViewById(R.id.textViewPromotion);
        assertTrue(center.getText().toString().contains("我的邀请码：" + code));
    }
}
