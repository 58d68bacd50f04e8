/*
 * Declares the HTTP endpoints for app upgrade checks, the tourist entry, SMS code and WeChat
 * login, real-name verification, profile updates, dictionary lookup and account cancellation as a
 * Retrofit interface. LoginTask obtains its proxy through RetrofitUtil. Each method yields an
 * RxJava Observable of a BaseResponse envelope. The envelope is typed with its payload where one
 * is expected and left raw where none is declared.
 */
package com.caltania.hometrain.server.login;

import com.caltania.hometrain.business.personal.model.RemoveAccountRequest;
import com.caltania.hometrain.initialization.model.DictItemResponseData;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.RealNameRequest;
import com.caltania.hometrain.initialization.model.SmsLoginRequest;
import com.caltania.hometrain.initialization.model.SmsRandomRequest;
import com.caltania.hometrain.initialization.model.TouristResponseData;
import com.caltania.hometrain.initialization.model.UpdateInfoRequest;
import com.caltania.hometrain.initialization.model.UpgradeRequest;
import com.caltania.hometrain.initialization.model.UpgradeResponse;
import com.caltania.hometrain.initialization.model.WeiXinLoginRequest;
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
 * Paths that start with a slash resolve against the host of the configured base URL and replace
 * any path the base carries. A null argument for a Path parameter makes Retrofit fail the call,
 * while a null Query value is simply left out of the URL. realName has no path on its annotation,
 * so its full target comes from its Url argument.
 */
public interface LoginService {

    // 软件升级
    @POST("/device/version/software/{appType}")
    Observable<BaseResponse<UpgradeResponse>> upgrade(@Path("appType") String type,
                                                      @Body UpgradeRequest request);

    // 体验入口
    @POST("/device/experience/data")
    Observable<BaseResponse<TouristResponseData>> touristInfo();

    // 登录
    @POST("/device/user/sms/login")
    Observable<BaseResponse<LoginResponseData>> smsLogin(@Body SmsLoginRequest request);

    // 发送验证码
    @POST("/device/sms/random")
    Observable<BaseResponse> smsRandom(@Body SmsRandomRequest request);

    // 实名认证
    @POST
    Observable<BaseResponse<LoginResponseData>> realName(@Url String url,
                                                         @Body RealNameRequest request);

    // 微信登录接口
    @POST("/device/weixin/login")
    Observable<BaseResponse<LoginResponseData>> weixinLogin(@Body WeiXinLoginRequest data);

    // 更新用户信息
    @POST("/device/user/update/info")
    Observable<BaseResponse> updateInfo(@Body UpdateInfoRequest request);

    // 字典内容
    @GET("/device/dict-item/list-group-item")
    Observable<BaseResponse<List<DictItemResponseData>>> dictItem(@Query("groupid") String type);

    // 注销账号
    @POST("/device/user/cancel/account")
    Observable<BaseResponse> removeAccount(@Body RemoveAccountRequest request);

}
