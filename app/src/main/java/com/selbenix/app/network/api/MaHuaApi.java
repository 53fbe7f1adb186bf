package com.selbenix.app.network.api;

import androidx.base.MaHuaFilter;

import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.bean.VodPlayer;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ren.yale.android.retrofitcachelibrx2.anno.Cache;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Vod接口
 */
public interface MaHuaApi {

    /**
     * Vod分类视频
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/api/app/video/ver2/video/queryVideoInfoPage/{terminal}/{packageId}")
    Observable<List<VodData>> getMaHuaVideos(@Path("terminal") String terminal, @Path("packageId") String packageId, @Query("type") String type, @Query("typeList") String typeList, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("flag") String flag);

    /**
     * Vod分类
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/api/app/video/ver2/video/queryClassifyList/{terminal}/{packageId}")
    Observable<List<MaHuaFilter>> getMaHuaFilter(@Path("terminal") String terminal, @Path("packageId") String packageId, @Query("videoType") String videoType);

    /**
     * Vod详情
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/api/app/video/ver2/video/searchVideoInfoDetail_v2_2/{terminal}/{packageId}")
    Observable<List<VodPlayer>> getMaHuaVideo(@Path("terminal") String terminal, @Path("packageId") String packageId, @Query("videoInfoId") long videoInfoId, @Query("videoId") int videoId, @Query("from") int from, @Query("columnId") int columnId);

    /**
     * 换源
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/api/app/video/ver2/user/clickPlayVideo_2_2/{terminal}/{packageId}")
    Observable<List<SwitchVideoModel>> maHuaClickPlayVideo(@Path("terminal") String terminal, @Path("packageId") String packageId, @Query("videoId") long videoId, @Query("playType") int playType);

    /**
     * 搜索Vod
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/api/app/video/ver2/video/searchVideoInfo/{terminal}/{packageId}")
    Observable<List<VodData>> getMaHuaSearchVideos(@Path("terminal") String terminal, @Path("packageId") String packageId, @Query("searchContent") String searchContent, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("entry") int entry);

}
