/*
 * Public-field holder for one entry's title, host, URL, color and int snifferType.
 */
package com.selbenix.app.bean;

public class WebPluginDataDetail {
    public String color;
    public String contentUrl;
    public String host;
    public String title;
    public int snifferType;
}
