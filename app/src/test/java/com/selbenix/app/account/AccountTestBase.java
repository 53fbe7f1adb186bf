package com.selbenix.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.base.ApiManager;
import androidx.base.PreferenceUtils;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.tool.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import stubserver.StubServer;

/**
 * The app (MyApplication) against the stand-in server, its screens in a fragment host that opens
 * each FragmentEvent as the home screen does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_frameLayout);
            setContentView(container);
        }
    }

    protected StubServer stub;
    protected Host host;
    protected SupportFragment root;
    protected final List<Integer> userEvents = new ArrayList<>();

    @Before
    public void setUpApp() {
        stub = StubServer.start(0);
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
        MyApplication.apiUser = null;
        host = Robolectric.buildActivity(Host.class).setup().get();
        root = new SupportFragment();
        host.loadRootFragment(R.id.main_frameLayout, root);
        EventBus.getDefault().register(this);
        idle();
    }

    @After
    public void tearDownApp() {
        EventBus.getDefault().unregister(this);
        stub.stop();
    }

    @Subscribe
    public void onFragmentEvent(FragmentEvent event) {
        root.start(event.getBaseFragment());
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        userEvents.add(event.event_code);
        // what the mine tab keeps of the user on -807: the token the app API requests send
        if (event.event_code == -807) {
            PreferenceUtils.put(MyApplication.getContext(), "TOKEN_TOKEN_TOKEN", MyApplication.apiUser == null ? "" : MyApplication.apiUser.getUserToken());
        }
    }

    /** A user registered at the server with this phone and password, as the register screen sends it. */
    protected void registerAtServer(String phone, String password) {
        ApiManager.INSTANCE.getMeijuniaoApi().sendRegisterSMS("App.User.UserRegisterPhone", phone, "1").blockingFirst();
        ApiManager.INSTANCE.getMeijuniaoApi().register("App.User.Register", phone, Utils.encodePassword(Utils.encodePassword(password)),
                stub.smsCode(phone), "", "1").blockingFirst();
    }

    @SuppressWarnings("unchecked")
    protected <T extends SupportFragment> T top(Class<T> type) {
        idle();
        return (T) host.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come back through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
