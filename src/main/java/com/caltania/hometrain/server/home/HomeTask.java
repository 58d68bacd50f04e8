/*
 * Wraps each HomeService endpoint in a static method that returns an Observable for callers to
 * subscribe to. Each method gets the service through
 * RetrofitUtil.getInstance().build().create(HomeService.class) and issues the call. Typed
 * endpoints are then mapped with RespParse from BaseResponse<T> to the payload T, and the chain is
 * composed with RetrofitUtil.applySchedulers(). The three untyped endpoints skip the mapping and
 * hand the BaseResponse envelope itself to the caller. There are two upload routes:
 * clientFileUpload delegates to ClientUploadOnSubscribe with a path and token, while fileUpLoad
 * builds a multipart body and posts it to the server.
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
import com.caltania.hometrain.business.personal.model.ClientUpLoadResponse;
import com.caltania.hometrain.business.personal.model.FileResp;
import com.caltania.hometrain.business.personal.model.UploadTokenResponseData;
import com.caltania.hometrain.business.train.model.ProductDetailResponseData;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.RespParse;
import com.caltania.hometrain.server.RetrofitUtil;
import com.caltania.hometrain.server.chat.ClientUploadOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class HomeTask {

    /**
     * 获取广告位数据
     */
    public static Observable<List<AdvertisingResponseData>> queryAdvertising(@Path("position") String position) {

        // Nothing is sent until subscription. Trace: queryAdvertising("home") requests
        // /device/advertising/position/home, and the emitted
        // BaseResponse<List<AdvertisingResponseData>> is reduced by RespParse to the bare list.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                queryAdvertising(position).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 首页精品课程
     */
    public static Observable<List<HomeContentResponseData>> queryHomeContent() {

        // Same chain with no arguments, so a subscriber receives only the list and never the
        // envelope. How a failing envelope surfaces depends on RespParse.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                queryHomeContent().map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 服务列表
     */
    public static Observable<List<HomeServiceResponseData>> queryHomeService(String  cmsUrl) {

        // cmsUrl goes unchanged into the @Url parameter, so the caller alone decides the host and
        // path of this request.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                queryHomeService(cmsUrl).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 获取上传token
     */
    public static Observable<UploadTokenResponseData> queryUploadToken(@Query("bucket") String bucket) {

        // bucket is forwarded as the "bucket" query parameter, and a null bucket is omitted from
        // the URL.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                queryUploadToken(bucket).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    //客户端文件上传
    public static Observable<ClientUpLoadResponse> clientFileUpload(String filePath,String token){
        // Observable.create defers all work to ClientUploadOnSubscribe until subscription, so
        // every subscription runs a new upload with the same filePath and token. It emits
        // ClientUpLoadResponse, a different type from fileUpLoad's FileResp.
        // subscribeOn(Schedulers.io()) asks for the subscription to happen on RxJava's io
        // scheduler.
        return Observable.create(new ClientUploadOnSubscribe(filePath,token))
                .compose(RetrofitUtil.applySchedulers())
                .subscribeOn(Schedulers.io());
    }
    //服务器文件上传
    public static Observable<FileResp> fileUpLoad(File file) {
        // Media type attached to the file part's body.
        MediaType mediaType = MediaType.Companion.parse("multipart/form-data");
        // OkHttp reads a File-backed body when the request is written, not at this point. The file
        // must therefore still exist when the returned Observable is subscribed, and again on each
        // resubscription.
        RequestBody requestBody = RequestBody.Companion.create(file, mediaType);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Form field named "file", carrying the file's own name as the filename and its bytes as
        // content.
        builder.addFormDataPart("file", file.getName(), requestBody);
        // A second form field with the same literal that fills the {bucket} path segment below, so
        // the bucket value travels twice in one request.
        builder.addFormDataPart("bucket", "2");
        // The body holds two parts in insertion order: "file" first, then "bucket".
        MultipartBody body = builder.build();
        // For example, uploading report.pdf sends POST /device/file/upload/2 carrying both parts.
        // subscribeOn(Schedulers.io()) sits closest to the network call, and only then is the
        // FileResp payload extracted.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                fileUpLoad("2",body).subscribeOn(Schedulers.io())
                .map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询服务列表Id
     */
    public static Observable<List<ServiceResponseData>> queryService() {

        // Takes no arguments and emits the list of ServiceResponseData from the envelope.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                queryService().map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 绑定医院
     */
    public static Observable<HospitalBindResponseData> hospitalBind(@Body HospitalBindRequest bindRequest) {

        // The bind request object becomes the JSON body, and only the HospitalBindResponseData
        // payload is emitted.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                hospitalBind(bindRequest).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 绑定医生
     */
    public static Observable<BaseResponse> userRelation(@Body UserRelationRequest request) {

        // No RespParse step, so the subscriber receives the whole BaseResponse and must check its
        // outcome itself.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                userRelation(request)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询疗程数
     */
    public static Observable<List<TreatNumResponseData>> treatNum(@Path("uid") String uid, @Query("serviceId") String serviceId) {

        // Trace: treatNum("u1", "s1") requests /device/user-treatment/list/u1?serviceId=s1, and
        // the list of course numbers is emitted.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                treatNum(uid,serviceId).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 诊疗历史
     */
    public static Observable<TreatHistoryResponseData> treatHistory(@Query("id") String id) {

        // id is sent as a query parameter, giving /device/user-treatment/detail?id=..., and a null
        // id drops the parameter.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                treatHistory(id).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 康复记录
     */
    public static Observable<List<TreatRecordResponseData>> treatRecord(@Path("treatmentId") String treatmentId, @Path("courseId") String courseId) {

        // Both arguments are Strings and fill the path positionally, so treatRecord("t1", "c1")
        // requests /device/user-acography/treatment/t1/c1. Swapping the arguments swaps the
        // segments without any compile error.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                treatRecord(treatmentId,courseId).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 康复报告
     */
    public static Observable<ReportListResponseData> reportList(@Query("pageSize") String pageSize,
                                                                @Query("uid") String uid,
                                                                @Query("startTime") String startTime,
                                                                @Query("endTime") String endTime,
                                                                @Query("deviceCode") String deviceCode,
                                                                @Query("serviceId") String serviceId,
                                                                @Query("page") String page,
                                                                @Query("name") String name,
                                                                @Query("phonenum") String phonenum,
                                                                @Query("businessType") String businessType) {

        // Ten String arguments are forwarded positionally. They must stay in exactly the order
        // HomeService declares, because a misordered argument still compiles and silently lands in
        // the wrong query parameter. Unused filters can be null.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                reportList(pageSize,uid,startTime,endTime,deviceCode,serviceId,page,name,phonenum,businessType)
                .map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 方案列表
     */
    public static Observable<SchemeListResponseData> schemeList(@Query("status") String status,
                                                                @Query("uid") String uid,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("pageNo") String pageNo) {
        // This endpoint pages with "pageNo", unlike reportList and changKangTreattList, which use
        // "page". Trace: status "1", uid "u1", pageSize "20", pageNo "1" yields
        // ?status=1&uid=u1&pageSize=20&pageNo=1.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                schemeList(status,uid,pageSize,pageNo).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 康复记录
     */
    public static Observable<ChangKangTreattListResponseData> changKangTreattList(@Query("pageSize") String pageSize,
                                                                                  @Query("page") String page,
                                                                                  @Query("uid") String uid,
                                                                                  @Query("deviceCode") String deviceCode,
                                                                                  @Query("name") String name,
                                                                                  @Query("status") String status,
                                                                                  @Query("courseId") String courseId,
                                                                                  @Query("serviceId") String serviceId,
                                                                                  @Query("serviceType") String serviceType,
                                                                                  @Query("recipeId") String recipeId,
                                                                                  @Query("treatmentId") String treatmentId
    ) {

        // Eleven String arguments are forwarded in declaration order, and any left null are
        // omitted from the query.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                changKangTreattList(pageSize,page,uid,deviceCode,name,status,courseId,serviceId,serviceType,recipeId,treatmentId)
                .map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 医生列表
     */
    public static Observable<List<DoctorListResponseData>> doctorList(@Query("time") String time,
                                                                        @Query("workNo") String workNo,
                                                                        @Query("name") String name,
                                                                        @Query("orgId") String orgId) {
        // Nulls drop filters here too. For example, passing only orgId "7" sends
        // /device/watch/list?orgId=7.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                doctorList(time,workNo,name,orgId).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 商品详情
     */
    public static Observable<ProductDetailResponseData> productDetail(@Path("prodId") String prodId) {

        // prodId fills the path, so productDetail("p9") requests /shop/product/p9 and emits only
        // the detail payload.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                productDetail(prodId).map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 注册Xyt用户建档
     */
    public static Observable<BaseResponse> registerXytDevice(@Body XytDeviceRegisterData requestData) {

        // Returns the envelope unmapped, like userRelation, so the caller judges success from the
        // BaseResponse.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                registerXytDevice(requestData)
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 获取shi
     */
    public static Observable<QuestionnaireData> QuestionnaireQuery(@Path("uid") String uid,
                                                         @Path("serviceId") String serviceId) {

        // uid and serviceId fill the two path segments in that order, and the QuestionnaireData
        // payload is extracted from the envelope.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                QuestionnaireQuery(uid,serviceId)
                .map(new RespParse<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * 保存shi
     */
    public static Observable<BaseResponse> QuestionnaireSave(@Body QuestionnaireSaveRequest request) {

        // Posts the request as the body and emits the raw BaseResponse, since there is no typed
        // payload to extract.
        return RetrofitUtil.getInstance().build().create(HomeService.class).
                QuestionnaireSave(request)
                .compose(RetrofitUtil.applySchedulers());
    }
}
