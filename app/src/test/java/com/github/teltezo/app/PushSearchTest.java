/*
 * Drives three screens end to end against local HTTP servers. The push screen shows the address of
 * its embedded server, and the test submits that server's page form and a raw POST to it. The
 * search screen queries the sources of the loaded config, and a tapped result opens a detail
 * screen. The magnet-link fragment must query only the site flagged as a magnet source. This
 * instance subscribes to the EventBus only inside the push test, and it reads back the events it
 * collected there.
 */
package com.github.teltezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.base.AppManager;
import androidx.base.PushEvent;
import androidx.base.PushServer;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.ui.activity.PushActivity;
import com.github.teltezo.app.ui.activity.SearchActivity;
import com.github.teltezo.app.ui.adapter.GridAdapter;
import com.github.teltezo.app.ui.fragment.MagnetLinkFragment;
import com.selbenix.app.view.activity.DetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.FormElement;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PushSearchTest extends TeltezoTestBase {
    /**
     * Collects every PushEvent posted while this instance is registered. The push test reads the
     * first entry right after the form submit returns.
     */
    private final List<PushEvent> events = new ArrayList<>();

    @Subscribe
    public void onPush(PushEvent event) {
        events.add(event);
    }

    @Test
    public void pushShowsTheServerAddressAndItsQrCode() throws Exception {
        // Started before the activity is built so the push screen can read the server address. The
        // finally block stops it again even when an assertion fails.
        AppManager.getInstance().start();
        try {
            PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
            // getAddress(false) is the form the screen displays. Only a suffix of the label is
            // compared, so a prefix in the label is allowed. getAddress(true) is the form used
            // below to reach the server over HTTP.
            String address = PushServer.getInstance().getAddress(false);
            assertTrue(((TextView) push.findViewById(R.id.tvAddress)).getText().toString().endsWith(address));
            // The QR code counts as shown only when the ImageView holds a BitmapDrawable with a
            // bitmap. Any other drawable type makes the cast throw.
            assertNotNull(((BitmapDrawable) ((ImageView) push.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap());

            // the page's form, filled in and sent as a browser sends it
            EventBus.getDefault().register(this);
            // Jsoup fetches the server's page with a 5-second timeout and takes its first form. If
            // the page has no form, selectFirst gives null and the next line fails.
            FormElement form = (FormElement) Jsoup.parse(new URL(PushServer.getInstance().getAddress(true)), 5000).selectFirst("form");
            form.selectFirst("input[type=text]").val("http://x/a.mp4");
            // submit() builds the request from the form's own action, method and current field
            // values. The reply body must be exactly "ok".
            assertEquals("ok", form.submit().execute().body());
            // events.get(0) is read with no wait, so the event must already be on the list when
            // execute() returns. The expected type is 1.
            assertEquals(1, events.get(0).type);
            // a device that posts UTF-8 text is answered too
            assertEquals("ok", Jsoup.connect(PushServer.getInstance().getAddress(true) + "action").timeout(5000).method(Connection.Method.POST)
                    .requestBody("{\"url\":\"星河\"}").execute().body());
        } finally {
            // Runs whether or not the assertions passed, so the default bus keeps no reference to
            // this instance.
            EventBus.getDefault().unregister(this);
            AppManager.getInstance().stop();
        }
    }

    @Test
    public void searchAsksTheSearchableSources() {
        // stub.baseUrl() is joined to the file name with no separator, while base below is joined
        // with "/".
        loadConfig(stub.baseUrl() + "config.json");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("title", "星河")).setup().get();
        RecyclerView grid = search.findViewById(R.id.mGridView);
        // The adapter may still be null right after setup. waitFor pumps the main looper between
        // checks so results from background work get bound; exactly two are expected.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        // a result tapped opens its detail
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // A ViewHolder exists only once the RecyclerView has laid out that position, hence the
        // wait just before this click on the second result (position 1).
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity hands back the started intent without launching it, so the detail
        // screen is checked only through its component and extras.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((GridAdapter) grid.getAdapter()).getItem(1).id, detail.getStringExtra("id"));
        assertEquals("stub_cms", detail.getStringExtra("sourceKey"));
    }

    @Test
    public void magnetSearchAsksOnlyMagnetSources() {
        // Two sites: vod is plain, and bt has searchable 0 and cili 1. The fragment must query bt
        // despite its searchable 0 and never touch vod.
        answers.put("/config.json", "{\"sites\":[{\"key\":\"vod\",\"name\":\"影视\",\"api\":\"" + base + "/vod\"},"
                + "{\"key\":\"bt\",\"name\":\"磁力\",\"api\":\"" + base + "/bt\",\"searchable\":0,\"cili\":1}]}");
        // Only /bt gets an answer. A /vod request would get the loopback server's 404, and it
        // would still be recorded in requests for the last assertion.
        answers.put("/bt", "{\"list\":[{\"vod_id\":\"m\",\"vod_name\":\"magnet hit\"}]}");
        loadConfig(base + "/config.json");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; waitFor below then pumps the looper until
        // its search field is in the view tree.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MagnetLinkFragment.newInstance()).commitNow();
        waitFor(() -> host.findViewById(R.id.etSearch) != null);
        ((TextView) host.findViewById(R.id.etSearch)).setText("hit");
        host.findViewById(R.id.tvSearch).performClick();
        RecyclerView grid = host.findViewById(R.id.mGridView);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // requests records path plus query, so this pins the exact request: ac=videolist with the
        // typed text "hit" as wd.
        assertTrue(requests.contains("/bt?ac=videolist&wd=hit"));
        assertTrue(requests.stream().noneMatch(r -> r.startsWith("/vod")));
    }
}
