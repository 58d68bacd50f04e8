/*
 * Routes a caller's callbacks according to the logged-in user's uid and the device type. Tourists
 * get touristCode or are sent to the login screen, signed-in users get loginCode, and tablets get
 * padCode. The interface methods default to empty bodies, so callers override only the cases they
 * handle.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.Context;
import android.content.Intent;

import com.caltania.hometrain.initialization.activity.LoginActivity;
import com.caltania.hometrain.initialization.model.LoginResponseData;

public class Utility
{
    /**
     * 根据用户信息 处于不同模式 执行不同功能操作
     */
    public static void codeForTouristerOrRegister(UtilityInterface ui)
    {
        LoginResponseData loginData = UserUtil.getInstance().loginResp;
        // Requires UserUtil to already hold a login response with userInfo and uid set; otherwise
        // this line throws a NullPointerException.
        if (loginData.userInfo.uid.equals("19000000000"))
        {//游客身份
            if (ui != null)
            {
                ui.touristCode();

            }
        }
        else
        {//登录状态
            if (ui != null)
            {
                ui.loginCode();
            }
        }
    }

    /**
     * 根据用户信息 判断是否登录 执行不同功能操作
     */
    public static void codeForRegister(UtilityInterface ui, Context context)
    {
        LoginResponseData loginData = UserUtil.getInstance().loginResp;
        if (loginData.userInfo.uid.equals("19000000000"))
        {//游客身份
            ToastUtil.showShort("该功能需要登录才能使用！");
            // Tourists never reach loginCode here: they see a toast and are sent to LoginActivity
            // instead.
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        else
        {//登录状态
            if (ui != null)
            {
                ui.loginCode();
            }
        }
    }

    /**
     * 根据用户手机类型 判断不同执行功能
     */
    public static void codeForPad(Context context, UtilityInterface ui)
    {
        // Phones get no callback at all, since there is no else branch.
        if (ScreenUtils.isTablet(context))
        {//平板
            if (ui != null)
            {
                ui.padCode();
            }

        }
    }

    public interface UtilityInterface
    {
        default void touristCode()
        {
        }

        default void loginCode()
        {
        }

        default void padCode() {}
    }
}
