package com.github.teltezo.app.bean;

import java.util.List;

/** A list of VODs, as a source answers a search or a listing. */
public class Movie {
    public List<Video> videoList;

    public static class Video {
        public String id;
        public String sourceKey;
        public String name;
        public String note;
        public String pic;
        public int year;
        public String area;
        public String lang;
        public String type;
        public String actor;
        public String director;
        public String des;
        public int weight;
    }
}
