/*
 * Singleton holding a map of header names to values. The map is seeded with fixed values and with
 * fields from the login data in UserUtil. Every put writes to both SysSharePres and the map, and
 * get falls back to SysSharePres for keys the map lacks. Call reset after the login data changes
 * to reload token, orgId and uid.
 */
package com.caltania.hometrain.server;

import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.vendor.utils.Maps;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.Map;

public class RequestHeader {

    /**
     * Created eagerly at class load, so the constructor's reset reads whatever login data UserUtil
     * holds at that moment.
     */
    private static final RequestHeader ourInstance = new RequestHeader();
    private Map<String, String> headers = Maps.newHashMap();

    public static RequestHeader getInstance() {

        return ourInstance;
    }

    private RequestHeader() {
        reset();
    }

    public void reset() {
        // appType is written with the same fixed value on every reset.
        put("appType", "12");

        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        // Each login-derived header is added only when its whole reference chain is non-null.
        // reset never removes keys, so earlier values stay when later login data lacks them.
        if (loginResp != null && loginResp.token != null) {
            put("token", loginResp.token);
        }
        // The version header is the app version code converted to a decimal string.
        put("version", String.valueOf(StringUtil.appVersionCode()));
        if (loginResp != null&&loginResp.orgInfo!=null && loginResp.orgInfo.orgId!=null) {
            put("orgId", loginResp.orgInfo.orgId);
        }
        if (loginResp != null &&loginResp.userInfo!=null&& loginResp.userInfo.uid!=null) {
            put("uid", loginResp.userInfo.uid);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void put(String key, String value) {
        // Writes through to SysSharePres, so get can still find the value when the map has no such
        // key.
        SysSharePres.getInstance().putString(key, value);
        headers.put(key, value);
    }

    public String get(String key) {
        // A key present in the map wins, even when its value is null. Otherwise SysSharePres
        // supplies the value.
        String value = "";
        if (headers.containsKey(key)) {
            value = headers.get(key);
        } else {
            value = SysSharePres.getInstance().getString( key);
        }
        return value;
    }
}
