/*
 * Exposes the training backend calls as static methods that return RxJava Observables. Each method
 * calls RetrofitUtil.getInstance().build(), creates a TrainService proxy, calls the service method
 * of the same name with its arguments, and composes RetrofitUtil.applySchedulers() onto the
 * result. Most methods also map the reply through a new RespParse, so subscribers receive only the
 * typed payload. activateTreatment, queryDictParameter, saveTreatRecord, bluetoothLogSave and
 * cancelTreat skip that step and emit the BaseResponse envelope itself. The class keeps no fields,
 * and build() runs again on every request.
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
import com.caltania.hometrain.server.RespParse;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Callers subscribe to the returned Observable to run a request; each method only prepares it, and
 * the thread handling comes from applySchedulers.
 */
public class TrainTask {
    /**
     * 查询疗程
     *
     * @param uid       uid
     * @param serviceId serviceId
     */
    public static Observable<TreatmentResponseData> queryTreatment(@Path("uid") String uid, @Path("serviceId") String serviceId) {
        // uid and serviceId are passed in this order to the service method, and RespParse turns
        // the envelope into TreatmentResponseData.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryTreatment(uid, serviceId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }


    /**
     * Same arguments as queryTreatment, but it calls queryWJTreatment and emits
     * BrainTreatmentResponseData.
     */
    public static Observable<BrainTreatmentResponseData> queryWJTreatment(@Path("uid") String uid, @Path("serviceId") String serviceId) {
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryWJTreatment(uid, serviceId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 脑健服务耳机认证
     */
    public static Observable<OauthResponseData> queryWJOauth(@Path("phoneWj") String phoneWj, @Path("uid") String uid) {
        // phoneWj comes first and uid second, the reverse of the treatment queries.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryWJOauth(phoneWj, uid).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询疗程课时
     */
    public static Observable<List<TreatmentUnitsResponseData>> queryTreatmentUnits(@Path("treatmentId") String treatmentId, @Query("phoneWj") String phoneWj, @Query("uSpId") String uSpId) {
        // The treatment id and the two query values are forwarded unchanged, and the parsed
        // payload is a list of units.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryTreatmentUnits(treatmentId, phoneWj, uSpId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询眼科疗程课时
     */
    public static Observable<List<TreatmentUnitsResponseData>> queryYakTreatmentUnits(@Path("treatmentId") String treatmentId) {
        // Needs only the treatment id, with no headset or scheme identifiers.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryYakTreatmentUnits(treatmentId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询疗程课时游戏
     *
     * @param uid           用户uid
     * @param phoneWj       设备唯一标识 （耳机mac地址）
     * @param userProgramId 康复方案uspid
     * @param treatmentId   疗程id
     */
    public static Observable<List<TreatmentGamesResponseData>> queryTreatmentGames(@Query("uid") String uid, @Query("phoneWj") String phoneWj, @Query("userProgramId") String userProgramId, @Query("treatmentId") String treatmentId) {
        // The four identifiers are forwarded in the order uid, phoneWj, userProgramId,
        // treatmentId, and that order must match the service method.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryTreatmentGames(uid, phoneWj, userProgramId, treatmentId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询眼科疗程课时游戏
     *
     * @param unitId 课时id
     */
    public static Observable<List<TreatmentGamesResponseData>> queryYakTreatmentGames(@Path("unitId") String unitId) {
        // Looks games up by unit id alone, unlike queryTreatmentGames, which needs user, device,
        // scheme and treatment ids.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryYakTreatmentGames(unitId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 激活疗程
     *
     * @param treatmentId 疗程id
     */
    public static Observable<BaseResponse> activateTreatment(@Path("treatmentId") String treatmentId) {
        // There is no RespParse map here, so the subscriber gets the BaseResponse and must check
        // its result itself.
        return RetrofitUtil.getInstance().build().create(TrainService.class).activateTreatment(treatmentId).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询评估报告
     *
     * @param phoneWj     耳机mac地址
     * @param pageNum     页码
     * @param pageSize    每页记录条数
     * @param type        类型（1.评估 2.疗程）
     * @param treatmentId 疗程uspId
     */
    public static Observable<TreatmentReportResponseData> queryTreatmentReport(@Query("phoneWj") String phoneWj, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("type") String type, @Query("symbol") String treatmentId) {
        // Paging values travel as strings. The last argument is named treatmentId but is sent
        // under the query key symbol. For example, page 1 of 10 evaluation reports is pageNum "1",
        // pageSize "10", type "1".
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryTreatmentReport(phoneWj, pageNum, pageSize, type, treatmentId).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 根据id查询字典值
     *
     * @param id id
     */
    public static Observable<BaseResponse> queryDictParameter(@Path("id") String id) {
        // Emits the raw BaseResponse, so reading the dictionary value is left to the caller.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryDictParameter(id).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询服务列表
     *
     * @param funcType 服务类型
     */
    public static Observable<List<ServiceResponseData>> queryService(@Query("businessType") String funcType) {
        // The value named funcType is sent as the businessType query parameter.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryService(funcType).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 尝康购买服务
     */
    public static Observable<ChangKangServiceResponseData> changKangService(@Query("id") String id) {
        // The id is forwarded as a query value, and the reply is parsed into
        // ChangKangServiceResponseData.
        return RetrofitUtil.getInstance().build().create(TrainService.class).changKangService(id).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 获取方案详情
     */
    public static Observable<List<RecipeDetailResponseData>> recipeDetail(@Url String url) {
        // The caller supplies the complete request address, which is passed straight to the
        // service method.
        return RetrofitUtil.getInstance().build().create(TrainService.class).recipeDetail(url).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 获取评估报告
     */
    public static Observable<GeneratorAssessmentResp> generatorAssessment(@Body GeneratorAssessmentReq req) {
        // req must be non-null, since req.uid is read before the call; uid is then passed both on
        // its own and inside the body.
        return RetrofitUtil.getInstance().build().create(TrainService.class).generatorAssessment(req.uid, req).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 上报训练记录
     */
    public static Observable<BaseResponse> saveTreatRecord(@Body RecipeModel req) {
        // Same pattern as generatorAssessment: req.uid is read first, so a null req throws before
        // any request is made.
        return RetrofitUtil.getInstance().build().create(TrainService.class).saveTreatRecord(req.uid, req).compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<BaseResponse> bluetoothLogSave(@Body BluetoothSaveReq req) {
        // Unlike the other body uploads, only the request object is passed, with no separate uid.
        return RetrofitUtil.getInstance().build().create(TrainService.class).bluetoothLogSave(req).compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 查询设备参数
     */
    public static Observable<DeviceParamsResponseData> queryDeviceParams(@Path("clientDevice") String clientDevice) {
        // Reads device parameters by client device id, parsed into DeviceParamsResponseData.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryDeviceParams(clientDevice).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<BaseResponse> cancelTreat(@Path("treatmentId") String treatmentId, @Path("courseId") String courseId, @Path("endTime") long endTime) {
        // endTime is forwarded as a long, alongside the treatment and course ids, and the raw
        // BaseResponse is emitted.
        return RetrofitUtil.getInstance().build().create(TrainService.class).cancelTreat(treatmentId, courseId, endTime).compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<List<XytDeviceTrainResponseData>> queryXytDeviceData(@Path("dataType") String dataType) {
        // The dataType string picks which device data is fetched, and the result is parsed into a
        // list.
        return RetrofitUtil.getInstance().build().create(TrainService.class).queryXytDeviceData(dataType).map(new RespParse<>()).compose(RetrofitUtil.applySchedulers());
    }


}
