/*
 * Builds and posts the app's notifications through one lazily created instance that wraps a
 * context. On Android 8 and later its constructor registers a single channel. Each
 * sendNotification overload packs its payload into a broadcast Intent for
 * NotificationClickReceiver, wraps it in a PendingIntent whose request code is noticeId, and posts
 * a custom-layout notification under the same id. The overloads differ in where the ids, content
 * and company come from: plain strings or an AttendanceJpushBean. Reusing a noticeId replaces both
 * the shown notification and the pending extras.
 */
package com.app.zsha.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.app.zsha.R;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.utils.IntentConfig;

import java.util.Calendar;

/**
 * The type Notification utils.
 *
 * @description 通知
 */
public class NotificationUtils extends ContextWrapper {
    /**
     * Used both to register the channel and to build notifications on Android 8 and later.
     */
    public static final String CHANNEL_ID = "hupa_channel_id";
    private static final String CHANNEL_NAME = "hupa_channel_name";
    private NotificationManager mManager;
    /**
     * Keeps the context given on the first call; later calls with another context still return
     * this instance.
     */
    private static NotificationUtils sInstance;

    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static NotificationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationUtils(context);
        }
        return sInstance;
    }

    /**
     * Instantiates a new Notification utils.
     *
     * @param base the base
     */
    public NotificationUtils(Context base) {
        super(base);

        // Notification channels exist only from API 26; below that no channel is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        //是否绕过请勿打扰模式
        channel.canBypassDnd();
        //闪光
        channel.enableLights(true);
        //是否显示角标
        channel.canShowBadge();
        //振动
        channel.enableVibration(true);
        //获取系统通知响铃声音配置
        channel.getAudioAttributes();
        //获取通知所属组
        channel.getGroup();
        //设置绕过请勿打扰模式
        channel.setBypassDnd(true);
        //设置震动频率
        channel.setVibrationPattern(new long[]{100, 100, 200});
        //是否可以有灯光
        channel.shouldShowLights();
        // A channel that already exists on the device keeps its earlier vibration and light
        // settings, so edits above reach only new installs.
        getManager().createNotificationChannel(channel);
    }

    /**
     * Gets manager.
     *
     * @return the manager
     */
    private NotificationManager getManager() {
        // Looked up once and reused for every channel and notify call.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * Send notification.
     *
     * @param member_id      the member id
     * @param noticeId       the notice id
     * @param id             the id
     * @param type           the type
     * @param content        the content
     * @param companyType    the company type
     * @param company_id     the company id
     * @param relative_id the relative id
     */
    public void sendNotification(String member_id, int noticeId, String id, int type, String content, int companyType, String company_id, String relative_id) {
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        intent.putExtra("extra:company_id", company_id);
        // A non-empty relative_id replaces id as the screen id. It is also always sent as
        // source_id, even when empty.
        if (TextUtils.isEmpty(relative_id)) {
            intent.putExtra(IntentConfig.ID, id);
        } else {
            intent.putExtra(IntentConfig.ID, relative_id);
        }
        intent.putExtra("extra:source_id", relative_id);
        intent.putExtra("extra:member_id", member_id);
        intent.putExtra("extra:notify_id", noticeId + "");
        intent.putExtra("extra:type", type);
        // Sent as a string because the receiver reads a string and parses it for type 1100.
        intent.putExtra("extra:company_type", companyType+"");
        intent.putExtra("extra:content", content);
        NotificationCompat.Builder nb = getNotification("",content);
        // Because noticeId is the request code, each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT overwrites the extras of one already pending.
        PendingIntent pi = PendingIntent.getBroadcast(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(pi);
        // Posting with an id already shown replaces that notification.
        getManager().notify(noticeId, nb.build());
    }

    /**
     * Send notification.
     *
     * @param noticeId the notice id
     * @param type     the type
     * @param bean     the bean
     * @param content  the content
     */
    public void sendNotification(int noticeId, int type, AttendanceJpushBean bean, String content) {
        // No company_id extra is sent, so the receiver falls back to the bean's company id.
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        intent.putExtra("extra:bean", bean);
        intent.putExtra("extra:type", type);
        // The receiver's content prefers remark_content, then remark, then the passed content. For
        // example, empty remark_content and remark "late" send "late".
        if (TextUtils.isEmpty(bean.getRemark_content())) {
            if (TextUtils.isEmpty(bean.getRemark())) {
                intent.putExtra("extra:content", content);
            } else {
                intent.putExtra("extra:content", bean.getRemark());
            }
        } else {
            intent.putExtra("extra:content", bean.getRemark_content());
        }
        // The shown text prefers the passed content and falls back to remark_content, then remark.
        // It can therefore differ from the extra sent above.
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(bean.getRemark_content())) {
                content = bean.getRemark();
            } else {
                content = bean.getRemark_content();
            }
        }
        NotificationCompat.Builder nb = getNotification("", content);
        PendingIntent pi = PendingIntent.getBroadcast(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(pi);
        getManager().notify(noticeId, nb.build());
    }

    /**
     * Send notification.
     *
     * @param noticeId the notice id
     * @param type     the type
     * @param content  the content
     * @param bean     the bean
     */
    public void sendNotification(int noticeId, int type, String content, AttendanceJpushBean bean) {
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        intent.putExtra("extra:company_id", bean.getCompany_id());
        // A non-empty source_id replaces the bean's id as the screen id, mirroring the string
        // overload.
        if (TextUtils.isEmpty(bean.getSource_id())) {
            intent.putExtra(IntentConfig.ID, bean.getId());
        } else {
            intent.putExtra(IntentConfig.ID, bean.getSource_id());
        }
        intent.putExtra("extra:source_id", bean.getSource_id());
        intent.putExtra("extra:member_id", bean.getMember_id());
        intent.putExtra("extra:notify_id", noticeId + "");
        intent.putExtra("extra:type", type);
        // The company type comes from the bean's type.
        intent.putExtra("extra:company_type", bean.getType()+"");
        intent.putExtra("extra:content", content);
        // Year and month go only with the three salary types, which are the only ones the receiver
        // reads them for.
        if (type == 921 || type == 920 || type == 924) {
            intent.putExtra("extra:year", bean.getYear());
            intent.putExtra("extra:month", bean.getMonth());
        }
        NotificationCompat.Builder nb = getNotification("", content);
        PendingIntent pi = PendingIntent.getBroadcast(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(pi);
        getManager().notify(noticeId, nb.build());
    }

    /**
     * Get notification notification . builder.
     *
     * @param title   the title
     * @param content the content
     * @return the notification . builder
     */
    private NotificationCompat.Builder getNotification(String title, String content) {
        //默认视图
        RemoteViews views;
        NotificationCompat.Builder builder;
        // The custom layout shows the logo, the app name, the content and today's date.
        views = new RemoteViews(getPackageName(), R.layout.acitivity_notice_view);
        views.setImageViewResource(R.id.notice_logo, R.drawable.ic_launcher);
        views.setTextViewText(R.id.notice_company_name, "互啪互");
        views.setTextViewText(R.id.notice_content, content);
        views.setTextViewText(R.id.notice_time, getDate());
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 the builder must name the channel registered in the constructor.
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }
        //使用icon显示通知
        builder.setSmallIcon(R.drawable.ic_launcher);
        // An empty title falls back to the app name; every caller here passes "".
        builder.setContentTitle(TextUtils.isEmpty(title) ? "互啪互" : title);
        builder.setContentText(content);
        //设置自定义视图
        builder.setCustomBigContentView(views);
        // Tapping removes the notification as it fires the PendingIntent.
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Gets date.
     *
     * @return the date
     */
    private String getDate() {
        // Today's date in the device's locale date format, without the time.
        return DateFormat.getDateFormat(this).format(Calendar.getInstance().getTime());
    }
}
