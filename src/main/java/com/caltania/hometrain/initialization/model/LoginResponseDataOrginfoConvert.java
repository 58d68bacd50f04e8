/*
 * Turns LoginResponseDataOrginfo into JSON text and back with a Gson from GsonUtil.create(),
 * letting LoginResponseDataDao keep it in a TEXT column.
 */
package com.caltania.hometrain.initialization.model;

import com.caltania.hometrain.vendor.utils.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LoginResponseDataOrginfoConvert implements PropertyConverter<LoginResponseDataOrginfo, String> {

    /**
     * 通过String转换成LoginResponseDataOrginfo
     * 用于在读取时进行转换的逻辑
     */
    @Override
    public LoginResponseDataOrginfo convertToEntityProperty(String s) {

        // The DAO calls this only for a non-null column, and a new Gson is built on each call.
        return GsonUtil.create().fromJson(s,LoginResponseDataOrginfo.class);
    }

    /**
     * 通过LoginResponseDataOrginfo转换成String
     * 用于持久化进入到数据库时的逻辑
     */
    @Override
    public String convertToDatabaseValue(LoginResponseDataOrginfo entityProperty) {
        // Called only for a non-null orgInfo; the resulting text is bound to column 4.
        return GsonUtil.create().toJson(entityProperty);
    }
}
