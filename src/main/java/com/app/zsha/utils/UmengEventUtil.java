/*
 * Reports login, logout and registration events to Umeng analytics through MobclickAgent, each
 * either as a bare count or with a userid and phone attribute map.
 */
package com.app.zsha.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventUtil {

    /**
     * 登录使用方式2,这样可以上传统计参数
     * @param context
     * @param userid    上传用户id
     * @param loginType
     * */
    public static void toLogin(Context context, String userid, String loginType){
        // loginType is sent under the "phone" key, the same attribute key that logout and register
        // use, so all three events carry userid and phone attributes.
        Map<String, String> map2 = new HashMap<>();
        map2.put("userid",userid);
        map2.put("phone",loginType);
        MobclickAgent.onEvent(context,"login_in",map2);
    }

    /**
     * 登录使用方式1,这样只有统计的点击
     * */
    public static void toLogin(Context context){
        // Uses the same "login_in" event id as the attributed overload, so both count toward one
        // event.
        MobclickAgent.onEvent(context,"login_in");
    }

    /**
     * 退出登录事件统计2
     * @param userid  退出用户的id
     * @param phone   用户手机号(code)
     * */
    public static void toLogout(Context context, String userid, String phone){
        Map<String, String> map =new HashMap<>();
        map.put("userid",userid);
        map.put("phone",phone);
        MobclickAgent.onEvent(context,"logout",map);
    }

    /**
     * 退出登录事件统计
     * */
    public static void toLogout(Context context){
        MobclickAgent.onEvent(context,"logout");
    }

    /**
     * 用户注册上报id,和注册的账号
     * */
    public static void toRegister(Context context, String userid, String phoneOrAccount){
        Map<String, String> map =new HashMap<>();
        map.put("userid",userid);
        map.put("phone",phoneOrAccount);
        MobclickAgent.onEvent(context,"register",map);
    }

    public static void toRegister(Context context){
        MobclickAgent.onEvent(context,"register");
    }
}
