package com.solrafen.eden_app.net;

import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.HomeInfo;
import com.solrafen.eden_app.bean.ListDataResponse;
import com.solrafen.eden_app.bean.LoanFilterType;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.bean.LoginData;
import com.solrafen.eden_app.bean.Tutorial;
import com.solrafen.eden_app.bean.VersionBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit请求接口网络数据操作方法
 */
public interface ApiService {

    //region Home

    /**
     * 获取首页数据
     */
    @POST("loan_store_admin/api/channel/home/list/{token}")
    Observable<DataResponse<HomeInfo>> getHomeData(@Path("token") String token, @Body ParamJson.HomeDataParam param);

    /**
     * 精准推荐列表
     */
    @GET("loan_store_admin/api/channel/precise")
    Observable<DataResponse<List<LoanInfo>>> getMatchList();

    /**
     * 推荐平台列表
     */
    @GET("loan_store_admin/api/channel/errPageRecom")
    Observable<DataResponse<List<LoanInfo>>> getRecommendedList();

    //endregion

    //region Loan

    /**
     * 获取分类筛选信息
     */
    @GET("loan_store_admin/api/type")
    Observable<DataResponse<List<LoanFilterType>>> getLoanFilterType();

    /**
     * 贷款渠道信息列表
     */
    @GET("loan_store_admin/api/channel/detail/{token}")
    Observable<DataResponse<ListDataResponse<LoanInfo>>> getLoanInfoList(@Path("token") String token,
                                                                         @Query("typeId") String typeId,
                                                                         @Query("pageIndex") int pageIndex,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("sort") String sort);

    /**
     * 获取贷款渠道详情
     */
    @GET("loan_store_admin/api/channel/home/list/detail/{token}")
    Observable<DataResponse<LoanInfo>> getLoanDetail(@Path("token") String token, @Query("id") String id);


    //endregion

    //region Tutorial

    /**
     * 教程列表
     */
    @POST("loan_store_admin/api/course/list")
    Observable<DataResponse<List<Tutorial>>> getTutorialList(@Body ParamJson.TutorialListParam param);

    /**
     * 教程详情
     */
    @POST("loan_store_admin/api/course/detail/{token}")
    Observable<DataResponse<Tutorial>> getTutorialDetail(@Path("token") String token, @Body ParamJson.TutorialParam param);

    /**
     * 点赞
     */
    @POST("loan_store_admin/api/course/praise/{token}")
    Observable<DataResponse<String>> praiseTutorial(@Path("token") String token, @Body ParamJson.TutorialParam param);

    /**
     * 点踩
     */
    @POST("loan_store_admin/api/course/tread/{token}")
    Observable<DataResponse<String>> treadTutorial(@Path("token") String token, @Body ParamJson.TutorialParam param);

    /**
     * 分享次数
     */
    @POST("loan_store_admin/api/course/share/{token}")
    Observable<DataResponse<String>> shareTutorial(@Path("token") String token, @Body ParamJson.TutorialParam param);

    /**
     * 添加阅读次数
     */
    @POST("loan_store_admin/api/course/read/{token}")
    Observable<DataResponse<String>> addReadCount(@Path("token") String token, @Body ParamJson.TutorialParam param);

    /**
     * 阅读教程
     */
    @POST("loan_store_admin/api/course/readSign/{token}")
    Observable<DataResponse<String>> readTutorial(@Path("token") String token, @Body ParamJson.ReadTutorialParam param);

    //endregion

    //region User

    /**
     * 登录/注册
     */
    @POST("loan_store_admin/api/login")
    Observable<DataResponse<LoginData>> loginRegister(@Body ParamJson.LoginRegisterParam param);

    /**
     * 获取验证码
     */
    @GET("loan_store_admin/api/sms/code")
    Observable<DataResponse<String>> sendVerifyCode(@Query("phone") String phone);

    //endregion

    //region Help

    /**
     * 设备统计
     */
    @POST("loan_store_admin/api/device/save")
    Observable<DataResponse<String>> statisticDevice(@Body ParamJson.DeviceParam param);

    /**
     * 获取版本号
     */
    @GET("loan_store_admin/api/version/queryByPlatform")
    Observable<DataResponse<VersionBean>> getVersion(@Query("platformName") String platformName,
                                                     @Query("channel") String channel);

    //endregion

}
