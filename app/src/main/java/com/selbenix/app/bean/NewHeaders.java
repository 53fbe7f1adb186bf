/*
 * Public mutable holder for a header map and two URL strings.
 */
package com.selbenix.app.bean;

import java.util.HashMap;

public class NewHeaders {
    public HashMap<String, String> headers;
    public String url,zmurl;
}
