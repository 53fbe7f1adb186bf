// Stand-in for Glide's Priority. Loads here run in the order asked, so it only records the wish.
package com.bumptech.glide;

public enum Priority {
    HIGH,
    NORMAL
}
