package com.selbenix.app.bean;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class ApiCookie {
    @Unique
    @Id
    private Long id;
    @Property(nameInDb = "host")
    private String host;
    @Convert(converter = CookieConverter.class, columnType = String.class)
    private List<Cookie> cookieList;

    @Generated(hash = 1455092000)
    public ApiCookie(Long id, String host, List<Cookie> cookieList) {
        this.id = id;
        this.host = host;
        this.cookieList = cookieList;
    }

    @Generated(hash = 460645085)
    public ApiCookie() {
    }

    public List<Cookie> getCookieList() {
        return this.cookieList;
    }

    public String getHost() {
        return this.host;
    }

    public Long getId() {
        return this.id;
    }

    public ApiCookie setCookieList(List<Cookie> cookieList) {
        this.cookieList = cookieList;
        return this;
    }

    public ApiCookie setHost(String host) {
        this.host = host;
        return this;
    }

    public ApiCookie setId(Long id) {
        this.id = id;
        return this;
    }
}
