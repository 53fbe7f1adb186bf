/*
 * Gson fills this from the update JSON that MainActivity.fetchUpdateInfo downloads; field names
 * are the JSON keys, so renaming a field stops that key from being read.
 */
package com.github.teltezo.app.bean;

/** The update JSON: the newest version, how to get it, and a few extras the app uses. */
public class AppUpdate {
    private int version_code;
    private String version_name;
    /**
     * True forces the update: the dialog shows even for an ignored version and has no way to close
     * it.
     */
    private boolean update_constraint;
    private String update_apk_size;
    private String update_title;
    private String update_content;
    private String update_url;
    /**
     * backups_api is stored as "api_back_url" for the config fallback; a non-empty showKouling is
     * copied to the clipboard.
     */
    public String backups_api;
    public String showKouling;
    public String home_banner_img;
    public String home_banner_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public boolean isUpdate_constraint() {
        return update_constraint;
    }

    public String getUpdate_apk_size() {
        return update_apk_size;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
