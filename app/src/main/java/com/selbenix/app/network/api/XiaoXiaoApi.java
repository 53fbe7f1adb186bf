/*
 * Declares a Retrofit GET service returning RxJava Observables. getVideos and searchVideo return
 * paged VodListResult lists, getPlayer returns the player entries for a vod id, and getPlayUrl
 * resolves one entry of that vod, chosen by playindex. getVideos packs all seven filters into one
 * path segment joined by hyphens: type "1", area "0", year "0", category "0", language "0", order
 * "0" and page "2" request /vod/listing-1-0-0-0-0-0-2.
 */
package com.selbenix.app.network.api;

import androidx.base.VodListResult;

import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.VodPlayer;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface XiaoXiaoApi {
    /**
     * Holds only a host name, with no scheme or path.
     */
    String HOST = "android.xiaoxiaoapps.com";

    /**
     * 初始化
     */
    @GET("/init")
    Observable<String> index();

    /**
     * 分类Api视频列表
     */
    @GET("/vod/listing-{type}-{area}-{year}-{category}-{language}-{order}-{page}")
    Observable<VodListResult> getVideos(@Path("type") String type,
                              @Path("area") String area,
                              @Path("year") String year,
                              @Path("category") String category,
                              @Path("language") String language,
                              @Path("order") String order,
                              @Path("page") String page);
    
    /**
     * 获取Player
     */
    @GET("/vod/show/{vodId}")
    Observable<List<VodPlayer>> getPlayer(@Path("vodId") String vodId);

    /**
     * 获取线路参数
     */
    @GET("/vod/reqplay/{vodId}")
    Observable<SwitchVideoModel> getPlayUrl(@Path("vodId") String vodId, @Query("playindex") String playindex);
    /**
     * Sends the keyword as the wd query parameter. Its page is an int query value, whereas
     * getVideos passes page as a String inside the path.
     */
    @GET("/search")
    Observable<VodListResult> searchVideo(@Query("wd") String wd, @Query("page") int page);
}
