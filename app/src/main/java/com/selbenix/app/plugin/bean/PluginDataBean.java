/*
 * Carries a time value, a version string and a list of PublicPlugin entries; nothing checks or
 * defaults them, so unset getters return null or zero.
 */
package com.selbenix.app.plugin.bean;

import java.util.List;

public class PluginDataBean {

    private int time;
    private String version;
    private List<PublicPlugin> publicsPlugin;

    public List<PublicPlugin> getPublicsPlugin() {
        return publicsPlugin;
    }

    public int getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setPublicsPlugin(List<PublicPlugin> publicsPlugin) {
        this.publicsPlugin = publicsPlugin;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }



}
