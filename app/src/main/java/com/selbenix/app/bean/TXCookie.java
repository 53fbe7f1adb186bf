/*
 * Pairs a long time value with a cookie URL string in public fields.
 */
package com.selbenix.app.bean;

public class TXCookie {

    public long time;

    public String cookieUrl;

}
