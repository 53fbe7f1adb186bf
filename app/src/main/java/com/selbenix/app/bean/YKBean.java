/*
 * Holder of four public string fields; toString prints each inside single quotes, and a null field
 * prints as 'null' within them.
 */
package com.selbenix.app.bean;

public class YKBean {

    public String ccode,
            client_ts,
            utid,
            ckey;

    @Override
    public String toString() {
        return "YKBean{" +
                "ccode='" + ccode + '\'' +
                ", client_ts='" + client_ts + '\'' +
                ", utid='" + utid + '\'' +
                ", ckey='" + ckey + '\'' +
                '}';
    }
}
