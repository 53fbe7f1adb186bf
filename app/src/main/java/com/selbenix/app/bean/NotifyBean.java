/*
 * Holds two notification groups: a notify URL and string, and a dialog notify URL, string and
 * title. The getters return fields unchanged, so any field never set reads as null, and the
 * setters return void.
 */
package com.selbenix.app.bean;

public class NotifyBean {
    /**
     * No getter maps null or empty to "", unlike Filter or Main_type, so callers must check for
     * null.
     */
    private String notifyURL, notifyString,dialogNotifyURL,dialogNotifyString,dialogNotifyTitle;

    public String getDialogNotifyString() {
        return dialogNotifyString;
    }

    public String getDialogNotifyTitle() {
        return dialogNotifyTitle;
    }

    public String getDialogNotifyURL() {
        return dialogNotifyURL;
    }

    public String getNotifyString() {
        return notifyString;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setDialogNotifyString(String dialogNotifyString) {
        this.dialogNotifyString = dialogNotifyString;
    }

    public void setDialogNotifyTitle(String dialogNotifyTitle) {
        this.dialogNotifyTitle = dialogNotifyTitle;
    }

    public void setDialogNotifyURL(String dialogNotifyURL) {
        this.dialogNotifyURL = dialogNotifyURL;
    }

    public void setNotifyString(String notifyString) {
        this.notifyString = notifyString;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }
}
