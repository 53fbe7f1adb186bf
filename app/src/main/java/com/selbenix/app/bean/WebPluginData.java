/*
 * Public-field holder for a named, ordered, typed group of WebPluginDataDetail entries.
 */
package com.selbenix.app.bean;

import java.util.ArrayList;

public class WebPluginData {
    public String name;
    public int order;
    public String type;
    public ArrayList<WebPluginDataDetail> data;
}
