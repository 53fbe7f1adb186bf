/*
 * Nested holder: data holds a stream list whose entries give height, width and m3u8_url.
 */
package com.selbenix.app.bean;

import java.util.List;

public class YKJson {
    public YkJsonDate data;

    public class YkSteam{
        public int height;
        public int width;
        public String m3u8_url;
    }
    public class YkJsonDate{
        public List<YkSteam>stream;
    }

}
