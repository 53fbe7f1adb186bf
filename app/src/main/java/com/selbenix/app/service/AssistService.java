package com.selbenix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper for DownloadService below API 26: DownloadService binds it, both post the foreground
 * notification under one id, and this one then leaves the foreground again.
 */
public class AssistService extends Service {

    public class AssistBinder extends Binder {
        public Service getService() {
            return AssistService.this;
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return new AssistBinder();
    }
}
