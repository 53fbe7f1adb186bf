package com.selbenix.app.network.api;

import androidx.base.VodFilter;

import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.bean.VodPlayer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import ren.yale.android.retrofitcachelibrx2.anno.Cache;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Vod接口
 */
public interface NemoApi {

    /**
     * Vod详情
     */
    @Cache(time = 1, timeUnit = TimeUnit.DAYS)
    @GET("/tv/v2/video/detail")
    Observable<List<VodPlayer>> getNemoVideo(@Query("id") Long id, @Query("store") String store, @Query("version") String version);

    /**
     * 分类
     */
    @Cache(time = 1, timeUnit = TimeUnit.DAYS)
    @GET("/tv/v2/video/type?type=phone&store=nemo&version=1.2.2")
    Observable<List<VodFilter>> getNemoFilter();

    /**
     * 分类Api视频列表
     */
    @Cache(time = 1, timeUnit = TimeUnit.HOURS)
    @GET("/tv/v2/search/video/type")
    Observable<List<VodData>> getNemoVideos(@Query("typeId") String typeId, @Query("valueIds") String valueIds, @Query("page") int page, @Query("store") String store, @Query("version") String version);

    /**
     * 搜索Vod
     */
    @Cache(time = 1, timeUnit = TimeUnit.HOURS)
    @GET("/tv/v2/search/video/keyword?type=0&store=nemo&version=1.2.2")
    Observable<List<VodData>> searchNemoVideos(@Query("word") String word, @Query("page") int page);

    /**
     * 获取播放地址
     */
    @POST("https://parse.icinephile.com/parse/play/url?store=nemo&version=1.2.2")
    Observable<List<SwitchVideoModel>> getNemoVideoPlayUrl(@HeaderMap Map<String, String> headers, @Body RequestBody idBody);

}
