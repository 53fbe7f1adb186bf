package com.selbenix.app.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the home screen (HomeMainFragment) to open a fragment: the app's navigation over EventBus.
 */
public class FragmentEvent {
    private final SupportFragment baseFragment;

    public FragmentEvent(SupportFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public SupportFragment getBaseFragment() {
        return baseFragment;
    }
}
