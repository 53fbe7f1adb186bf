// Stand-in for RxLife's ObservableLife: subscribes the observer to the upstream for as long as the lifecycle
// owner lives (until ON_DESTROY) or the view stays attached (until it is detached); then the upstream is disposed
// and the observer hears nothing more.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public class ObservableLife<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Observable<T> upstream;
    private final Lifecycle lifecycle;
    private final View view;

    ObservableLife(Observable<T> upstream, Lifecycle lifecycle, View view) {
        this.upstream = upstream;
        this.lifecycle = lifecycle;
        this.view = view;
    }

    /**
     * Only the Observer form exists here; the library also offers subscribe overloads with
     * Consumer callbacks that return a Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new LifeObserver<>(observer, lifecycle, view));
    }

    private static final class LifeObserver<T> extends AtomicReference<Disposable>
            implements Observer<T>, Disposable, LifecycleEventObserver, View.OnAttachStateChangeListener {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private final View view;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle, View view) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
            this.view = view;
        }

        @Override
        public void onSubscribe(Disposable d) {
            set(d);
            onMain(() -> {
                if (view != null) {
                    view.addOnAttachStateChangeListener(this);
                } else if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else if (!isDisposed()) {
                    lifecycle.addObserver(this);
                }
            });
            downstream.onSubscribe(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dispose();
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!isDisposed()) {
                removeFromLifecycle();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                removeFromLifecycle();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            Disposable d = getAndSet(this);
            if (d != this) {
                if (d != null) {
                    d.dispose();
                }
                removeFromLifecycle();
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == this;
        }

        private void removeFromLifecycle() {
            onMain(() -> {
                if (view != null) {
                    view.removeOnAttachStateChangeListener(this);
                } else {
                    lifecycle.removeObserver(this);
                }
            });
        }

        private static void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                MAIN.post(action);
            }
        }
    }
}
