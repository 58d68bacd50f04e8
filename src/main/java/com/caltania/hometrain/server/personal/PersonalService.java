/*
 * Declares the personal-centre endpoints as a Retrofit interface used by PersonalTask: health
 * records, organization details and lists, chat members, customer-service info, push token
 * registration, system messages and location upload. Read endpoints return a BaseResponse typed
 * with their payload, and the write endpoints return the raw envelope.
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * healthyModify and healthyUpload share /device/user/health/records and differ only in verb, PUT
 * versus POST, so changing one path means checking the other. Endpoints span the /device, /sys and
 * /sms prefixes under the same base URL. uid and orgId are Path segments in workInfo and workList,
 * so a null there makes Retrofit fail the call, whereas a null uid in the Query methods just drops
 * the parameter.
 */
public interface PersonalService {

    // 用户健康档案列表
    @GET("/device/user/health/list")
    Observable<BaseResponse<List<HealthyListResponseData>>> healthyList(@Query("uid") String uid);

    // 用户健康档案修改
    @PUT("/device/user/health/records")
    Observable<BaseResponse> healthyModify(@Body HealthyModifyRequest request);

    // 用户健康档案上传
    @POST("/device/user/health/records")
    Observable<BaseResponse> healthyUpload(@Body HealthyUploadRequest request);

    // 获取机构详情
    @GET("/sys/work-info/org/{orgId}")
    Observable<BaseResponse<WorkInfoResponseData>> workInfo(@Path("orgId") String orgId);

    // 查询机构列表
    @GET("/device/user/list-user-orgs/{uid}")
    Observable<BaseResponse<List<WorkListResponseData>>> workList(@Path("uid") String uid);

    // 查询聊天成员
    @GET("/sms/conversation/members")
    Observable<BaseResponse<List<ConversationMemberResponseData>>> queryChatMember(@Query("conversationId") String conversationId);

    // 个人中心-客服信息
    @GET("/device/watch/customer_service")
    Observable<BaseResponse<CustomerResponseData>> customer(@Query("uid") String uid);

    // 推送设备注册
    @POST("/sms/push/token")
    Observable<BaseResponse> deviceRegister(@Body DeviceRegisterRequest request);

    // 系统消息
    @GET("/device/app/msg/top")
    Observable<BaseResponse<List<SystemMessageResponseData>>> systemMessage(@Query("uid") String uid);

    // 定位数据上传
    @POST("/device/user-location/create")
    Observable<BaseResponse> locationUpload(@Body LocationRequest request);
}
