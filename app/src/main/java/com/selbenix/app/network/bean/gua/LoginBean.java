/*
 * Holds the server code, token and token id from a login response, with plain getters and setters;
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.selbenix.app.network.bean.gua;

import androidx.annotation.Keep;

@Keep
public class LoginBean {

    private String serverCode;
    private String token;
    private String token_id;

    public String getServerCode() {
        return serverCode;
    }

    public String getToken() {
        return token;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }
}
