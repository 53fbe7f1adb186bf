// Stand-in for Glide's Target: what a load is for; the listener gets it (null for submit()).
package com.bumptech.glide.request.target;

public interface Target<R> {
}
