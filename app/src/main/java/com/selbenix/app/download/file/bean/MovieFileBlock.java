/*
 * Describes one byte range of a download: the parent MovieFile id, target folder and name, source
 * url and headers, start, current and end offsets, total length, percent progress and a mode.
 * FileBlockDownload reads it to build a ranged request and writes progress, offsets and mode back
 * into the same object as bytes arrive. Setters return this for chaining, apart from the Long
 * overload of setMovieFileID.
 */
package com.selbenix.app.download.file.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MovieFileBlock implements Serializable {

    public static final int      READY            = -1;
    public static final int      DOWNDING         = 0;
    public static final int      PAUSE            = 1;
    public static final int      STOP             = 2;
    public static final int      COMPLETE         = 3;
    public static final int      ERROR            = 4;
    public static final long     serialVersionUID = 42L;
    private Long   id;
    /**
     * Id of the owning MovieFile; MovieFile.getMovieFileBlocks loads blocks by this value.
     */
    private Long   movieFileID;
    private String fileName;
    private String fileSrc;
    private String url;
    private String headers;
    private int    progress        = 0;
    /**
     * Last byte of the range. FileBlockDownload sends it as the end of the Range header, and HTTP
     * ranges include their end offset.
     */
    private Long   endLength       = 0L; // file end location
    private Long currentLocation = 0L; // file current location
    /**
     * Offset where the next request starts. FileBlockDownload moves it forward after each write,
     * so a paused block resumes from where it stopped.
     */
    private Long stratLength     = 0L; // file start point length
    private Long   length          = 0L; // file total length
    /**
     * Starts at READY; the constants carry the same values as MovieFile's.
     */
    private int    mode            = READY;

    public MovieFileBlock() {
    }

    public MovieFileBlock(Long id, Long movieFileID, String fileName, String fileSrc, String url,
            String headers, int progress, Long endLength, Long currentLocation, Long stratLength,
            Long length, int mode) {
        this.id = id;
        this.movieFileID = movieFileID;
        this.fileName = fileName;
        this.fileSrc = fileSrc;
        this.url = url;
        this.headers = headers;
        this.progress = progress;
        this.endLength = endLength;
        this.currentLocation = currentLocation;
        this.stratLength = stratLength;
        this.length = length;
        this.mode = mode;
    }

    public Long getCurrentLocation() {
        return currentLocation;
    }

    public Long getEndLength() {
        return endLength;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public String getFileSrc() {
        return TextUtils.isEmpty(fileSrc) ? "" : fileSrc;
    }

    public String getHeaders() {
        return TextUtils.isEmpty(headers) ? "" : headers;
    }

    public Long getId() {
        return id;
    }

    public Long getLength() {
        return length;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Unboxes the stored Long, so it throws NullPointerException while movieFileID is still null.
     */
    public long getMovieFileID() {
        return movieFileID;
    }

    public int getProgress() {
        return progress;
    }

    public Long getStratLength() {
        return stratLength;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public MovieFileBlock setCurrentLocation(Long currentLocation) {
        this.currentLocation = currentLocation;
        return this;
    }

    public MovieFileBlock setEndLength(Long endLength) {
        this.endLength = endLength;
        return this;
    }

    public MovieFileBlock setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public MovieFileBlock setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
        return this;
    }

    public MovieFileBlock setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public MovieFileBlock setId(Long id) {
        this.id = id;
        return this;
    }

    public MovieFileBlock setLength(Long length) {
        this.length = length;
        return this;
    }

    public MovieFileBlock setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public MovieFileBlock setMovieFileID(long movieFileID) {
        this.movieFileID = movieFileID;
        return this;
    }

    public MovieFileBlock setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public MovieFileBlock setStratLength(Long stratLength) {
        this.stratLength = stratLength;
        return this;
    }

    public MovieFileBlock setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Boxed overload with no return value, so it cannot be chained like the long version; it also
     * accepts null.
     */
    public void setMovieFileID(Long movieFileID) {
        this.movieFileID = movieFileID;
    }
}
