/*
 * Handles taps on the notifications that NotificationUtils posts. It reads the type, ids and
 * content from the broadcast extras. When the notification's company differs from the stored
 * current company, it switches to that company first. It then maps the numeric type to a screen.
 * Visitor types and types 923, 1900 and 405 start their screens at once through launch helpers.
 * Most other types fill intent_launch, which starts only when isAppAlive finds a task of this app.
 * For type 1100, which builds no intent, the receiver either drives the running MainActivity2 or
 * opens it with jpush extras.
 */
package com.app.zsha.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.activity.push.OAVisitorPushActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAEventsDetailsActivity;
import com.app.zsha.oa.activity.OALogDetailItemActivity;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.activity.OANewPeopleListActivity;
import com.app.zsha.oa.activity.OAPolicyActivity;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.activity.OAReportDetailsActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity;
import com.app.zsha.oa.approve.ui.LeaveApproveActivity;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;
import com.app.zsha.oa.fragment.OAApproveListFragment;
import com.app.zsha.oa.hr.activity.MineResumeInviteDetailActivity;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryPayCheckActivity;
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity;
import com.app.zsha.oa.visitor.ui.OAVisitorInfoActivity;
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity;
import com.app.zsha.utils.IntentConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Payload put only by the bean-based sendNotification variants. It gives the fallback company
     * id and the visitor data, and it is assigned only when the extra is present.
     */
    private AttendanceJpushBean bean = null;
    /**
     * Company the tapped notification belongs to: the company_id extra when non-empty, otherwise
     * the bean's company id, otherwise empty.
     */
    private String changeCompanyId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("extra:bean")) {
            bean = intent.getParcelableExtra("extra:bean");
        }
        String company_id = intent.getStringExtra("extra:company_id");
        String id = intent.getStringExtra(IntentConfig.ID);
        String source_id = intent.getStringExtra("extra:source_id");
        String member_id = intent.getStringExtra("extra:member_id");
        intent.getStringExtra("extra:notify_id");
        String company_type = intent.getStringExtra("extra:company_type");
        String content = intent.getStringExtra("extra:content");
        // A missing type reads as -1, which matches no branch, so such a tap can only switch the
        // company.
        int type = intent.getIntExtra("extra:type", -1);
        // Example: company_id empty and a bean whose company id is "12" give changeCompanyId "12".
        if (!TextUtils.isEmpty(company_id)) {
            changeCompanyId = company_id;
        } else if (bean != null && !TextUtils.isEmpty(bean.getCompany_id())) {
            changeCompanyId = bean.getCompany_id();
        }
        // Visitor types 1800 and 1802 open the visitor push screen straight away, skip the company
        // switch and don't depend on the app-alive check below.
        if (type == 1800 || type == 1802) {
            OAVisitorPushActivity.Companion.launch(context, bean, content);
        } else {
            String uuCompantId = DaoSharedPreferences.getInstance().getCompanyId();
            // Switches the app to the notification's company first, so the screen opened below
            // loads that company's data: stored at once (also with no main screen open to switch),
            // and posted sticky, so that a main screen opened later (the welcome page's 进入企业)
            // still takes it up.
            if (!changeCompanyId.equals(uuCompantId)) {
                DaoSharedPreferences.getInstance().setCompanyId(changeCompanyId);
                EventBusMessage eventBusMessage = new EventBusMessage(EventBusConfig.CHANGE_COMPANY, changeCompanyId);
                EventBus.getDefault().postSticky(eventBusMessage);
            }
            // Type 1801 opens visitor info with the bean's id. It leaves intent_launch null and
            // isn't 1100, so nothing further runs for it.
            if(type == 1801){
                OAVisitorInfoActivity.Companion.launch(context,true,bean.getId(),1);
            }
        }
        Intent intent_launch = null;
        //保存年月
        String saved_year = "";
        String saved_month = "";
        // The salary types 920, 921 and 924 read the year and month their notification carries.
        if (type == 920 || type == 921 || type == 924) {
            // The bean-based sender puts these two extras only for the same three salary types.
            saved_year = intent.getStringExtra("extra:year");
            saved_month = intent.getStringExtra("extra:month");
        }
        // Content that contains the performance-announcement marker goes to the performance detail
        // page; any other announcement goes to the company announcement page.
        if (type == 401) {//401公告
            if(content.contains("绩效智能公告")){//绩效公告通知
                intent_launch = new Intent(context, PerformanceAnnouncementDetailActivity.class);
            }else{//普通企业通知
                intent_launch = new Intent(context, OAAnnouncementDetailsActivity.class);
            }
            intent_launch.putExtra("extra:id", id);
            intent_launch.putExtra("extra:company_id", company_id);
        } else if (type == 410) {//410日程
            intent_launch = new Intent(context, OAEventsDetailsActivity.class);
            intent_launch.putExtra("extra:id", id);
            intent_launch.putExtra("extra:permission", true);
            intent_launch.putExtra("extra:company_id", company_id);
        } else if (type == 402) {//402制度
            intent_launch = new Intent(context, OAPolicyDetailsActivity.class);
            intent_launch.putExtra("extra:id", id);
            intent_launch.putExtra("extra:title", 3);
            intent_launch.putExtra("extra:company_id", company_id);
        } else if (type == 920 || type == 921 || type == 924) {
            intent_launch = new Intent(context, OASalaryIndexActivity.class);
            intent_launch.putExtra("extra:year", saved_year);
            intent_launch.putExtra("extra:month", saved_month);
            // Type 924 takes its permission from the stored salary_manager flag, which is false
            // when unset. Types 920 and 921 pass true, and 921 also asks for the manager page.
            if(type == 924){
                intent_launch.putExtra("extra:permission",(Boolean) SPUtils.get(context,"salary_manager",false));
            }else{
                intent_launch.putExtra("extra:permission", true);
            }
            intent_launch.putExtra("extra:company_id", company_id);
            if (type == 921) {
                intent_launch.putExtra(IntentConfig.IS_TO_MANAGER_PAGE, true);
            }
        } else if (type == 925) {
            intent_launch = new Intent(context, OAVaultIndexActivity.class);
        } else if ((type == 403 || type == 1703)) {//通知审批详情
            intent_launch = new Intent(context, ApproveDetailsNewActivity.class);
            // Types 403 and 1703 share the approval detail screen; only 1703 also passes its type
            // as jpush_type.
            if (type == 1703) {
                intent_launch.putExtra("jpush_type", type);
            }
            intent_launch.putExtra("extra:id", id);
            intent_launch.putExtra("extra:type_id", company_type);
            intent_launch.putExtra("extra:is_recycle_bin", 0);
            intent_launch.putExtra("extra:company_id", company_id);
            intent_launch.putExtra("isApprove", 0);
        } else if (type == 922) {
            //跳转流程详情页
            intent_launch = new Intent(context, ApproveDetailsNewActivity.class);
            // This flag is replaced before the start below, which sets NEW_TASK again.
            intent_launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_launch.putExtra("extra:id", id);
            intent_launch.putExtra("extra:type_id", company_type);
            intent_launch.putExtra("extra:is_recycle_bin", 0);
            intent_launch.putExtra("extra:company_id", company_id);
            // Same screen and extras as 403, plus isSalaryType 1.
            intent_launch.putExtra("isSalaryType", 1);
            intent_launch.putExtra("isApprove", 0);
        } else if (type == 923) {
            // Types 923, 1900 and 405 start through launch helpers. They leave intent_launch null,
            // so the app-alive check doesn't apply to them.
            OaSalaryPayCheckActivity.Companion.launch(context, id);
        } else if (type == 1900) {
            MineWalletIndexActivity.Companion.launch(context);
        } else if (type == 405) {
            //检查是否为本企业类型推送
            if (company_id.equals(DaoSharedPreferences.getInstance().getCompanyId())) {
                OAWorkOrderDetailsNewActivity.Companion.launch(context,0,""+id,false,"",company_id);
                return;
            }
        }else if (type == 404) {
            intent_launch = new Intent(context, OAReportDetailsActivity.class);
            intent_launch.putExtra("extra:company_id", company_id);
            intent_launch.putExtra("extra:type", type);
            intent_launch.putExtra("extra:id", id);
        } else if (type == 406) {//会议
            intent_launch = new Intent(context, OAMeetingDetailsActivity.class);
            Bundle bundle = new Bundle();
            OAMeetingListBean meetingBean = new OAMeetingListBean();
            meetingBean.id = id;
            meetingBean.title = "";
            meetingBean.type = 2;
            meetingBean.status = "0";
            // The meeting is marked as from archive when the notification names a member other
            // than the signed-in user. An empty member_id gives false; for example, member "7"
            // seen by user "9" gives true.
            boolean member_item = TextUtils.isEmpty(member_id) ? false : !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id);
            bundle.putBoolean("extra:from_archive", member_item);
            bundle.putInt("extra:type_id", 3);
            bundle.putParcelable("extra:bean", meetingBean);
            bundle.putString("extra:company_id", company_id);
            intent_launch.putExtras(bundle);
        } else if (type == 431 || type == 433 || type == 432 || type == 430 || type == 434 || type == 436) {//招聘相关
            // Type 430 opens the invite detail keyed by source_id, and 436 opens the resume
            // notice. Types 431 to 434 open the HR resume detail with id and type.
            if (type == 430 || type == 436) {
                if (type == 430) {
                    intent_launch = new Intent(context, MineResumeInviteDetailActivity.class);
                    intent_launch.putExtra("extra:id", source_id);
                } else {
                    intent_launch = new Intent(context, ResumeNoticeActivity.class);
                    if (!TextUtils.isEmpty(id)) {
                        // The type itself, for example "436", is sent as extra:id, and only when
                        // id is non-empty.
                        intent_launch.putExtra("extra:id", type + "");
                    }
                }
            } else {
                intent_launch = new Intent(context, HRResumeDetailActivity.class);
                if (!TextUtils.isEmpty(id)) {
                    intent_launch.putExtra("extra:id", id);
                }
                intent_launch.putExtra("extra:type", type);
            }
            intent_launch.putExtra("extra:company_id", company_id);
        } else if (type == 412 || type == 413 || type == 414) {//日志详情
            intent_launch = new Intent(context, OALogDetailItemActivity.class);
            // This local bean shadows the field inside this branch only. The id and member_id used
            // below must be numeric, or parseInt throws NumberFormatException.
            OALogDetailListBean bean = new OALogDetailListBean();
            if (!TextUtils.isEmpty(id)) {
                bean.setId(Integer.parseInt(id));
            }
            if (!TextUtils.isEmpty(member_id)) {
                bean.setMember_id(Integer.parseInt(member_id));
            }
            // Log kinds map as 412 to 1, 413 to 2 and 414 to 3.
            if (type == 412) {
                bean.setType(1);
            } else if (type == 413) {
                bean.setType(2);
            } else if (type == 414) {
                bean.setType(3);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("come_from", bean);
            bundle.putString("extra:company_id", company_id);
            intent_launch.putExtras(bundle);
        } else if (type == 1101) {
            // Type 1101 opens the leave approval list with notify_out set and the institution type
            // that OAApproveListFragment exposes.
            intent_launch = new Intent(context, LeaveApproveActivity.class);
            intent_launch.putExtra("id", "2");
            intent_launch.putExtra("extra:company_id", company_id);
            intent_launch.putExtra("extra:type_id", OAApproveListFragment.institutiontype);
            intent_launch.putExtra("notify_out", true);
        } else if (type == 415||type == 4151) {//新伙伴
            intent_launch = new Intent(context, OANewPeopleListActivity.class);
            intent_launch.putExtra("extra:company_id", company_id);
            intent_launch.putExtra("extra:id", id);
            // The type is sent as a string, so 415 and 4151 reach the same screen and stay
            // distinguishable.
            intent_launch.putExtra("extra:type",type+"");
        }else if(type == 4021){//4021 规章制度提醒
            intent_launch=new Intent(context,OAPolicyActivity.class);
            intent_launch.putExtra("extra:permission",true);
            intent_launch.putExtra("extra:title", 3);
        }
        // A screen in intent_launch starts only while the app has a task. Otherwise the tap has
        // only changed the stored company.
        if (isAppAlive(context)) {
            if (intent_launch != null) {
                // NEW_TASK is needed to start an activity from a receiver's context. It replaces
                // any flags set earlier on the intent.
                intent_launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_launch);
            } else if (type == 1100) {
                // A missing or empty company_type falls back to 3, so "" gives 3 and "2" gives 2.
                // A non-numeric value makes parseInt throw.
                int companyType = !TextUtils.isEmpty(company_type) ? Integer.parseInt(company_type) : 3;
                // When the main screen is in front, it switches to view 4 and hands the member and
                // company to its current fragment, which must be a MyMasterIndexFragment.
                // Otherwise the main screen opens carrying the same data as jpush extras.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(member_id, companyType, "" + company_id);
                } else {
                    Intent intent_main = new Intent(context, MainActivity2.class);
                    intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_main.putExtra("extra:jpush_code", type);
                    intent_main.putExtra("extra:jpush_companytype", companyType);
                    intent_main.putExtra("extra:jpush_companyid", company_id);
                    intent_main.putExtra("extra:jpush_source_id", source_id);
                    intent_main.putExtra("extra:jpush_memberid", member_id);
                    context.startActivity(intent_main);
                }
            }
        }
    }

    /**
     * Returns true at the first of up to 200 running tasks whose top and base activities are both
     * in this package. On newer Android versions getRunningTasks lists only the caller's own
     * tasks.
     */
    private boolean isAppAlive(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName()) &&
                    taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
