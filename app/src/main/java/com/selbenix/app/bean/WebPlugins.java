/*
 * Public-field wrapper around one list of WebPluginData groups, null until assigned.
 */
package com.selbenix.app.bean;

import java.util.ArrayList;

public class WebPlugins {
    public ArrayList<WebPluginData> webPlugins;
}
