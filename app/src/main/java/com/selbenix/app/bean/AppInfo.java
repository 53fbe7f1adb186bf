/*
 * Holds the three strings guanggaoanniu, guanggaoneirong and guanggaowenzi, with plain getters and
 * void setters. They share names with three public fields of AppBean, and each stays null until
 * set.
 */
package com.selbenix.app.bean;

public class AppInfo {
    private String guanggaoanniu,guanggaoneirong,guanggaowenzi;

    public String getGuanggaoanniu() {
        return guanggaoanniu;
    }

    public String getGuanggaoneirong() {
        return guanggaoneirong;
    }

    public String getGuanggaowenzi() {
        return guanggaowenzi;
    }

    public void setGuanggaoanniu(String guanggaoanniu) {
        this.guanggaoanniu = guanggaoanniu;
    }

    public void setGuanggaoneirong(String guanggaoneirong) {
        this.guanggaoneirong = guanggaoneirong;
    }

    public void setGuanggaowenzi(String guanggaowenzi) {
        this.guanggaowenzi = guanggaowenzi;
    }
}
