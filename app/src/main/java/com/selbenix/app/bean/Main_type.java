/*
 * Holds a list_id, list_name and list_pid string triple with chainable setters. Each getter
 * returns "" in place of null or empty, so callers can compare the results without null checks.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

public class Main_type {
    private  String list_id,list_name,list_pid;

    public String getList_id() {
        return TextUtils.isEmpty(list_id)?"":list_id;
    }

    public String getList_name() {
        return TextUtils.isEmpty(list_name)?"":list_name;
    }

    public String getList_pid() {
        return TextUtils.isEmpty(list_pid)?"":list_pid;
    }

    public Main_type setList_id(String list_id) {
        this.list_id = list_id;
        return this;
    }

    public Main_type setList_name(String list_name) {
        this.list_name = list_name;
        return this;
    }

    public Main_type setList_pid(String list_pid) {
        this.list_pid = list_pid;
        return this;
    }
}
