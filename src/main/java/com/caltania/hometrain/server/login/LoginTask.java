/*
 * Wraps each LoginService endpoint in a static method that gets a service proxy from RetrofitUtil,
 * makes the call and attaches RetrofitUtil's scheduler transformer last. Calls whose envelope
 * carries a typed payload are first mapped through RespParse, so subscribers receive the payload
 * type itself, as the return types show. smsRandom, updateInfo and removeAccount skip that step
 * and emit the BaseResponse unchanged.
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
import com.caltania.hometrain.server.RespParse;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class LoginTask {

    /**
     * The request's appType field is used twice: as the path segment and inside the serialized
     * body, so appType "phone" posts to /device/version/software/phone. A null body throws a
     * NullPointerException while the arguments are evaluated, so no request is made.
     */
    public static Observable<UpgradeResponse> upgrade(@Body UpgradeRequest body) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                upgrade(body.appType, body).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<TouristResponseData> touristInfo() {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                touristInfo().
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<LoginResponseData> smsLogin(@Body SmsLoginRequest request) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                smsLogin(request).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Only the transport envelope comes back, with no RespParse step, so any status it carries is
     * left to the subscriber to read.
     */
    public static Observable<BaseResponse> smsRandom(@Body SmsRandomRequest request) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                smsRandom(request).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * url is passed straight to the Url parameter; a relative value resolves against the base URL
     * and an absolute one replaces it.
     */
    public static Observable<LoginResponseData> realName(@Url String url, @Body RealNameRequest request) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).realName(url, request).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<LoginResponseData> weixinLogin(@Body WeiXinLoginRequest request) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                weixinLogin(request).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<BaseResponse> updateInfo(@Body UpdateInfoRequest request) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                updateInfo(request).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * A null type leaves the groupid query parameter off the request rather than sending an empty
     * value.
     */
    public static Observable<List<DictItemResponseData>> dictItem(@Query("groupid") String type) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                dictItem(type).
                map(new RespParse<>()).
                compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Like smsRandom, the envelope is returned unparsed.
     */
    public static Observable<BaseResponse> removeAccount(@Body RemoveAccountRequest request) {
        return RetrofitUtil.getInstance().build().create(LoginService.class).
                removeAccount(request).
                compose(RetrofitUtil.applySchedulers());
    }
}
