/*
 * Exercises the find tab under Robolectric with ApiManager pointed at a StubServer, or at an
 * address nothing answers. ApiHomeFindFragment is hosted in a bare BaseActivity, and find()
 * locates the wanted inner page by searching nested fragment managers. The site tests check the
 * server's sections, user sites kept in Hawk under findCreate, and the type extra each site opens
 * WebPluginActivity with. The player tests type into the play page and check where each input
 * goes: straight to the player, sniffing through videoWebView, a confirm dialog for thunder and
 * magnet links, or a snackbar refusal. Messages are read by walking the decor view for snackbar
 * text.
 */
package com.selbenix.app.view.fragment;

import static com.selbenix.app.shell.ShellTestBase.deadUrl;
import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static com.selbenix.app.view.fragment.WebRequests.row;
import static com.selbenix.app.view.fragment.WebRequests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.base.ApiManager;
import androidx.base.ThunderTaskManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.R;
import com.selbenix.app.view.activity.DownloadPlayerActivity;
import com.selbenix.app.view.activity.BaseActivity;
import com.selbenix.app.view.activity.WebPluginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The find tab ("发现"): the server's web sites, the user's own ones, and the paste-a-link player
 * ("播放器").
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    /** The home screen's place for its tabs, holding the find tab as HomeMainFragment's pager does. */
    public static class Host extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it applies to the window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_frameLayout);
            setContentView(container);
            // The find page is loaded as the root during onCreate, but its inner pages may appear
            // later, which is why open() waits for them.
            loadRootFragment(R.id.main_frameLayout, ApiHomeFindFragment.newInstance());
        }

        @Override
        public String getPageName() {
            return "find";
        }
    }

    private StubServer stub;
    /**
     * Kept so tearDown can take down the activity; it stays null when a test fails before open().
     */
    private ActivityController<Host> screen;
    private Host main;

    @Before
    public void setUp() {
        // Started before ApiManager.init, which takes the stub's base URL.
        stub = StubServer.start(0);
        // the API base the splash resolves
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
    }

    /**
     * Takes the screen through pause, stop and destroy only when a test opened one, then stops the
     * stub.
     */
    @After
    public void tearDown() {
        // a snackbar still showing is dropped with its screen
        if (screen != null) screen.pause().stop().destroy();
        stub.stop();
    }

    /**
     * Searches depth first through fragments and their child managers for the first fragment of
     * type that has a view. A matching fragment without a view is skipped but its children are
     * still searched, so pages not yet created are never returned; null when nothing matches.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The find tab shown, and the wanted page of it ("发现" or "播放器"). */
    private <T extends Fragment> T open(Class<T> type) {
        screen = Robolectric.buildActivity(Host.class).setup();
        main = screen.get();
        // A one-element array lets the lambda store what it finds, since a lambda can only capture
        // effectively final locals.
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(main.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the newest snackbar shown in the activity, or null. */
    static String snackbar(View view) {
        String found = null;
        if (view.getId() == com.google.android.material.R.id.snackbar_text) found = ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbar(((ViewGroup) view).getChildAt(i));
                // Later matches overwrite earlier ones, so the snackbar last in view order wins
                // over an older one.
                if (text != null) found = text;
            }
        }
        return found;
    }

    @Test
    public void theServersSitesAreListedAndAChosenOneOpensInTheBrowser() {
        HomeMenuFindFragment find = open(HomeMenuFindFragment.class);
        // Five rows in one flat list: header rows carry R.id.title, at 0 and 3 here, and site rows
        // carry R.id.tv.
        waitFor(() -> find.recyclerView.getAdapter().getItemCount() == 5);

        assertEquals("影视", text(row(find.recyclerView, 0), R.id.title));
        assertEquals("工具", text(row(find.recyclerView, 3), R.id.title));
        View site = row(find.recyclerView, 2);
        assertEquals("韩剧 TV", text(site, R.id.tv));
        // A site click starts WebPluginActivity with the site's url and a type extra taken from
        // the site.
        site.performClick();

        Intent intent = started(main, WebPluginActivity.class);
        assertEquals(stub.baseUrl() + "site/hanjutv", intent.getStringExtra("url"));
        assertEquals(1, intent.getIntExtra("type", 0));
        // snifferType 0 opens with sniffing type 3
        row(find.recyclerView, 1).performClick();
        assertEquals(3, started(main, WebPluginActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void anUnreachableServerLeavesTheListEmptyWithANetworkError() throws Exception {
        // Re-initialising with deadUrl() replaces setUp's base, so the site request fails.
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), deadUrl());
        HomeMenuFindFragment find = open(HomeMenuFindFragment.class);

        // The failure shows only as a snackbar, and the list stays empty.
        waitFor(() -> "网络错误".equals(snackbar(main.getWindow().getDecorView())));
        assertEquals(0, find.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aUserSiteGoesFirstAndOnlyUserSitesCanBeDeleted() {
        HomeMenuFindFragment find = open(HomeMenuFindFragment.class);
        waitFor(() -> find.recyclerView.getAdapter().getItemCount() == 5);

        // flbt opens the add dialog; pressing ensure with empty fields gives a toast and saves
        // nothing.
        find.flbt.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.tv_ensure).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_url)).setText(stub.baseUrl() + "site/web/");
        ((EditText) input.findViewById(R.id.et_name)).setText("我的站");
        input.findViewById(R.id.tv_ensure).performClick();
        // Idling lets the saved site reach the list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((List<?>) Hawk.get("findCreate")).size());
        // One saved site adds two rows, a header at the top and the site under it, taking the
        // count from 5 to 7.
        assertEquals(7, find.recyclerView.getAdapter().getItemCount());
        assertEquals("我的收藏", text(row(find.recyclerView, 0), R.id.title));
        assertEquals("我的站", text(row(find.recyclerView, 1), R.id.tv));
        row(find.recyclerView, 1).performClick();
        // User sites open with type -1, unlike server sites.
        assertEquals(-1, started(main, WebPluginActivity.class).getIntExtra("type", 0));

        // a server site: no delete dialog
        Dialog before = ShadowDialog.getLatestDialog();
        // An unchanged latest dialog after the long press shows that no delete dialog was opened
        // for a server site.
        row(find.recyclerView, 3).performLongClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        row(find.recyclerView, 1).performLongClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the only user site removes the findCreate key itself, and both added rows go,
        // back to 5.
        assertFalse(Hawk.contains("findCreate"));
        assertEquals(5, find.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pastedPlaylistsPlayAndOtherPagesAreSniffedForTheirVideo() {
        HomeMenuPlayFragment play = open(HomeMenuPlayFragment.class);

        String m3u8 = stub.baseUrl() + "media/playlist.m3u8";
        play.editText.setText(m3u8);
        play.btPlay.performClick();
        // An m3u8 link goes straight to the player without sniffing.
        assertEquals(m3u8, started(main, DownloadPlayerActivity.class).getStringExtra("playerUrl"));

        String mp4 = stub.baseUrl() + "media/video.mp4";
        play.editText.setText(mp4);
        play.btPlay.performClick();
        // An mp4 link is loaded into videoWebView to be sniffed instead of being played directly.
        assertEquals(mp4, shadowOf(play.videoWebView).getLastLoadedUrl());
        // the page's engine asks for the video; the view spots it
        shadowOf(play.videoWebView).getWebViewClient().shouldInterceptRequest(play.videoWebView, WebRequests.get(mp4));
        shadowOf(Looper.getMainLooper()).idle();
        // The sniffed request starts the player with the same url.
        assertEquals(mp4, started(main, DownloadPlayerActivity.class).getStringExtra("playerUrl"));
    }

    @Test
    public void thunderLinksAreFetchedByTheDownloadEngineThenPlayedFromTheirFile() {
        HomeMenuPlayFragment play = open(HomeMenuPlayFragment.class);
        String url = stub.baseUrl() + "files/film.mp4?size=4096";
        // Same encoding as the browser test: the URL wrapped in AA and ZZ, then Base64 with
        // NO_WRAP.
        play.editText.setText("thunder://" + Base64.encodeToString(("AA" + url + "ZZ").getBytes(), Base64.NO_WRAP));
        play.btPlay.performClick();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String path = started(main, DownloadPlayerActivity.class).getStringExtra("playerUrl");
        // The player gets the downloaded file's local path, named after the file in the URL.
        assertTrue(path, path.endsWith("/players/film.mp4"));
    }

    @Test
    public void emptyLinksMagnetsWithoutEngineAndPagesWithoutVideoAreRefused() {
        HomeMenuPlayFragment play = open(HomeMenuPlayFragment.class);

        // An empty field is refused with a snackbar, and no dialog opens.
        play.btPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", snackbar(main.getWindow().getDecorView()));

        play.editText.setText("magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=film");
        play.btPlay.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming the magnet, one second of looper time is enough for the failure
        // snackbar, and no player starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("解析种子失败", snackbar(main.getWindow().getDecorView()));
        // The file name the test then expects, film, is the value of the link's dn parameter.
        assertNull(started(main, DownloadPlayerActivity.class));
        // the task would carry the link's display name
        assertEquals("film", ThunderTaskManager.getInstance().getFileName(play.editText.getText().toString()));

        // a link that is no page: nothing is found, and after 30 s the wait ends
        play.editText.setText("not a link");
        play.btPlay.performClick();
        // 31 s of looper time passes the 30 s limit. videoWebView was given the input through
        // loadDataWithBaseURL, and no player starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("解析失败", snackbar(main.getWindow().getDecorView()));
        assertNotNull(shadowOf(play.videoWebView).getLastLoadDataWithBaseURL());
        assertNull(started(main, DownloadPlayerActivity.class));

        // the download button takes only download links
        play.editText.setText(stub.baseUrl() + "media/video.mp4");
        // An mp4 given to the download button is refused with a snackbar pointing the user to
        // playing it.
        play.btDown.performClick();
        // time for a message still shown to go away first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("可选择直接播放", snackbar(main.getWindow().getDecorView()));
    }
}
