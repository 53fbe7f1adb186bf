/*
 * Builds a fresh setup for each account test. A stub server is started and ApiManager is pointed
 * at it. A SupportActivity host gets two containers, with a root SupportFragment in one and the
 * mine tab in the other, and the test is registered on the EventBus. Any posted FragmentEvent is
 * started above the root, and UserEvent codes are collected in order. Teardown unregisters,
 * destroys the host, then stops the server. The helpers idle the main looper before reading, so
 * pending transactions and posted callbacks have run.
 */
package com.selbenix.app.account;

import static com.selbenix.app.shell.ShellTestBase.openClickGate;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.base.ApiManager;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.fragment.UserSettingFragmentTwo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import stubserver.StubServer;

/**
 * The app (MyApplication) against the stand-in server: the mine tab in a fragment host that opens
 * each FragmentEvent as the home screen does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    /**
     * Builds its views in code: main_frameLayout holds the fragment stack and fragment_container
     * holds the mine tab.
     */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so views created from then on use AppTheme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_frameLayout);
            layout.addView(container);
            FrameLayout tab = new FrameLayout(this);
            tab.setId(R.id.fragment_container);
            layout.addView(tab);
            setContentView(layout);
        }
    }

    protected StubServer stub;
    protected ActivityController<Host> controller;
    protected Host host;
    protected SupportFragment root;
    protected UserSettingFragmentTwo mine;
    protected final List<Integer> userEvents = new ArrayList<>();

    @Before
    public void setUpApp() {
        // ButterKnife's click gate is static; a test that ended mid-click would leave it shut
        openClickGate();
        // Port 0 lets the system pick a free port, so each test gets its own server.
        stub = StubServer.start(0);
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
        // apiUser is static and outlives a test, so it is reset before the UI is built.
        MyApplication.apiUser = null;
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        root = new SupportFragment();
        host.loadRootFragment(R.id.main_frameLayout, root);
        mine = UserSettingFragmentTwo.newInstance();
        // commitNow attaches the mine tab synchronously, so its views exist when a test begins.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mine).commitNow();
        // Registered only once root exists, because onFragmentEvent calls root.start.
        EventBus.getDefault().register(this);
        idle();
    }

    @After
    public void tearDownApp() {
        // Unregistered before the host is torn down, so events posted during teardown no longer
        // reach onFragmentEvent.
        EventBus.getDefault().unregister(this);
        // its screens leave the (process-wide) event bus with it
        controller.pause().stop().destroy();
        stub.stop();
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        // Only the code is kept. Tests check membership and clear the list between steps.
        userEvents.add(event.event_code);
    }

    @Subscribe
    public void onFragmentEvent(FragmentEvent event) {
        // Pushes the fragment above root in main_frameLayout, where top() finds it by its
        // class-name tag.
        root.start(event.getBaseFragment());
    }

    /** A user registered at the server with this phone and password, as the register screen sends it. */
    protected void registerAtServer(String phone, String password) {
        // The SMS request comes first because register sends the code the stub recorded for this
        // phone.
        ApiManager.INSTANCE.getMeijuniaoApi().sendRegisterSMS("App.User.UserRegisterPhone", phone, "1").blockingFirst();
        ApiManager.INSTANCE.getMeijuniaoApi().register("App.User.Register", phone, Utils.encodePassword(Utils.encodePassword(password)),
                stub.smsCode(phone), "", "1").blockingFirst();
    }

    @SuppressWarnings("unchecked")
    protected <T extends SupportFragment> T top(Class<T> type) {
        idle();
        // The cast is unchecked. The lookup gives null when no fragment with that class name as
        // tag is in the manager.
        return (T) host.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    protected static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar on screen, or null. */
    protected String snackbar() {
        idle();
        // Looks up Material's snackbar text view in the host window and reads only the first
        // match.
        TextView text = host.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
