// Stand-in for LoadSir's Callback: one load state (loading, empty, ...) given by the layout it shows.
package com.kingja.loadsir.callback;

public abstract class Callback {
    /** The layout shown in this state. */
    protected abstract int onCreateView();

    public int getLayoutId() {
        return onCreateView();
    }
}
