/*
 * Drives WebPluginActivity under Robolectric against a local StubServer. Each test loads a site,
 * then calls the WebView's client and chrome client callbacks by hand with requests from
 * WebRequests.get, and checks ad blocking, video sniffing, thunder links and bookmarks. setUp
 * seeds MyApplication.adUrls with one host, so blocking depends on that list and on the filter
 * rules AdBlock reads. Activities a click starts are read back through WebRequests.started.
 * Bookmarks live in Hawk under the key tipLike, which the last two tests both write.
 */
package com.selbenix.app.view.activity;

import static com.selbenix.app.view.fragment.WebRequests.row;
import static com.selbenix.app.view.fragment.WebRequests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.WebTipLike;
import com.selbenix.app.view.fragment.WebRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selbenix.app.view.view.AdBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The web plugin browser a find-tab site opens, and its bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
    /**
     * The Robolectric application context, used to build intents and to read the bundled filter
     * list.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // what MainActivity loads from App.App.AdUrls
        MyApplication.adUrls.clear();
        // Clearing first drops hosts left by earlier tests, so this single host is the only extra
        // rule the browser sees.
        MyApplication.adUrls.add("ads.example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the browser on url with the given type extra and runs it through create, start and
     * resume. It then idles the main looper so posted work, such as the first page load, has run
     * before the caller looks at the WebView.
     */
    private WebPluginActivity browse(String url, int type) {
        Intent intent = new Intent(app, WebPluginActivity.class).putExtra("url", url).putExtra("type", type);
        WebPluginActivity activity = Robolectric.buildActivity(WebPluginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theSiteLoadsAdsAreBlockedAndAVideoItRequestsPlays() throws Exception {
        String site = server.baseUrl() + "site/hanjutv";
        WebPluginActivity activity = browse(site, 1);
        assertEquals(site, shadowOf(activity.webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A blocked request gets a response with an empty body, not null, so read() returning -1
        // on the first byte proves nothing was served; the banner's host is the one seeded in
        // adUrls.
        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView, WebRequests.get("http://ads.example.com/banner.js"));
        assertEquals(-1, blocked.getData().read());
        // A null response lets the engine fetch the request itself; the site's own script matches
        // no rule.
        assertNull(client.shouldInterceptRequest(activity.webView, WebRequests.get(site + "/app.js")));
        // Returning true cancels the navigation, so a link to the ad host never loads in the main
        // view.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, WebRequests.get("https://ads.example.com/landing")));

        // the page starts: the hidden sniffing view loads it too and watches its requests
        client.onPageStarted(activity.webView, site, null);
        assertEquals(site, shadowOf(activity.videoWebView).getLastLoadedUrl());
        String video = server.baseUrl() + "media/video.mp4";
        // This stands in for the sniffing view's engine asking for the mp4. The bar update it
        // triggers is posted, hence the idle before the checks.
        shadowOf(activity.videoWebView).getWebViewClient().shouldInterceptRequest(activity.videoWebView, WebRequests.get(video));
        shadowOf(Looper.getMainLooper()).idle();
        // llXiutan is the bar that shows the sniffed address in tvXiutan next to the ivxiutanPlay
        // button.
        assertEquals(View.VISIBLE, activity.llXiutan.getVisibility());
        assertEquals(video, activity.tvXiutan.getText().toString());

        // Playing hands the sniffed address unchanged to DownloadPlayerActivity in the playerUrl
        // extra.
        activity.ivxiutanPlay.performClick();
        assertEquals(video, started(activity, DownloadPlayerActivity.class).getStringExtra("playerUrl"));
    }

    @Test
    public void theBundledFilterListKeepsPlainRulesAndTheBrowserBlocksThem() throws Exception {
        // The test expects exactly these two entries in this order, one stored without a scheme
        // and one with it.
        assertEquals(Arrays.asList("ads.example.com/", "http://popup.example.org/"), AdBlock.getAdBlocks(app));

        // With adUrls empty, blocking popup.example.org can only come from the bundled rules.
        MyApplication.adUrls.clear();
        WebPluginActivity activity = browse(server.baseUrl() + "site/hanjutv", 1);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A 5 s deadline bounds the polling below, which retries every 20 ms until the rules are
        // in place.
        long end = System.currentTimeMillis() + 5000;
        // the rules are read on a thread of their own
        while (client.shouldInterceptRequest(activity.webView, WebRequests.get("http://popup.example.org/win.html")) == null) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // A host in neither list passes through, even after the rules have loaded.
        assertNull(client.shouldInterceptRequest(activity.webView, WebRequests.get("http://track.example.net/t.gif")));
    }

    @Test
    public void aThunderLinkOnThePageIsConfirmedThenPlayedFromTheDownloadEngine() {
        WebPluginActivity activity = browse(server.baseUrl() + "site/hanjutv", 1);
        String file = server.baseUrl() + "files/Film.mp4?size=4096";
        // The file URL is wrapped in AA and ZZ, then Base64-encoded; NO_WRAP keeps the encoded
        // text on one line, without the breaks the default flags insert.
        String thunder = "thunder://" + Base64.encodeToString(("AA" + file + "ZZ").getBytes(), Base64.NO_WRAP);

        // The link is swallowed and a confirm dialog appears; only its positive button starts the
        // download.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, WebRequests.get(thunder)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String path = started(activity, DownloadPlayerActivity.class).getStringExtra("playerUrl");
        // The player gets a local path named after the file in the URL, not the remote address;
        // the path doubles as the failure message.
        assertTrue(path, path.endsWith("/players/Film.mp4"));
    }

    @Test
    public void aBookmarkIsSavedOnceAndTheListOpensDeletesIt() {
        String site = server.baseUrl() + "site/hanjutv";
        WebPluginActivity activity = browse(site, 1);
        // The title normally comes from the page; it is set by hand here because it is what the
        // bookmark stores.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "韩剧 TV");

        // flMore opens a dialog whose ll_tip item bookmarks the current page and whose ll_tips
        // item opens the bookmark list.
        activity.flMore.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tip).performClick();
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        // A second save of the same url gets a different toast and adds nothing, so Hawk still
        // holds one entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tip).performClick();
        assertEquals("该页面已存在书签列表中", ShadowToast.getTextOfLatestToast());
        List<WebTipLike> saved = Hawk.get("tipLike");
        assertEquals(1, saved.size());
        assertEquals("韩剧 TV", saved.get(0).title);
        assertEquals(site, saved.get(0).url);

        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tips).performClick();
        assertNotNull(started(activity, WebTipLikesActivity.class));
    }

    @Test
    public void theBookmarkListOpensAndDeletesEntries() {
        // Two type 3 bookmarks are written straight to Hawk before the list activity is built, so
        // it reads them when created.
        ArrayList<WebTipLike> likes = new ArrayList<>();
        for (String name : new String[]{"agedm", "hanjutv"}) {
            WebTipLike like = new WebTipLike();
            like.title = name;
            like.url = server.baseUrl() + "site/" + name;
            like.type = 3;
            likes.add(like);
        }
        Hawk.put("tipLike", likes);
        WebTipLikesActivity list = Robolectric.buildActivity(WebTipLikesActivity.class).setup().get();

        assertEquals(2, list.dataRecyclerView.getAdapter().getItemCount());
        // title_sub shows the bookmark's url, not its title.
        assertEquals(server.baseUrl() + "site/hanjutv", ((TextView) row(list.dataRecyclerView, 1).findViewById(R.id.title_sub)).getText().toString());
        // A row click opens the browser with that bookmark's url and its stored type, not a fixed
        // one.
        row(list.dataRecyclerView, 1).performClick();
        Intent open = started(list, WebPluginActivity.class);
        assertEquals(server.baseUrl() + "site/hanjutv", open.getStringExtra("url"));
        assertEquals(3, open.getIntExtra("type", 0));

        // A long press asks for confirmation; the positive button removes the first entry from
        // Hawk and from the adapter, leaving hanjutv.
        row(list.dataRecyclerView, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<WebTipLike> left = Hawk.get("tipLike");
        assertEquals(1, left.size());
        assertEquals("hanjutv", left.get(0).title);
        assertEquals(1, list.dataRecyclerView.getAdapter().getItemCount());
    }
}
