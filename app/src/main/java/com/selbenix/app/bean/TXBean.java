/*
 * Nested public fields: vl holds list vi, each entry with fvkey and fn.
 */
package com.selbenix.app.bean;

import java.util.List;

public class TXBean {
    public VlBean vl;

    public class VlBean{
        public List<VIBean> vi;
    }
    public class VIBean{
        public String fvkey;
        public String fn;

    }

}
