package com.github.teltezo.app.bean

/**
 * Pairs a title with an ordered list of string pairs.
 */
data class HomeHotItem(val title: String, val list: List<Pair<String, String>>)
