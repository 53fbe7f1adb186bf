package com.selbenix.app.search;

import static com.selbenix.app.shell.ShellTestBase.openClickGate;

import androidx.base.ApiManager;

import com.selbenix.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app (MyApplication from the manifest) with its API and the fixed hosts on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SearchTestBase {
    protected StubServer stub;

    @Before
    public void startServer() {
        stub = StubServer.start(0);
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
        ApiManager.fixedHosts = stub.baseUrl();
        MyApplication.searchKeyDao.deleteAll();
        MyApplication.request_vodDao.deleteAll();
        MyApplication.searchVideosPluginDao.deleteAll();
        // ButterKnife lets one click through per frame; open it for each test
        openClickGate();
    }

    @After
    public void stopServer() {
        ApiManager.fixedHosts = null;
        stub.stop();
    }
}
