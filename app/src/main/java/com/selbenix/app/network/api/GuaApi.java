/*
 * Declares a Retrofit service whose endpoints are all POST calls returning RxJava Observables.
 * Most endpoints send a single form field, request_key, as their only input. newUser also sends
 * token and token_id, and category sends no form body.
 */
package com.selbenix.app.network.api;

import androidx.base.VodFilter;

import com.selbenix.app.bean.VodData;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.network.bean.gua.LoginBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Vod接口
 */
public interface GuaApi {
    /**
     * Holds only a host name, with no scheme or path. The relative paths below resolve against
     * whatever base URL the Retrofit instance is built with.
     */
    String HOST = "api.imqtyik.com";

    /**
     * 用户登录
     */
    @POST("App/User/login")
    @FormUrlEncoded
    Observable<LoginBean> newUser(@Field("request_key") String request_key, @Field("token") String token, @Field("token_id") String token_id);
    /**
     * Unlike the other calls, this one yields the raw response body as a String rather than a
     * parsed bean.
     */
    @POST("App/UserInfo/getUserInfo")
    @FormUrlEncoded
    Observable<String> userInfo(@Field("request_key") String request_key);
    /**
     * Vod 视频搜索
     */
    @POST("App/Index/findMoreVod")
    @FormUrlEncoded
    Observable<List<VodData>> search(@Field("request_key") String request_key);

    /**
     * Vod 详情
     */
    @POST("App/UserInfo/indexPlay")
    @FormUrlEncoded
    Observable<List<VodPlayer>> videoInfo(@Field("request_key") String request_key);

    /**
     * Vod 视频分类
     */
    @POST("App/Index/screenData")
    Observable<List<VodFilter>> category();

    /**
     * Vod 分类下的视频
     */
    @POST("App/Index/backScreenData")
    @FormUrlEncoded
    Observable<List<VodData>> typeVideos(@Field("request_key") String request_key);
}
