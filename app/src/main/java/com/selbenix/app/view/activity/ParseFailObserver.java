/*
 * Receives one parse result. When it is non-null, it is cast to a String URL and handed to
 * loadPlaySourceByUrl. A null value or an error shows a long "解析失败" toast. Neither path switches
 * to the UI thread itself.
 */
package com.selbenix.app.view.activity;

import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ParseFailObserver implements Observer<Object> {
    private final PlayItemListener listener;

    public ParseFailObserver(PlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(listener.activity, "解析失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        if (o != null) {
            // Any non-String value throws ClassCastException here.
            PlayerActivity.loadPlaySourceByUrl(listener.activity, (String) o);
        } else {
            Toast.makeText(listener.activity, "解析失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onComplete() {

    }
}
