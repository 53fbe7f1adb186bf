package com.selbenix.app.bean;

import java.util.List;

/**
 * One entry of the plugin lists the app API serves: type "1" a plugin installed from contentUrl
 * for host, type "2" a web page shown at contentUrl.
 */
public class WebPlugin {
    private String title;
    private String subTitle;
    private String imgUrl;
    private String host;
    private String contentUrl;
    private String type;
    private String versionCode;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHost() {
        return host;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getType() {
        return type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /** The list answer: {"webPlugins":[...]}. */
    public static class WebPluginResponse {
        private List<WebPlugin> webPlugins;

        public List<WebPlugin> getWebPlugins() {
            return webPlugins;
        }
    }
}
