/*
 * Declares the Retrofit HTTP endpoints behind the home area: ads, service and content lists,
 * upload tokens and file upload, hospital and doctor binding, treatment courses, records, reports
 * and plans, doctor lists, product detail, a device registration, and symptom questionnaire
 * storage and lookup. Retrofit turns each method into a cold RxJava Observable that sends one
 * request per subscription. Sixteen of the nineteen methods return a typed BaseResponse<T>
 * envelope. userRelation, registerXytDevice and QuestionnaireSave return a raw BaseResponse with
 * no typed payload. HomeTask creates this interface through RetrofitUtil and unwraps the typed
 * envelopes for its callers.
 */
package com.caltania.hometrain.server.home;

import com.caltania.hometrain.business.home.model.AdvertisingResponseData;
import com.caltania.hometrain.business.home.model.ChangKangTreattListResponseData;
import com.caltania.hometrain.business.home.model.DoctorListResponseData;
import com.caltania.hometrain.business.home.model.HomeContentResponseData;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.home.model.HospitalBindRequest;
import com.caltania.hometrain.business.home.model.HospitalBindResponseData;
import com.caltania.hometrain.business.home.model.QuestionnaireData;
import com.caltania.hometrain.business.home.model.QuestionnaireSaveRequest;
import com.caltania.hometrain.business.home.model.ReportListResponseData;
import com.caltania.hometrain.business.home.model.SchemeListResponseData;
import com.caltania.hometrain.business.home.model.ServiceResponseData;
import com.caltania.hometrain.business.home.model.TreatHistoryResponseData;
import com.caltania.hometrain.business.home.model.TreatNumResponseData;
import com.caltania.hometrain.business.home.model.TreatRecordResponseData;
import com.caltania.hometrain.business.home.model.UserRelationRequest;
import com.caltania.hometrain.business.home.model.XytDeviceRegisterData;
import com.caltania.hometrain.business.personal.model.FileResp;
import com.caltania.hometrain.business.personal.model.UploadTokenResponseData;
import com.caltania.hometrain.business.train.model.ProductDetailResponseData;
import com.caltania.hometrain.server.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeService {

    /**
     * position fills the {position} segment and is URL-encoded by default, so a value containing
     * "/" stays inside one segment. For example, position "home" yields GET
     * /device/advertising/position/home.
     */
    @GET("/device/advertising/position/{position}")
    Observable<BaseResponse<List<AdvertisingResponseData>>> queryAdvertising(@Path("position") String position);

    @GET
    Observable<BaseResponse<List<HomeServiceResponseData>>> queryHomeService(@Url String cmsUrl);

    /**
     * Takes no parameters and expects the envelope's payload to be a list of home content items.
     */
    @GET("/college/v1/content/index")
    Observable<BaseResponse<List<HomeContentResponseData>>> queryHomeContent();

    //获取七牛token
    @GET("/sms/qiniu/token/get")
    Observable<BaseResponse<UploadTokenResponseData>> queryUploadToken(@Query("bucket") String bucket);

    // 文件上传
    @POST("/device/file/upload/{bucket}")
    Observable<BaseResponse<FileResp>> fileUpLoad(@Path("bucket") String bucket, @Body RequestBody file);

    // 绑定医院
    @POST("/device/user/bind-user-org")
    Observable<BaseResponse<HospitalBindResponseData>> hospitalBind(@Body HospitalBindRequest bindRequest);

    /**
     * From here on every id, page, size and time is declared as String, so callers must format
     * numbers themselves. Query parameters appear in declaration order. For example, reportList
     * with pageSize "10", page "1" and every other argument null sends
     * /device/user-report/list?pageSize=10&page=1. Path placeholders are filled by name, and
     * QuestionnaireQuery with uid "u1" and serviceId "s1" requests
     * /device/user-acography/user/symptom/u1/s1.
     */
    @GET("/device/index/service")
    Observable<BaseResponse<List<ServiceResponseData>>> queryService();


    // 绑定医生
    @POST("/device/user-relation/create")
    Observable<BaseResponse> userRelation(@Body UserRelationRequest request);

    // 疗程号列表
    @GET("/device/user-treatment/list/{uid}")
    Observable<BaseResponse<List<TreatNumResponseData>>> treatNum(@Path("uid") String uid, @Query("serviceId") String serviceId);

    // 诊疗历史
    @GET("/device/user-treatment/detail")
    Observable<BaseResponse<TreatHistoryResponseData>> treatHistory(@Query("id") String id);

    // 康复记录
    @GET("/device/user-acography/treatment/{treatmentId}/{courseId}")
    Observable<BaseResponse<List<TreatRecordResponseData>>> treatRecord(@Path("treatmentId") String treatmentId,
                                                                        @Path("courseId") String courseId);

    // 康复报告
    @GET("/device/user-report/list")
    Observable<BaseResponse<ReportListResponseData>> reportList(@Query("pageSize") String pageSize,
                                                                @Query("uid") String uid,
                                                                @Query("startTime") String startTime,
                                                                @Query("endTime") String endTime,
                                                                @Query("deviceCode") String deviceCode,
                                                                @Query("serviceId") String serviceId,
                                                                @Query("page") String page,
                                                                @Query("name") String name,
                                                                @Query("phonenum") String phonenum,
                                                                @Query("businessType") String businessType);

    // 方案列表
    @GET("/device/user-treatment/page")
    Observable<BaseResponse<SchemeListResponseData>> schemeList(@Query("status") String status,
                                                                @Query("uid") String uid,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("pageNo") String pageNo);

    // 康复记录
    @GET("/device/user-acography/list")
    Observable<BaseResponse<ChangKangTreattListResponseData>> changKangTreattList(@Query("pageSize") String pageSize,
                                                                                  @Query("page") String page,
                                                                                  @Query("uid") String uid,
                                                                                  @Query("deviceCode") String deviceCode,
                                                                                  @Query("name") String name,
                                                                                  @Query("status") String status,
                                                                                  @Query("courseId") String courseId,
                                                                                  @Query("serviceId") String serviceId,
                                                                                  @Query("serviceType") String serviceType,
                                                                                  @Query("recipeId") String recipeId,
                                                                                  @Query("treatmentId") String treatmentId);

    //医生列表
    @GET("/device/watch/list")
    Observable<BaseResponse<List<DoctorListResponseData>>> doctorList(@Query("time") String time,
                                                                      @Query("workNo") String workNo,
                                                                      @Query("name") String name,
                                                                      @Query("orgId") String orgId);

    //商品详情
    @GET("/shop/product/{prodId}")
    Observable<BaseResponse<ProductDetailResponseData>> productDetail(@Path("prodId") String prodId);

    //注册Xyt用户建档
    @POST("/openapi/qxysy/devicedata/register")
    Observable<BaseResponse> registerXytDevice(@Body XytDeviceRegisterData requestData);


    //存储shi
    @POST("/device/user-acography/user/symptom")
    Observable<BaseResponse> QuestionnaireSave(@Body QuestionnaireSaveRequest request);

    //获取shi
    @GET("/device/user-acography/user/symptom/{uid}/{serviceId}")
    Observable<BaseResponse<QuestionnaireData>> QuestionnaireQuery(@Path("uid") String uid, @Path("serviceId") String serviceId);
}
