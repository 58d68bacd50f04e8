/*
 * Exposes each PersonalService endpoint as a static method that gets a proxy via RetrofitUtil,
 * makes the call and applies RetrofitUtil's scheduler transformer last. The six lookups with typed
 * payloads are mapped through RespParse first, so subscribers get the list or object directly.
 * healthyModify, healthyUpload, deviceRegister and locationUpload emit the BaseResponse envelope
 * as received.
 */
package com.caltania.hometrain.server.personal;

import com.caltania.hometrain.business.chat.model.ConversationMemberResponseData;
import com.caltania.hometrain.business.personal.model.CustomerResponseData;
import com.caltania.hometrain.business.personal.model.DeviceRegisterRequest;
import com.caltania.hometrain.business.personal.model.HealthyListResponseData;
import com.caltania.hometrain.business.personal.model.HealthyModifyRequest;
import com.caltania.hometrain.business.personal.model.HealthyUploadRequest;
import com.caltania.hometrain.business.personal.model.SystemMessageResponseData;
import com.caltania.hometrain.business.personal.model.WorkInfoResponseData;
import com.caltania.hometrain.business.personal.model.WorkListResponseData;
import com.caltania.hometrain.initialization.model.LocationRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.RespParse;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PersonalTask {

    /**
     * Returns the unwrapped list; a null uid sends the request without the uid parameter.
     */
    public static Observable<List<HealthyListResponseData>> healthyList(@Query("uid") String uid) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                healthyList(uid).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Sends a PUT to the same path healthyUpload POSTs to; the envelope is not passed through
     * RespParse.
     */
    public static Observable<BaseResponse> healthyModify(@Body HealthyModifyRequest request) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                healthyModify(request).
                compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<BaseResponse> healthyUpload(@Body HealthyUploadRequest request) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                healthyUpload(request).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * orgId fills the {orgId} segment, so "12" requests /sys/work-info/org/12, and a null makes
     * Retrofit fail the request instead of sending it.
     */
    public static Observable<WorkInfoResponseData> workInfo(@Path("orgId") String orgId) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                workInfo(orgId).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * uid becomes a path segment here rather than a query parameter, unlike healthyList and
     * customer.
     */
    public static Observable<List<WorkListResponseData>> workList(@Path("uid") String uid) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                workList(uid).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Customer-service info uses uid as a query value, so a null omits it.
     */
    public static Observable<CustomerResponseData> customer(@Query("uid") String uid) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                customer(uid).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Push token registration returns the raw envelope with no RespParse step.
     */
    public static Observable<BaseResponse> deviceRegister(@Body DeviceRegisterRequest request) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                deviceRegister(request).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * System messages are unwrapped to a list before the scheduler transformer is applied.
     */
    public static Observable<List<SystemMessageResponseData>> systemMessage(@Query("uid") String uid) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                systemMessage(uid).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * conversationId goes out as a query parameter, and the member list arrives already unwrapped.
     */
    public static Observable<List<ConversationMemberResponseData>> queryChatMember(@Query("conversationId") String conversationId) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                queryChatMember(conversationId).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Location upload yields the raw envelope, like the other write calls.
     */
    public static Observable<BaseResponse> locationUpload(@Body LocationRequest request) {
        return RetrofitUtil.getInstance().build().create(PersonalService.class).
                locationUpload(request).
                compose(RetrofitUtil.applySchedulers());
    }
}
