/*
 * Holds app-wide settings: version and update details, share, invite and image URLs, full-screen
 * display settings, and a set of public string fields. The private fields have getters and setters
 * that pass values through unchanged, with no null-to-empty mapping. The public fields are read
 * and written directly, and toString prints every field of the class.
 */
package com.selbenix.app.bean;

public class AppBean {
    /**
     * All seventeen private strings stay null until set. versionCode and constraintMinCode are
     * Strings, so any numeric comparison has to parse them first, because compared as text "10"
     * sorts before "9".
     */
    private String versionName, versionCode, versionMD5, constraintMinCode, updateURL, updateTitle, updateString, updateString2, shareImgUrl,feedbackTencent,
    fullScreenImgUrl,userImgURL,fullScreenVod_Id,qqShareUrl,inviteUrl,potatoDownloadUrl,potatoGroupUrl;
    /**
     * These fields are public. Only guanggaoanniu, guanggaoneirong and guanggaowenzi also have
     * getters and setters here; in this class the other eleven appear only in this declaration and
     * in toString.
     */
    public String guanggaoanniu,guanggaohoutai,guanggaoneirong,guanggaoshouye,guanggaokaiguan,guanggaowenzi,ykcookies,txcookies,ykneizhiurl,txneizhiurl,juheUrl,wrongURL,tpwrongURL,find;
    /**
     * Defaults to 0 when never set; setFullScreenSecond stores any int, including zero or negative
     * values, without checking it.
     */
    private int fullScreenSecond;
    /**
     * The =false initializer applies only to fullScreen_Automatic_Hiding; constraint also starts
     * false as a default boolean field, so both read false until set.
     */
    private boolean constraint,fullScreen_Automatic_Hiding=false;


    /**
     * Read with a get- prefix rather than is-, unlike isFullScreen_Automatic_Hiding below.
     */
    public boolean getConstraint() {
        return constraint;
    }

    /**
     * Returns the raw String, which may be null, so callers comparing it with versionCode must
     * handle that case.
     */
    public String getConstraintMinCode() {
        return constraintMinCode;
    }

    public String getFeedbackTencent() {
        return feedbackTencent;
    }

    public String getFullScreenImgUrl() {
        return fullScreenImgUrl;
    }

    public int getFullScreenSecond() {
        return fullScreenSecond;
    }

    public String getFullScreenVod_Id() {
        return fullScreenVod_Id;
    }

    /**
     * Returns the same value as reading the public guanggaoanniu field directly, since both read
     * one field.
     */
    public String getGuanggaoanniu() {
        return guanggaoanniu;
    }

    public String getGuanggaoneirong() {
        return guanggaoneirong;
    }

    public String getGuanggaowenzi() {
        return guanggaowenzi;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getPotatoDownloadUrl() {
        return potatoDownloadUrl;
    }

    public String getPotatoGroupUrl() {
        return potatoGroupUrl;
    }

    public String getQqShareUrl() {
        return qqShareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getUpdateString() {
        return updateString;
    }

    public String getUpdateString2() {
        return updateString2;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public String getUserImgURL() {
        return userImgURL;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Only returns the stored string; no hashing or checking happens in this class.
     */
    public String getVersionMD5() {
        return versionMD5;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isFullScreen_Automatic_Hiding() {
        return fullScreen_Automatic_Hiding;
    }

    /**
     * Like every setter in this class, this returns void, so calls cannot be chained.
     */
    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setConstraintMinCode(String constraintMinCode) {
        this.constraintMinCode = constraintMinCode;
    }

    public void setFeedbackTencent(String feedbackTencent) {
        this.feedbackTencent = feedbackTencent;
    }

    public void setFullScreenImgUrl(String fullScreenImgUrl) {
        this.fullScreenImgUrl = fullScreenImgUrl;
    }

    public void setFullScreenSecond(int fullScreenSecond) {
        this.fullScreenSecond = fullScreenSecond;
    }

    public void setFullScreenVod_Id(String fullScreenVod_Id) {
        this.fullScreenVod_Id = fullScreenVod_Id;
    }

    public void setFullScreen_Automatic_Hiding(boolean fullScreen_Automatic_Hiding) {
        this.fullScreen_Automatic_Hiding = fullScreen_Automatic_Hiding;
    }

    /**
     * Writes the public guanggaoanniu field, so a direct assignment elsewhere has the same effect.
     */
    public void setGuanggaoanniu(String guanggaoanniu) {
        this.guanggaoanniu = guanggaoanniu;
    }

    public void setGuanggaoneirong(String guanggaoneirong) {
        this.guanggaoneirong = guanggaoneirong;
    }

    public void setGuanggaowenzi(String guanggaowenzi) {
        this.guanggaowenzi = guanggaowenzi;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setPotatoDownloadUrl(String potatoDownloadUrl) {
        this.potatoDownloadUrl = potatoDownloadUrl;
    }

    public void setPotatoGroupUrl(String potatoGroupUrl) {
        this.potatoGroupUrl = potatoGroupUrl;
    }

    public void setQqShareUrl(String qqShareUrl) {
        this.qqShareUrl = qqShareUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setUpdateString(String updateString) {
        this.updateString = updateString;
    }

    public void setUpdateString2(String updateString2) {
        this.updateString2 = updateString2;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public void setUserImgURL(String userImgURL) {
        this.userImgURL = userImgURL;
    }

    /**
     * Stores versionCode as text, with no check on its format.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionMD5(String versionMD5) {
        this.versionMD5 = versionMD5;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Concatenates all 34 fields. Null strings print as null inside the quotes, so an unset
     * versionName shows as versionName='null'.
     */
    @Override
    public String toString() {
        return "AppBean{" +
                "fullScreenImgUrl='" + fullScreenImgUrl + '\'' +
                ", userImgURL='" + userImgURL + '\'' +
                ", fullScreenSecond=" + fullScreenSecond +
                ", fullScreen_Automatic_Hiding=" + fullScreen_Automatic_Hiding +
                ", fullScreenVod_Id='" + fullScreenVod_Id + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionMD5='" + versionMD5 + '\'' +
                ", constraintMinCode='" + constraintMinCode + '\'' +
                ", updateURL='" + updateURL + '\'' +
                ", constraint=" + constraint +
                ", updateTitle='" + updateTitle + '\'' +
                ", updateString='" + updateString + '\'' +
                ", updateString2='" + updateString2 + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", inviteUrl='" + inviteUrl + '\'' +
                ", qqShareUrl='" + qqShareUrl + '\'' +
                ", potatoDownloadUrl='" + potatoDownloadUrl + '\'' +
                ", potatoGroupUrl='" + potatoGroupUrl + '\'' +
                ", feedbackTencent='" + feedbackTencent + '\'' +
                ", guanggaoshouye='" + guanggaoshouye + '\'' +
                ", guanggaohoutai='" + guanggaohoutai + '\'' +
                ", guanggaokaiguan='" + guanggaokaiguan + '\'' +
                ", tpwrongURL='" + tpwrongURL + '\'' +
                ", find='" + find + '\'' +
                ", wrongURL='" + wrongURL + '\'' +
                ", juheUrl='" + juheUrl + '\'' +
                ", ykcookies='" + ykcookies + '\'' +
                ", txcookies='" + txcookies + '\'' +
                ", ykneizhiurl='" + ykneizhiurl + '\'' +
                ", txneizhiurl='" + txneizhiurl + '\'' +
                ", guanggaoanniu='" + guanggaoanniu + '\'' +
                ", guanggaoneirong='" + guanggaoneirong + '\'' +
                ", guanggaowenzi='" + guanggaowenzi + '\'' +
                '}';
    }
}
