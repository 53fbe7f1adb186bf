package com.kk.taurus.playerbase.render;

/**
 * Stand-in for PlayerBase's aspect ratios: 16:9 / 4:3 fitted in the view, FILL_PARENT (video
 * ratio, cropped to fill), MATCH_PARENT (stretched), FIT_PARENT (video ratio, fitted), ORIGIN
 * (video size).
 */
public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_FILL_PARENT,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FIT_PARENT,
    AspectRatio_ORIGIN
}
