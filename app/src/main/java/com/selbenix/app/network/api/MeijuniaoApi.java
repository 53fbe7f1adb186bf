package com.selbenix.app.network.api;

import com.selbenix.app.bean.APP;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.bean.Main_type;
import com.selbenix.app.bean.Request_Vod;
import com.selbenix.app.bean.Special;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.bean.WebPlugin;
import com.selbenix.app.bean.WebPlugins;
import com.selbenix.app.plugin.bean.PublicPlugin;
import com.selbenix.app.video.danmaku.bean.DanmakuBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Vod接口
 */
public interface MeijuniaoApi {

    /**
     * 获取app信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<APP> getApp(@Field("service") String service, @Field("versionCode") int versionCode);

    /**
     * 获取login
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ApiUser> login(@Field("service") String service, @Field("name") String name, @Field("password") String password);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("/")
    Observable<String> forgetPassword(@Field("service") String service, @Field("phone") String phone, @Field("verifyCode") String verifyCode, @Field("password") String password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ApiUser> register(@Field("service") String service, @Field("phone") String phone, @Field("password") String password, @Field("verifyCode") String verifyCode, @Field("inviteCode") String inviteCode, @Field("clientType") String clientType);

    /**
     * 发送注册短信
     */
    @FormUrlEncoded
    @POST("/")
    Observable<String> sendRegisterSMS(@Field("service") String service, @Field("phone") String phone, @Field("type") String type);

    /**
     * 获取邀请码
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ApiUser> getInviteCode(@Field("service") String service);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/")
    Observable<Boolean> logout(@Field("service") String service);

    /**
     * 获取邀请用户
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<ApiUser>> getInviteUser(@Field("service") String service);

    /**
     * 检查TokenList
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ApiUser> checkTokens(@Field("service") String service);

    /**
     * 提交用户的请求资源
     */
    @FormUrlEncoded
    @POST("/")
    Observable<Request_Vod> insertRequest(@Field("service") String service, @Field("content") String content);

    /**
     * 获取ADUrl
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<String>> getAdUrls(@Field("service") String service, @Field("versionCode") int versionCode);

    /**
     * 获取热搜词
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<String>> getHotKey(@Field("service") String service, @Field("versionCode") int versionCode);

    /**
     * 获取推荐页面视频
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<VodData>> getHomeVideos(@Field("service") String service);

    /**
     * 获取所有的专题
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<Special>> getSpecials(@Field("service") String service, @Field("page") int page, @Field("perpage") int perpage);

    /**
     * 获取特定专题
     */
    @FormUrlEncoded
    @POST("/")
    Observable<Special> getSpecial(@Field("service") String service, @Field("id") long id);


    /**
     * Vod更新
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<String>> getVodUpdate(@Field("service") String service, @Field("vodIds") String vodIds, @Field("updateTime") String updateTime);

    /**
     * 获取Vod公共插件
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<PublicPlugin>> getPlugins(@Field("service") String service, @Field("versionCode") int versionCode);

    /**
     * 获取Web公共插件
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/")
    Observable<WebPlugin.WebPluginResponse> getWebPlugins(@Field("service") String service, @Field("versionCode") String versionCode);

    /**
     * 获得专用混合插件
     */
    @FormUrlEncoded
    @POST("/")
    Observable<WebPlugin.WebPluginResponse> getMixedPlugins(@Field("service") String service, @Field("versionCode") String versionCode);
    /**
     * app获取全部Vod
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<VodData>> getVideos(@Field("service") String service, @Field("list_id") String list_id, @Field("type") String type, @Field("year") String year, @Field("area") String area, @Field("language") String language, @Field("order") String order, @Field("page") int page, @Field("perpage") int perpage);

    /**
     * 获取分类下的Vod
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<VodData>> getTypeVideos(@Field("service") String service);

    /**
     * 获取一个分类首页的Vod
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<VodData>> getTypeHomeVideos(@Field("service") String service, @Field("list_id") String list_id);

    /**
     * 获取Vod详细
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<VodPlayer>> getVideo(@Field("service") String service, @Field("id") long id);

    /**
     * Vod搜索
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<VodData>> getSearchVideos(@Field("service") String service, @Field("search") String search, @Field("page") int page, @Field("perpage") int perpage);

    /**
     * 获取发现页插件
     */
    @FormUrlEncoded
    @POST("/")
    Observable<WebPlugins> getFind(@Field("service") String service);

    /**
     * 弹幕信息获取
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<DanmakuBean>> getDanmakus(@Field("service") String service, @Field("title") String title, @Field("url") String url, @Field("tag") String tag, @Field("playTime") long playTime);

    /**
     * 添加弹幕信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<DanmakuBean> addDanmaku(@Field("service") String service, @Field("title") String title, @Field("url") String url, @Field("tag") String tag, @Field("content") String content, @Field("playTime") long playTime);

    /**
     * 获取首页分类
     */
    @FormUrlEncoded
    @POST("/")
    Observable<List<Main_type>> getMainTypes(@Field("service") String service);
}
