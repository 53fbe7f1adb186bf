/*
 * Public-field holder pairing a title and URL with an int type code.
 */
package com.selbenix.app.bean;

public class WebTipLike {
    public String title;
    public String url;
    public int type;
}
