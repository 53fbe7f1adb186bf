/*
 * Runs the Cling UPnP stack as an Android service, hands bound clients the service itself through
 * a local binder, and lazily creates a MediaServer whose device can be added to the registry. It
 * also follows the app between foreground and background. In the foreground it shows a draggable
 * floating icon once a url and headers have been stored, and tapping the icon opens UPNPActivity
 * with them. setWindowDialogData must run before the icon can appear, and cleanWindowDialogData
 * removes the data and the icon.
 */
package com.selbenix.app.upnp.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;

import androidx.base.OnAppForegroundStateChangeListener;

import com.hjq.xtoast.OnClickListener;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.SpringDraggable;
import com.kk.taurus.playerbase.log.PLog;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.view.activity.UPNPActivity;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.registry.Registry;

public class ClingUpnpService extends AndroidUpnpServiceImpl implements OnAppForegroundStateChangeListener {

    public static final  String TAG = "ClingUpnpService";
    private              MediaServer mediaServer;
    private  XToast windowDialog;
    private String      url;
    private String      headers;

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the base binder so onBind hands out LocalBinder, whose getService lets bound
        // clients call this service's methods directly.
        binder = new LocalBinder();
        PLog.d(TAG, "onCreate");
        // Registering here routes foreground changes to onAppForegroundStateChange; onDestroy
        // unregisters by passing null.
        MyApplication.myApplicationInstance.setAppForegroundStateChangeListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        PLog.d(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PLog.d(TAG, "onUnbind");
        // The server is stopped but the reference is kept, so a later initUpnpServer call neither
        // recreates nor re-registers it.
        if (mediaServer != null) {
            mediaServer.stop();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        PLog.d(TAG, "onRebind");

        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the icon is cancelled, so a foreground change during teardown cannot
        // show the icon again.
        MyApplication.myApplicationInstance.setAppForegroundStateChangeListener(null);
        cancelWindowDialog();
        super.onDestroy();
        PLog.d(TAG, "onDestroy");
    }

    public boolean isPlayingMagent() {
        return isPlayingMagent;
    }

    public void setPlayingMagent(boolean playingMagent) {
        isPlayingMagent = playingMagent;
    }

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    private LocalDevice     mLocalDevice     = null;
    private boolean         isPlayingMagent  = false;

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

    public LocalDevice getLocalDevice() {
        return mLocalDevice;
    }

    public void initUpnpServer() {
        try {
            PLog.d(TAG, "initUpnpServer");
            // The null check adds the device to the registry once per MediaServer instance; if
            // getMediaServer created the server first, this method skips registration.
            if (mediaServer == null) {
                mediaServer = new MediaServer();
                ((LocalBinder) binder).getService().getRegistry().addDevice(mediaServer.getDevice());
            }
        } catch (Exception ex) {
            // Errors are only logged: if addDevice throws, mediaServer stays set but unregistered,
            // and later calls do not retry.
            ex.printStackTrace();
        }
    }

    public MediaServer getMediaServer() {
        // Creates the server without registering it and returns null if construction throws.
        if (mediaServer == null) {
            try {
                mediaServer = new MediaServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mediaServer;
    }

    public UpnpServiceConfiguration getConfiguration() {
        return upnpService.getConfiguration();
    }


    @Override
    public void onAppForegroundStateChange(boolean foreground) {
        // Going to the background always removes the icon; coming back shows it only when url and
        // headers are set.
        if (foreground) {
            showWindowDialog();
        } else {
            cancelWindowDialog();
        }
    }

    public void cancelWindowDialog() {
        if (this.windowDialog != null) {
            this.windowDialog.cancel();
            // Nulling the field lets showWindowDialog build a fresh window next time.
            this.windowDialog = null;
        }
    }

    public void cleanWindowDialogData() {
        // Clearing url and headers stops showWindowDialog from recreating the icon on the next
        // foreground change.
        this.url = null;
        this.headers = null;
        cancelWindowDialog();
    }

    public void setWindowDialogData(String url, String headers) {
        this.url = url;
        this.headers = headers;

        // An icon that already exists is kept; its click handler reads url and headers when
        // tapped, so the new values still apply.
        showWindowDialog();
    }

    public void showWindowDialog() {
        // A null headers value blocks the icon even when url is set.
        if (this.windowDialog == null && this.url != null && this.headers != null) {
            // Built on the application context; the offsets of 50 and 200 position it relative to
            // the bottom-right corner, and SpringDraggable lets the user drag it.
            this.windowDialog = new XToast<>(getApplication())
                .setView(R.layout.toast_upnp_icon)
                .setGravity(Gravity.END | Gravity.BOTTOM)
                .setXOffset(50)
                .setYOffset(200)
                .setDraggable(new SpringDraggable())
                .setOnClickListener(android.R.id.icon, new OnClickListener<View>() {
                    @Override
                    public void onClick(XToast toast, View view) {
                        Intent intent = new Intent(toast.getContext(), UPNPActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("headers", headers);
                        // repeatPlay is passed as true on every tap.
                        bundle.putBoolean("repeatPlay", true);
                        intent.putExtras(bundle);
                        toast.startActivity(intent);
                    }
                })
                .show();
        }
    }
}
