package androidx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbenix.app.MyApplication;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The app API and a catalogue host reached through ApiManager, against the stand-in server: data
 * comes out of the answer's envelope, a refusal arrives as x70 with the server's message, and the
 * fixed host is reached through the fixedHosts setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ApiManagerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), server.baseUrl());
        ApiManager.fixedHosts = server.baseUrl();
    }

    @After
    public void tearDown() {
        ApiManager.fixedHosts = null;
        server.stop();
    }

    @Test
    public void answersAreUnwrappedAndRefusalsCarryTheServersMessage() {
        List<String> hot = ApiManager.INSTANCE.getMeijuniaoApi().getHotKey("App.Vod.SearchHot", 1).blockingFirst();
        assertFalse(hot.isEmpty());

        Object refused = ApiManager.INSTANCE.getMeijuniaoApi().login("App.User.Login", "nobody-here", "x")
                .map(user -> (Object) user).onErrorReturn(e -> e).blockingFirst();
        assertTrue(refused instanceof x70);
        assertEquals("用户不存在", ((x70) refused).getMessage());
    }

    @Test
    public void fixedHostIsReachedThroughTheSetting() {
        assertFalse(ApiManager.INSTANCE.getGuaApi().category().blockingFirst().isEmpty());
    }
}
