/*
 * Serializable public-field holder for a file name, save path, raw title bytes, URL and two
 * numeric ids.
 */
package com.selbenix.app.bean;

import java.io.Serializable;

public class Xigua implements Serializable {
    public String fileName;
    public String savePath;
    public byte[] titleByte;
    public String url;
    public long id;
    public int taskId;
}
