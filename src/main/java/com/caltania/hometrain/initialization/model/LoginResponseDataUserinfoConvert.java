/*
 * Turns LoginResponseDataUserinfo into JSON text and back with a Gson from GsonUtil.create(),
 * letting LoginResponseDataDao keep it in a TEXT column.
 */
package com.caltania.hometrain.initialization.model;

import com.caltania.hometrain.vendor.utils.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 将实体类的对象转为Database里能识别的类型
 */

public class LoginResponseDataUserinfoConvert implements PropertyConverter<LoginResponseDataUserinfo, String> {
    /**
     * 通过String转换成LoginResponseDataUserinfo
     * 用于在读取时进行转换的逻辑
     */
    @Override
    public LoginResponseDataUserinfo convertToEntityProperty(String s) {

        // The DAO calls this only for a non-null column, and a new Gson is built on each call.
        return GsonUtil.create().fromJson(s,LoginResponseDataUserinfo.class);
    }

    /**
     * 通过LoginResponseDataUserinfo转换成String
     * 用于持久化进入到数据库时的逻辑
     */
    @Override
    public String convertToDatabaseValue(LoginResponseDataUserinfo entityProperty) {
        // Called only for a non-null userInfo; the resulting text is bound to column 3.
        return GsonUtil.create().toJson(entityProperty);
    }
}
