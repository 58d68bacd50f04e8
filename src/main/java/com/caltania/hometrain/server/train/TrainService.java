/*
 * Declares the training and treatment endpoints as a Retrofit interface. The divider comments
 * group them into general service calls, a diagnosis module, brain-health treatment, sub-health
 * treatment and common device parameters. Each method returns an RxJava Observable of a
 * BaseResponse envelope, typed with its payload where one is expected. Many calls take the same
 * identifiers, uid, serviceId, treatmentId and phoneWj, as Path or Query values.
 */
package com.caltania.hometrain.server.train;

import com.caltania.hometrain.business.home.model.DeviceParamsResponseData;
import com.caltania.hometrain.business.train.model.BluetoothSaveReq;
import com.caltania.hometrain.business.train.model.BrainTreatmentResponseData;
import com.caltania.hometrain.business.train.model.ChangKangServiceResponseData;
import com.caltania.hometrain.business.train.model.GeneratorAssessmentReq;
import com.caltania.hometrain.business.train.model.GeneratorAssessmentResp;
import com.caltania.hometrain.business.train.model.OauthResponseData;
import com.caltania.hometrain.business.train.model.RecipeDetailResponseData;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.ServiceResponseData;
import com.caltania.hometrain.business.train.model.TreatmentGamesResponseData;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseData;
import com.caltania.hometrain.business.train.model.TreatmentResponseData;
import com.caltania.hometrain.business.train.model.TreatmentUnitsResponseData;
import com.caltania.hometrain.business.train.model.XytDeviceTrainResponseData;
import com.caltania.hometrain.server.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Path values are inserted in their string form, so cancelTreat with treatmentId "t1", courseId
 * "c1" and endTime 1234 posts to /device/user-treatment/cancel/t1/c1/1234, and a null String path
 * value makes Retrofit fail the request. Query parameters are appended in declaration order and
 * nulls are dropped. For example, queryTreatmentReport with phoneWj "p", pageNum "1", pageSize
 * "20" and null type and symbol requests ?phoneWj=p&pageNum=1&pageSize=20. recipeDetail has no
 * path of its own and uses its Url argument as the target.
 */
public interface TrainService {

    // 获取服务详情
    @GET("/device/treatment-service/{id}")
    Observable<BaseResponse<ChangKangServiceResponseData>> changKangService(@Path("id") String id);

    // 激活计划
    @GET("/openapi/wjwl/start-package/{treatmentId}")
    Observable<BaseResponse> activateTreatment(@Path("treatmentId") String treatmentId);

    // 查询字典参数
    @GET("/sys/dict-parameter/{id}")
    Observable<BaseResponse> queryDictParameter(@Path("id") String id);

    // 蓝牙设备接收信息
    @POST("/device/bluetooth-log/save")
    Observable<BaseResponse> bluetoothLogSave(@Body BluetoothSaveReq request);

    // 生成报告
    @POST("/device/user-report/generate/{uid}")
    Observable<BaseResponse<GeneratorAssessmentResp>> generatorAssessment(@Path("uid") String uid,
                                                                          @Body GeneratorAssessmentReq request);
//***********************************诊疗模块***********************************/
    // 获取设备训练数据
    @GET("/openapi/qxysy/devicedata/userservice/list")
    Observable<BaseResponse<List<XytDeviceTrainResponseData>>> queryXytDeviceData(@Query("dataType") String type);

    // 获取服务列表
    @GET("/device/treatment-service/businessType/list")
    Observable<BaseResponse<List<ServiceResponseData>>> queryService(@Query("businessType") String businessType);

    // 获取诊疗方案
    @GET("/device/user-treatment/active/{uid}/{serviceId}")
    Observable<BaseResponse<TreatmentResponseData>> queryTreatment(@Path("uid") String uid,
                                                                   @Path("serviceId") String serviceId);

    // 治疗完毕上传
    @POST("/device/user-treatment/treatment/{uid}")
    Observable<BaseResponse> saveTreatRecord(@Path("uid") String uid,
                                             @Body RecipeModel model);

    // 取消处方
    @POST("/device/user-treatment/cancel/{treatmentId}/{courseId}/{endTime}")
    Observable<BaseResponse> cancelTreat(@Path("treatmentId") String treatmentId,
                                         @Path("courseId") String courseId,
                                         @Path("endTime") long endTime);

//***********************************脑康治疗***********************************/
    // 获取Oauth
    @GET("/openapi/wjwl/front-access-token/{phoneWj}/{uid}")
    Observable<BaseResponse<OauthResponseData>> queryWJOauth(@Path("phoneWj") String phoneWj,
                                                             @Path("uid") String uid);

    // 获取脑康脑患是否存在
    @GET("/openapi/wjwl/treatment/{uid}/{serviceId}")
    Observable<BaseResponse<BrainTreatmentResponseData>> queryWJTreatment(@Path("uid") String uid,
                                                                          @Path("serviceId") String serviceId);

    // 获取单元列表
    @GET("/openapi/wjwl/treatment-unit/{treatmentId}")
    Observable<BaseResponse<List<TreatmentUnitsResponseData>>> queryTreatmentUnits(@Path("treatmentId") String treatmentId,
                                                                                   @Query("phoneWj") String phoneWj,
                                                                                   @Query("uSpId") String uSpId);

    // 获取游戏列表
    @GET("/openapi/wjwl/treatment-unit-game")
    Observable<BaseResponse<List<TreatmentGamesResponseData>>> queryTreatmentGames(@Query("uid") String uid,
                                                                                   @Query("phoneWj") String phoneWj,
                                                                                   @Query("userProgramId") String userProgramId,
                                                                                   @Query("treatmentId") String treatmentId);

    // 获取治疗报告
    @GET("/openapi/wjwl/training/reports/go/page")
    Observable<BaseResponse<TreatmentReportResponseData>> queryTreatmentReport(@Query("phoneWj") String phoneWj,
                                                                               @Query("pageNum") String pageNum,
                                                                               @Query("pageSize") String pageSize,
                                                                               @Query("type") String type,
                                                                               @Query("symbol") String symbol);

//***********************************亚康治疗***********************************/
    // 获取处方详情
    @GET
    Observable<BaseResponse<List<RecipeDetailResponseData>>> recipeDetail(@Url String url);

    // 获取亚康游戏列表
    @GET("/openapi/wjwl/treatment-unit-game-yak/{unitId}")
    Observable<BaseResponse<List<TreatmentGamesResponseData>>> queryYakTreatmentGames(@Path("unitId") String unitId);

    // 获取亚康单元列表
    @GET("/openapi/wjwl/treatment-unit-yak/{treatmentId}")
    Observable<BaseResponse<List<TreatmentUnitsResponseData>>> queryYakTreatmentUnits(@Path("treatmentId") String treatmentId);
//***********************************通用***********************************/
    // 获取设备参数
    @GET("/device/connect/{clientDevice}")
    Observable<BaseResponse<DeviceParamsResponseData>> queryDeviceParams(@Path("clientDevice") String clientDevice);

}
