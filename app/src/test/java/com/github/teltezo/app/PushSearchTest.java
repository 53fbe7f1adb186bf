package com.github.teltezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.base.AppManager;
import androidx.base.ConfigStore;
import androidx.base.ql;
import androidx.base.zl;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.ui.activity.PushActivity;
import com.github.teltezo.app.ui.activity.SearchActivity;
import com.github.teltezo.app.ui.fragment.MagnetLinkFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PushSearchTest extends TeltezoTestBase {
    private final List<ql> events = new ArrayList<>();

    @Subscribe
    public void onPush(ql event) {
        events.add(event);
    }

    @Test
    public void pushShowsTheServerAddressAndItsQrCode() throws Exception {
        AppManager.getInstance().start();
        try {
            PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
            String address = zl.a().b(false);
            assertTrue(((TextView) push.findViewById(R.id.tvAddress)).getText().toString().endsWith(address));
            assertNotNull(((BitmapDrawable) ((ImageView) push.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap());

            EventBus.getDefault().register(this);
            HttpURLConnection post = (HttpURLConnection) new URL(zl.a().b(true) + "action").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write("do=push&url=x".getBytes());
            assertEquals(200, post.getResponseCode());
            assertEquals(1, events.get(0).d);
        } finally {
            EventBus.getDefault().unregister(this);
            AppManager.getInstance().stop();
        }
    }

    private void loadConfig() {
        answers.put("/config.json", config());
        boolean[] done = new boolean[1];
        ConfigStore.getInstance().loadConfig(base + "/config.json", false, new ConfigStore.Callback() {
            public void success() { done[0] = true; }
            public void retry() { }
            public void onError(String msg) { throw new AssertionError(msg); }
        }, null);
        waitFor(() -> done[0]);
    }

    @Test
    public void searchAsksTheSearchableSources() {
        loadConfig();
        answers.put("/vod", "{\"videoList\":[{\"id\":\"1\",\"name\":\"阿尔法\",\"note\":\"HD\"},{\"id\":\"2\",\"name\":\"阿尔法2\"}]}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("title", "阿尔法")).setup().get();
        RecyclerView grid = search.findViewById(R.id.mGridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertTrue(requests.contains("/vod?wd=%E9%98%BF%E5%B0%94%E6%B3%95"));
        assertTrue(requests.stream().noneMatch(r -> r.startsWith("/bt")));
    }

    @Test
    public void magnetSearchAsksOnlyMagnetSources() {
        loadConfig();
        answers.put("/bt", "{\"videoList\":[{\"id\":\"m\",\"name\":\"magnet hit\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MagnetLinkFragment.newInstance()).commitNow();
        waitFor(() -> host.findViewById(R.id.etSearch) != null);
        ((TextView) host.findViewById(R.id.etSearch)).setText("hit");
        host.findViewById(R.id.tvSearch).performClick();
        RecyclerView grid = host.findViewById(R.id.mGridView);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(requests.contains("/bt?wd=hit"));
        assertTrue(requests.stream().noneMatch(r -> r.startsWith("/vod")));
    }
}
