// Stand-in for Glide's DiskCacheStrategy. This stand-in keeps decoded images in memory only, so the strategy
// changes nothing.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
