// Stand-in for RxLife (RxJava 2): as(owner | view) turns an Observable into an ObservableLife whose subscription
// is disposed when the owner is destroyed or the view is detached from its window.
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner.getLifecycle(), null);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(View view) {
        return upstream -> new ObservableLife<>(upstream, null, view);
    }
}
