/* Stand-in for JPush's Huawei plugin service: takes the HMS callbacks handed on to it; with no JPush server they go nowhere. */
package cn.jpush.android.service;

import com.huawei.hms.push.HmsMessageService;

public class PluginHuaweiPlatformsService extends HmsMessageService {
}
