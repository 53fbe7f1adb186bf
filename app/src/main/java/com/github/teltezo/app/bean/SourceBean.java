package com.github.teltezo.app.bean;

/** A source of the config's "sites": searched at api; cili 1 or 2 marks a magnet-link source. */
public class SourceBean {
    private String key = "";
    private String name = "";
    private String api = "";
    private int searchable = 1;
    private int cili;
    public int weight;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getApi() {
        return api;
    }

    /** The api address with the query appended. */
    public String apiUrl(String query) {
        return api + (api.contains("?") ? "&" : "?") + query;
    }

    public boolean isSearchable() {
        return searchable != 0;
    }

    public int getCili() {
        return cili;
    }
}
