/*
 * Turns JPush notifications into app navigation, and manages the JPush alias and notification
 * style. onReceive and onClick both read the integer "type" from the notification's JSON extras
 * and branch on it. Most branches call isAppAlive, then either open a dedicated push activity with
 * a parsed bean or start the package's launch intent with "extra:jpush_code" and related extras
 * attached. Codes without their own branch go through startNewTask, which uses jumpByJpushCode
 * when the app has a task and the launch intent otherwise. Sound and vibration choices are stored
 * in the "jpush_state" preferences so the getters can report them later.
 */
package com.app.zsha.jpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.api.TagAliasCallback;

import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.activity.CommunicationContactsActivity;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.activity.NewFriendPushActivity;
import com.app.zsha.activity.push.OAVisitorPushActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.bean.zuanshi.WebLoginResult;
import com.app.zsha.city.activity.CityMessageBoxNewsMessageActivity;
import com.app.zsha.city.activity.CityMessageBoxOrderMessageActivity;
import com.app.zsha.city.activity.CityMessageBoxShopMessageActivity;
import com.app.zsha.city.activity.CityMessageBoxUserMessageActivity;
import com.app.zsha.extend.KotlinUtilKt;
import com.app.zsha.fragment.CommunicationFragment;
import com.app.zsha.fragment.CommunicationMomentsFragment;
import com.app.zsha.mine.author.ui.AuthorLoginActivity;
import com.app.zsha.oa.activity.OAApprovePushActivity;
import com.app.zsha.oa.attendance.old.OAAttendancePushActivity;
import com.app.zsha.oa.activity.OAAuthPushActivity;
import com.app.zsha.oa.activity.OACameraPolicePushActivity;
import com.app.zsha.oa.activity.OAJPushActivity;
import com.app.zsha.oa.activity.OANewApplyPushActivity;
import com.app.zsha.oa.activity.OANewResumePushActivity;
import com.app.zsha.oa.bean.CameraPushBean;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;
import com.app.zsha.oa.hr.activity.MineResumeIndexActivity;
import com.app.zsha.utils.IntentConfig;
import com.google.gson.Gson;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:极光推送辅助类
 */

public class JpushUtil {

    private static final String TAG = "JpushUtil";

    /**
     * 清除极光推送别名
     *
     * @param context
     */
    public static void cleanAlias(Context context) {
        // Passes an empty alias rather than null, because setAlias returns early on null; the
        // empty string goes on to the SDK like any other alias.
        setAlias(context, "");
    }

    /**
     * 设置极光推送别名
     *
     * @param context
     * @param alias
     */
    public static void setAlias(final Context context, final String alias) {
        // A null alias or context is ignored silently, so no SDK call, callback or retry happens.
        if (alias == null || context == null) {
            return;
        }
        // init is called on every alias request, so this method can be used without a separate
        // initialisation step.
        JPushInterface.init(context);
        // Passing null tags sets only the alias; the result arrives later through the callback.
        JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {

            @Override
            public void gotResult(int resultCode, final String resultAlias, Set<String> set) {
                // Only 6002 triggers a retry; 0 is logged as success and any other code is logged
                // as a failure.
                switch (resultCode) {
                    case 0:
                        String logs = "Set tag and alias success, alias = " + resultAlias + "; tags = " + set;
                        // Inside the anonymous callback, getClass() is that anonymous class, so
                        // that is the class LogUtil receives.
                        LogUtil.info(getClass(), logs);
                        break;

                    case 6002:
                        // 设置失败时延时1秒后重试
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1000);
                                    setAlias(context, resultAlias);
                                    LogUtil.info(getClass(), "reset");
                                } catch (InterruptedException e) {
                                    // An interrupted sleep skips the retry, so the alias stays
                                    // unset until setAlias is called again.
                                    LogUtil.error(getClass(), e.getMessage());
                                }
                            }
                        }.start();
                        break;

                    default:
                        // logs reuses the variable declared under case 0; this is legal because
                        // all cases share the switch block's scope.
                        logs = "Failed with errorCode = " + resultCode + " alias = " + resultAlias + "; tags = " + set;
                        LogUtil.info(getClass(), logs);
                }
            }
        });
        // resumePush runs right after the alias request, so push delivery is switched back on by
        // every setAlias and cleanAlias call, including clearing.
        JPushInterface.resumePush(context);
    }

    /**
     * 在onResume中调用极光推送
     *
     * @param context
     */
    public static void onResume(Context context) {
        // Delegates to the SDK's activity-resume hook; onPause below is its counterpart.
        JPushInterface.onResume(context);
    }

    /**
     * 在onPause中调用极光推送
     *
     * @param context
     */
    public static void onPause(Context context) {
        JPushInterface.onPause(context);
    }

    /**
     * 设置极光推送通知栏的样式（仅提供了声音和震动的选择）
     *
     * @param context
     * @param enableSound
     * @param enableVibrate
     */
    public static void setNotificationStyle(Context context, boolean enableSound, boolean enableVibrate) {
        // The choice is saved before the builder is made, so getJpushSound and getJpushVibrate
        // report the new values straight away.
        saveJpushVoice(context, enableSound, enableVibrate);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        // Lights are included in every combination, and sound and vibration are added per flag.
        // For example, enableSound=true and enableVibrate=false give DEFAULT_SOUND |
        // DEFAULT_LIGHTS.
        if (enableSound && enableVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (enableSound) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (enableVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        // Registers under builder id 1. setCustomNotificationStyle uses the same id, so whichever
        // of the two runs last replaces the other.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * Applies the same sound and vibration rules as setNotificationStyle, but with a custom layout
     * whose image, title and content views are given by id, and with a different status bar icon.
     */
    public static void setCustomNotificationStyle(Context context, boolean enableSound, boolean enableVibrate) {
        saveJpushVoice(context, enableSound, enableVibrate);
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, R.layout.customer_notification_jpush, R.id.notification_image, R.id.notification_title, R.id.notification_content);
        builder.statusBarDrawable = R.drawable.com_default_head_ic;
        if (enableSound && enableVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (enableSound) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (enableVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * commit writes synchronously, so both values are stored before the caller goes on to register
     * its notification builder.
     */
    private static void saveJpushVoice(Context context, Boolean isSound, Boolean isVibrate) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_state", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isSound", isSound);
        editor.putBoolean("isVibrate", isVibrate);
        editor.commit();
    }

    /**
     * Defaults to true when nothing has been saved, so a fresh install reports sound as on.
     */
    public static boolean getJpushSound(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_state", context.MODE_PRIVATE);
        return preferences.getBoolean("isSound", true);
    }

    /**
     * Like getJpushSound, defaults to true when no choice has been saved.
     */
    public static boolean getJpushVibrate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_state", context.MODE_PRIVATE);
        return preferences.getBoolean("isVibrate", true);
    }

    /**
     * 根据不同的标识实现跳转
     *
     * @param context
     * @param type
     */
    public static void jumpByJpushCode(Context context, int type) {
        // Routes a push code to a screen once the app is running. Every intent carries
        // FLAG_ACTIVITY_NEW_TASK because context need not be an activity, and Android requires
        // that flag when starting from a non-activity context. Codes with no case, such as -1 from
        // unparsable extras, start nothing.
        Intent intent;
        switch (type) {
            // Buyer (100) and merchant (101) order codes open the same order message box.
            case 100://手机端买家订单提醒（如新订单，订单支付成功、订单退款（退款及时性不强，可忽略）、订单取消提醒）
                intent = new Intent(context, CityMessageBoxOrderMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 101://手机端商户订单提醒（如新订单，订单支付成功、订单退款（退款及时性不强，可忽略）、订单取消提醒）
                intent = new Intent(context, CityMessageBoxOrderMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Codes 300, 310 and 602 all open the shop message box.
            case 300://商铺审核提醒
                intent = new Intent(context, CityMessageBoxShopMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 310://商铺审核提醒
            case 602://商铺审核提醒
                intent = new Intent(context, CityMessageBoxShopMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Codes 600 and 601 open the news message box.
            case 600://同城头条消息提醒
            case 601://同城头条消息提醒
                intent = new Intent(context, CityMessageBoxNewsMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 700:
                // With the main screen in front, it switches to view 6 and asks each
                // CommunicationMomentsFragment held by its fragment manager to refresh. Otherwise
                // it starts MainActivity2 with the code as "extra:jpush_code".
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {

                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(6);
                    FragmentTransaction transaction = ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction();
                    transaction.show(new CommunicationFragment());
                    List<Fragment> fragments = ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments();
                    // getFragments can list several fragments, and every
                    // CommunicationMomentsFragment among them is refreshed, not only a visible
                    // one.
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof CommunicationMomentsFragment) {
                            ((CommunicationMomentsFragment) fragment).refreshFragment();
                        }
                    }
                } else {
                    intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", type);
                    context.startActivity(intent);
                }
                break;
            case 910:
            case 901:
                // The cast below needs getmFragment to return a MyMasterIndexFragment once view 4
                // is selected; any other fragment there throws ClassCastException.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).setrefresh();

                } else if (App.getCurrentRunningActivity() instanceof MainActivity2) {

                    ((MainActivity2) context).toreplacemaster();
                    List<Fragment> fragments = ((MainActivity2) context).getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof MyMasterIndexFragment) {
                            ((MyMasterIndexFragment) fragment).setrefresh();
                        }
                    }
                } else {
                    // When the main screen is not in front, MainActivity2 is started and receives
                    // the code instead.
                    intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", type);
                    context.startActivity(intent);
                }

                break;
            // All of these codes land in the order message box, the same screen as 100 and 101.
            case 200:
            case 220:
            case 260:
            case 250:
            case 270:
            case 251:
            case 161:
            case 140:
            case 240:
            case 160:
            case 130:
                intent = new Intent(context, CityMessageBoxOrderMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 900:
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    MyMasterIndexFragment fragment = new MyMasterIndexFragment();
                    FragmentTransaction transaction = ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction();
                    transaction.show(fragment);
                    fragment.setrefresh();
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);

                } else {
                    // When the main screen is not in front, 900 is handed to a newly started
                    // MainActivity2 as "extra:jpush_code".
                    intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", type);
                    context.startActivity(intent);
                }
                break;
            // Codes 411 and 603 to 606 open the user message box.
            case 411:
            case 604:
            case 603:
            case 606:
            case 605:
                //同城的消息设置
                intent = new Intent(context, CityMessageBoxUserMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Parses the whole extras JSON into an AttendanceJpushBean with a new Gson on each call;
     * fields missing from the JSON keep the bean's defaults.
     */
    private static AttendanceJpushBean getAttendanceJpushBean(String extras) {
        Gson gson = new Gson();
        return gson.fromJson(extras, AttendanceJpushBean.class);
    }

    /**
     * Parses extras into a CameraPushBean, then sets the notification text as its message content,
     * because that text comes from the notification itself and not from the extras JSON.
     */
    private static CameraPushBean getCameraPushBean(String extras, String Jpushcontent) {
        Gson gson = new Gson();
        CameraPushBean bean = gson.fromJson(extras, CameraPushBean.class);
        bean.setMsgcontent(Jpushcontent);
        return bean;
    }

    /**
     * If the app is running, the code goes to jumpByJpushCode. Otherwise the package's launch
     * intent is started with NEW_TASK and RESET_TASK_IF_NEEDED and carries the code as
     * "extra:jpush_code". Example: type -1 opens nothing while the app is alive, but a cold app
     * still starts, with code -1 attached.
     */
    private static void startNewTask(Context context, int type) {
        if (isAppAlive(context)) {
            jumpByJpushCode(context, type);
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("extra:jpush_code", type);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only when some returned task has both its top and its base activity in this
     * package; a task based on another app's activity does not count. 200 is only an upper bound
     * on the tasks examined.
     */
    private static boolean isAppAlive(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
            if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName()) && runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Runs when a notification arrives. It parses type from the extras, and each branch then
     * chooses between a dedicated push activity and the launch intent; some branches also post a
     * local notification through NotificationUtils. The conditions are tested in order, so a code
     * that matches an earlier condition never reaches a later one.
     */
    public static void onReceive(Context context, NotificationMessage notificationMessage) {
        int notifactionId = notificationMessage.notificationId;
        String extra = notificationMessage.notificationExtras;
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        JSONObject jsonObject = null;
        // type stays -1 when the extras are empty, are not valid JSON, or lack an integer "type";
        // -1 matches no branch and ends in startNewTask.
        int type = -1;
        try {
            if (!TextUtils.isEmpty(extra)) {
                // jsonObject is assigned before getInt, so it can be non-null while type is still
                // -1 if "type" is missing.
                jsonObject = new JSONObject(extra);
                type = jsonObject.getInt("type");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf keeps the log call working when the extras are null.
        Log.e("---", String.valueOf(extra));

        // 900 and 901 skip bean parsing and go straight to startNewTask, so with the app running
        // they end in jumpByJpushCode's main-screen handling.
        if (type == 900 || type == 901) {
            startNewTask(context, type);
        } else if (type == 800) {//通讯来朋友申请推送
            int unread = -1;
            try {
                // jsonObject is non-null here, because type can only be 800 once the extras have
                // parsed; a missing "unread_count" leaves unread at -1.
                unread = jsonObject.getInt("unread_count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the app is running, NewFriendPushActivity gets the unread count and the
            // notification text. Otherwise only the code is attached to the launch intent, and the
            // unread count is not passed.
            if (isAppAlive(context)) {
                String jpushcontent = getJpushContent(notificationMessage);
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);
                Intent intent = new Intent(context, NewFriendPushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("unread", unread);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                context.startActivity(intent);
            }
        } else if (type == 1100) {//签到考勤提醒

            // If the app is running, 1100 opens the attendance push activity with the parsed bean.
            // Otherwise the launch intent carries the code plus the bean's company type and id.
            if (isAppAlive(context)) {
                String jpushcontent = getJpushContent(notificationMessage);
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);
                Intent intent = new Intent(context, OAAttendancePushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("AttendanceJpushBean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }
        } else if (type == 1200) {//摄像头报警提醒

            // Both paths build the camera bean from the extras plus the notification text. A
            // running app shows it in the alarm activity; a cold start attaches it as
            // "extra:jpush_object_content".
            if (isAppAlive(context)) {
                CameraPushBean bean = getCameraPushBean(extra, getJpushContent(notificationMessage));
                Intent intent = new Intent(context, OACameraPolicePushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CameraPushBean", bean);
                context.startActivity(intent);
            } else {
                CameraPushBean bean = getCameraPushBean(extra, getJpushContent(notificationMessage));
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_object_content", bean);
                context.startActivity(intent);
            }
        } else if (type == 1703 || type == 1101 || type == 410 || type == 4021 || type == 402 || type == 401 || type == 403 || type == 424 || type == 444 || type == 430 || type == 405 || type == 418 || type == 412 || type == 415 || type == 4151 || type == 413 || type == 414 || type == 1100 || type == 431 || type == 436 || type == 432 || type == 433 || type == 1500 || type == 920 || type == 921 || type == 922 || type == 923 || type == 924 || type == 925 || type == 1900 || type == 406 || type == 407 || type == 404 || type == 408 || type == 501) {//OA审批、签卡、声控APP

            // isAchievement marks a 401 whose text contains the announcement marker; such a push
            // is forwarded as code 401401 instead of 401.
            boolean isAchievement = false;
            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);

            // The company type comes from control_type: empty gives 3, "1" gives 1, "3" gives 3,
            // and any other value keeps the company type parsed from the JSON.
            if (TextUtils.isEmpty(bean.getControl_type())) {
                bean.setCompanytype(3);
            } else {
                if (bean.getControl_type().equals("1")) {
                    bean.setCompanytype(1);
                } else if (bean.getControl_type().equals("3")) {
                    bean.setCompanytype(3);
                }
            }

            // Example: a type 401 whose content holds the marker sets isAchievement. The running
            // app then gets TYPE 401401 and a bean whose type is 401401, and a cold start gets
            // "extra:jpush_code" 401401.
            if (type == 401) {//有可能是绩效通知
                if (jpushcontent.contains("绩效智能公告")) {
                    isAchievement = true;
                }
            }
            if (isAppAlive(context)) {
                Intent intent = new Intent(context, OAJPushActivity.class);
                // On this path the code travels under IntentConfig.TYPE, not under
                // "extra:jpush_code".
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isAchievement) {
                    bean.setType(401401);
                    intent.putExtra(IntentConfig.TYPE, 401401);
                } else {
                    intent.putExtra(IntentConfig.TYPE, type);
                }
                intent.putExtra("approvebean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                // On a cold start the bean's id, company type, company id and member id are
                // attached along with the code.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                if (isAchievement) {
                    intent.putExtra("extra:jpush_code", 401401);
                } else {
                    intent.putExtra("extra:jpush_code", type);
                }
                intent.putExtra("extra:jpush_id", bean.getId());
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                intent.putExtra("extra:jpush_memberid", bean.getMember_id());

                // Codes 920, 921 and 924 also carry the bean's year and month.
                if (type == 921 || type == 920 || type == 924) {
                    intent.putExtra("extra:year", bean.getYear());
                    intent.putExtra("extra:month", bean.getMonth());
                }
                context.startActivity(intent);
            }
            // After the screen is opened, a local notification is posted as well; the overload
            // used depends on the type.
            String content = notificationMessage.notificationContent;
            //审批通知
            String id = "";
            // For 401, 410 and 402 the notification's id comes from the raw JSON "id" string
            // (default "") and not from the bean. startNewTask then runs too, and because
            // jumpByJpushCode has no case for these codes, it starts nothing more while the app is
            // alive.
            if (type == 401 || type == 410 || type == 402) {
                if (jsonObject != null) {
                    try {
                        id = jsonObject.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                NotificationUtils.getInstance(context).sendNotification(bean.getMember_id(), notifactionId, id, type, content, bean.getCompanytype(), bean.getCompany_id(), bean.getSource_id());
                startNewTask(context, type);
            } else if (type == 921 || type == 920 || type == 924) {//应发工资、实发工资、考勤异常

                // These three codes hand the whole bean to NotificationUtils instead of its
                // separate fields.
                NotificationUtils.getInstance(context).sendNotification(notifactionId, type, content, bean);

            } else {
                // Every other code in this group passes the bean's own id.
                NotificationUtils.getInstance(context).sendNotification(bean.getMember_id(), notifactionId, bean.getId(), type, content, bean.getCompanytype(), bean.getCompany_id(), bean.getSource_id());
            }
        } else if (type == 403
                || type == 424
                || type == 444
                || type == 430
                || type == 405
                || type == 1500) {//审批推送类型,不推送到系统通知栏

            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);
            if (bean.getControl_type().equals("1")) {
                bean.setCompanytype(1);
            } else if (bean.getControl_type().equals("3")) {
                bean.setCompanytype(3);
            }
            if (isAppAlive(context)) {
                Intent intent = new Intent(context, OAApprovePushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("approvebean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_id", bean.getId());
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }

        } else if (type == 1800 || type == 1801 || type == 1802) {
            // Visitor codes 1800 to 1802 map "1" and "3" as above, but an empty control_type
            // leaves the parsed company type unchanged here.
            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);
            if (bean.getControl_type().equals("1")) {
                bean.setCompanytype(1);
            } else if (bean.getControl_type().equals("3")) {
                bean.setCompanytype(3);
            }
            // With the app running, 1801 opens no screen, while 1800 and 1802 open the visitor
            // activity.
            if (isAppAlive(context)) {
                //访客扫码不需要直接进入app
                if (type != 1801) {
                    OAVisitorPushActivity.Companion.launch(context, bean, jpushcontent);
                }
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }
            // The local notification is posted for all three visitor codes, whether or not a
            // screen was opened.
            NotificationUtils.getInstance(context).sendNotification(notifactionId, type, bean, jpushcontent);
        } else if (type == 2000) {
            try {
                // This check always passes, because type 2000 can only be read from extras that
                // parsed.
                if (!TextUtils.isEmpty(extra)) {
                    WebLoginResult formJPush = new WebLoginResult();
                    JSONObject jobj = new JSONObject(extra);
                    // device_info is read with get().toString(), so any JSON value type is
                    // accepted; qrtime must be an integer and sid is read as a string.
                    formJPush.setDeviceInfo(jobj.get("device_info").toString());
                    formJPush.setQrtime(jobj.getInt("qrtime"));
                    formJPush.setSid(jobj.getString("sid"));
                    String loginParams = String.valueOf(formJPush);
                    LogUtil.info(JpushUtil.class, "loginParams=" + loginParams);
                    // The login request goes straight to AuthorLoginActivity, without an
                    // isAppAlive check.
                    AuthorLoginActivity.Companion.launch(context, formJPush);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or mistyped key lands here and shows a toast instead of opening the
                // login screen.
                KotlinUtilKt.toast(context, "登录数据解析异常");
            }
        } else if (type == 431) {
            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);
            if (bean.getControl_type().equals("1")) {
                bean.setCompanytype(1);
            } else if (bean.getControl_type().equals("3")) {
                bean.setCompanytype(3);
            }
            if (isAppAlive(context)) {
                Intent intent = new Intent(context, OANewResumePushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("approvebean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }
        } else if (type == 415) {
            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);
            if (bean.getControl_type().equals("1")) {
                bean.setCompanytype(1);
            } else if (bean.getControl_type().equals("3")) {
                bean.setCompanytype(3);
            }
            if (isAppAlive(context)) {
                Intent intent = new Intent(context, OANewApplyPushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("approvebean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }
        } else if (type == 910) {
            // 910 gets the same activity and extras here as the 910 branch of onClick: the
            // new-apply screen if the app is running, otherwise the launch intent with company
            // type and id.
            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);
            if (bean.getControl_type().equals("1")) {
                bean.setCompanytype(1);
            } else if (bean.getControl_type().equals("3")) {
                bean.setCompanytype(3);
            }
            if (isAppAlive(context)) {
                Intent intent = new Intent(context, OANewApplyPushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("approvebean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }
        } else if (type == 409 || type == 650) {//主体认证
            // For 409 and 650 the company type is forced to 3 regardless of control_type.
            AttendanceJpushBean bean = getAttendanceJpushBean(extra);
            String jpushcontent = getJpushContent(notificationMessage);

            bean.setCompanytype(3);

            if (isAppAlive(context)) {
                Intent intent = new Intent(context, OAAuthPushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("approvebean", bean);
                intent.putExtra("content", jpushcontent);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("extra:jpush_code", type);
                intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                context.startActivity(intent);
            }
        } else {
            //根据跳转标识去分别跳转
            startNewTask(context, type);
        }
    }

    /**
     * Returns the notification's display text, which several branches pass on as "content".
     */
    private static String getJpushContent(NotificationMessage message) {
        return message.notificationContent;
    }

    /**
     * Runs when the user taps a notification, and parses type the same way onReceive does. 900 and
     * 901 match none of the branches below, so a tap on them does nothing here, while onReceive
     * routes them on arrival.
     */
    public static void onClick(Context context, NotificationMessage notificationMessage) {
        Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
        String extra = notificationMessage.notificationExtras;
        JSONObject jsonObject = null;
        int type = -1;
        try {
            if (!TextUtils.isEmpty(extra)) {
                jsonObject = new JSONObject(extra);
                type = jsonObject.getInt("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type != 900 && type != 901) {
            if (type == 800) {
                int unread = -1;
                try {
                    // jsonObject is non-null here for the same reason as in onReceive.
                    unread = jsonObject.getInt("unread_count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With the main screen in front, view 2 is selected and a
                // CommunicationContactsActivity is started once for each CommunicationFragment in
                // the fragment manager. Otherwise MainActivity2 starts with the code and
                // "extra:jpush_unread_count".
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    FragmentTransaction transaction = ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction();
                    transaction.show(new CommunicationFragment());
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(2);
                    List<Fragment> fragments = ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof CommunicationFragment) {
                            Intent intent = new Intent(context, CommunicationContactsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", type);
                    intent.putExtra("extra:jpush_unread_count", unread);
                    context.startActivity(intent);
                }
            } else if (type == 1100) {//签到考勤提醒
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);
                // With the main screen in front, view 4 is selected and its current fragment, cast
                // to MyMasterIndexFragment, reloads for the bean's company; the company id is
                // turned into a string by appending "". Otherwise MainActivity2 starts with the
                // id, company type and company id.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getCompanytype(), bean.getCompany_id() + "");
                } else {
                    Intent intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", type);
                    intent.putExtra("extra:jpush_id", bean.getId());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());

                    context.startActivity(intent);
                }
            } else if (type == 404 || type == 405 || type == 400 || type == 401
                    || type == 402 || type == 403 || type == 424 || type == 444
                    || type == 406 || type == 407 || type == 408 || type == 409 || type == 410
                    || type == 412 || type == 413 || type == 414 || type == 420 || type == 421 || type == 422 || type == 430) {//OA审批、签卡、人事

                // Same "1"/"3" mapping as in onReceive, but an empty control_type is not turned
                // into 3 here.
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);

                if (bean.getControl_type().equals("1")) {
                    bean.setCompanytype(1);
                } else if (bean.getControl_type().equals("3")) {
                    bean.setCompanytype(3);
                }

                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getCompanytype(), bean.getCompany_id() + "");
                } else {
                    // Unlike the 1100 branch, this cold start does not attach "extra:jpush_id".
                    Intent intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", type);
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());

                    context.startActivity(intent);
                }


            } else if (type == 431) {

                // 431 opens the resume index directly, with no bean parsing or isAppAlive check.
                Intent intent = new Intent(context, MineResumeIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (type == 415) {
                // If the app is running, the new-apply screen gets the bean and text. Otherwise
                // the launch intent carries the code, company type and company id.
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);
                String jpushcontent = getJpushContent(notificationMessage);
                if (bean.getControl_type().equals("1")) {
                    bean.setCompanytype(1);
                } else if (bean.getControl_type().equals("3")) {
                    bean.setCompanytype(3);
                }
                if (isAppAlive(context)) {
                    Intent intent = new Intent(context, OANewApplyPushActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("approvebean", bean);
                    intent.putExtra("content", jpushcontent);
                    context.startActivity(intent);
                } else {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("extra:jpush_code", type);
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    context.startActivity(intent);
                }
            } else if (type == 910) {
                // 910 is handled exactly like 415 in this method.
                AttendanceJpushBean bean = getAttendanceJpushBean(extra);
                String jpushcontent = getJpushContent(notificationMessage);
                if (bean.getControl_type().equals("1")) {
                    bean.setCompanytype(1);
                } else if (bean.getControl_type().equals("3")) {
                    bean.setCompanytype(3);
                }
                if (isAppAlive(context)) {
                    Intent intent = new Intent(context, OANewApplyPushActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("approvebean", bean);
                    intent.putExtra("content", jpushcontent);
                    context.startActivity(intent);
                } else {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("extra:jpush_code", type);
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    context.startActivity(intent);
                }
            } else if (type == 1200) {//摄像头报警提醒
                // Same handling as the 1200 branch of onReceive.
                if (isAppAlive(context)) {
                    CameraPushBean bean = getCameraPushBean(extra, getJpushContent(notificationMessage));
                    Intent intent = new Intent(context, OACameraPolicePushActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("CameraPushBean", bean);
                    context.startActivity(intent);
                } else {
                    CameraPushBean bean = getCameraPushBean(extra, getJpushContent(notificationMessage));
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("extra:jpush_code", type);
                    intent.putExtra("extra:jpush_object_content", bean);
                    context.startActivity(intent);
                }
            } else if (type == 409 || type == 650) {
                // With the app running, a tap on these codes opens nothing; otherwise the launch
                // intent starts the app with no push extras.
                if (isAppAlive(context)) {
                    //app存活什么也不做

                } else {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                }
            } else if (1800 == type) {//访客
                OAVisitorPushActivity.Companion.launch(context, null, "落实到家乐福开始加ad来的是会计分录凯撒奖的访客就发了时代峻峰撒打飞机删掉了科技发牢骚看大家");

            } else {

                // Any other code goes through startNewTask, so a type of -1 from empty extras
                // still starts the app when it has no task.
                startNewTask(context, type);
            }
        }
    }
}
