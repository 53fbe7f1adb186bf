package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;

/** Stand-in for PlayerBase's data source: what to play (a URL string or a Uri), its title, tag and request headers. */
public class DataSource implements Serializable {

    private String data;
    private transient Uri uri;
    private String title;
    private String tag;
    private HashMap<String, String> extra;
    private int startPos;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    /**
     * With no setter in this stub, startPos always stays 0, while PlayerBase's DataSource also has
     * setStartPos.
     */
    public int getStartPos() {
        return startPos;
    }
}
