/*
 * Shows the archive home screen: a three-column grid of archive categories, an archive count and
 * the newest change-log entry. findView builds the category grid from the stored confidential
 * level, keeping names and icons in two parallel lists, and sends taps to the personal, level or
 * HR archive screens. initialize reads the stored role flags and creates the index request, whose
 * reply fills the count and change-log views and sets depLeader. It then subscribes to
 * REFRESH_ARCHIVE so that MOD, DEL or ADD events repeat that request. The create button checks the
 * combined role flags before opening the upload screen.
 */
package com.app.zsha.oa.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.ArchivesGVNewAdapter;
import com.app.zsha.oa.bean.OAArchiveIndexBean;
import com.app.zsha.oa.biz.OAArchiveIndexBiz;
import com.app.zsha.utils.GlideLoadUtils;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.TimeUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 档案首页
 */
public class OAArchivesActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RecyclerView gvTab;
    /**
     * Category names; index i here matches the icon at index i of mTabRes and the grid position
     * passed to the click listener.
     */
    private List<String> datas = new ArrayList<String>();
    /**
     * Drawable ids parallel to datas and handed to the adapter; both lists are filled only by
     * initAdapterData.
     */
    private List<Integer> mTabRes = new ArrayList<Integer>();

    private ArchivesGVNewAdapter adapter;
    private TextView tv_count;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_detail;//部门变更信息
    private TextView tv_more;
    private int level = 0;//保密级别
    /**
     * Created in getIndexInfo and reused by the refresh subscription, so getIndexInfo has to run
     * before that subscription can fire.
     */
    private OAArchiveIndexBiz archiveIndexBiz;
    /**
     * manager34, originator and superManager are loaded from preferences in initialize. depLeader
     * is set by each successful index reply and stays false until the first one. Any of the four
     * being true allows record creation.
     */
    private boolean manager34;
    private boolean originator;
    private boolean depLeader;//当前登录人是否是部门领导
    private boolean superManager;



    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_archives);
        // Tints the status bar only on KitKat and later; older versions keep the default bar.
        applyKitKatTranslucency();

    }

    /**
     * 状态栏颜色
     */
    private void applyKitKatTranslucency() {
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // setTranslucentStatus is marked for API 19, and this version check keeps it from
            // running on earlier systems.
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 使用颜色资源
            tintManager.setStatusBarTintResource(R.drawable.bg_archives_title);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit; the else branch clears just that bit with
            // AND NOT, leaving the other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Writing the params back makes the window apply the changed flag.
        win.setAttributes(winParams);
    }

    @Override
    protected void findView() {
        // The lists must be filled before the adapter is built below from mTabRes and datas.
        initAdapterData();
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.btn_create_record).setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_count);
        gvTab = (RecyclerView) findViewById(R.id.gvTab);
        // Three columns with vertical scrolling turned off; the seven categories of level 1 fill
        // three rows.
        GridLayoutManager lm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        gvTab.setLayoutManager(lm);
        adapter = new ArchivesGVNewAdapter(mContext, mTabRes);
        adapter.addAll(datas);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String item) {
                // The position indexes the list built by initAdapterData, so its meaning depends
                // on the stored confidential level: 人事档案 is the last entry at levels 1 and 2.
                if(position == 0){
                    startActivity(new Intent(mContext,OAArchivesPersonActivity.class));
                }else if(position > 0 && !"人事档案".equals(item)){
                    // Passes the category name and its grid position; at level 3 a tap on position
                    // 2 sends "C级档案" and 2.
                    OAArchivesLevelActivity.startAct(mContext,datas.get(position),position);
                }else if("人事档案".equals(item)) {
                    startActivity(new Intent(mContext,OAArchivesHRActivity.class));
                }
            }
        });
        gvTab.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(this);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_detail = (TextView) this.findViewById(R.id.tv_detail);
        tv_more = (TextView) this.findViewById(R.id.tv_more);
        iv_head = (ImageView) this.findViewById(R.id.iv_head);
        LogHupa.eLogHupa("adapter.getSize() :"+adapter.getSize());
    }


    private void initAdapterData(){
        // Level 0 is the default when nothing is stored, and every listed level starts with 个人档案
        // at position 0. Higher numbers show fewer grades: 1 lists S to D plus HR, 2 drops S, 3
        // drops A and HR, 4 keeps C and D, and 5 keeps only D. A value outside 0 to 5 leaves both
        // lists empty.
        int arc_level = (Integer) SPUtils.get(this, "confidential_level", 0);
        Integer renshi = R.drawable.ic_archives_renshi;
        Integer a = R.drawable.ic_archives_level_a;
        Integer b = R.drawable.ic_archives_level_b;
        Integer c = R.drawable.ic_archives_level_c;
        Integer d = R.drawable.ic_archives_level_d;
        Integer person = R.drawable.ic_archives_person;
        if (arc_level == 1) {
            datas.add("个人档案");
            datas.add("S级档案");
            datas.add("A级档案");
            datas.add("B级档案");
            datas.add("C级档案");
            datas.add("D级档案");
            datas.add("人事档案");
            mTabRes.add(person);
            mTabRes.add(Integer.valueOf(R.drawable.ic_archives_level_s));
            mTabRes.add(a);
            mTabRes.add(b);
            mTabRes.add(c);
            mTabRes.add(d);
            mTabRes.add(renshi);

        } else if (arc_level == 2) {
            datas.add("个人档案");
            datas.add("A级档案");
            datas.add("B级档案");
            datas.add("C级档案");
            datas.add("D级档案");
            datas.add("人事档案");
            mTabRes.add(person);
            mTabRes.add(a);
            mTabRes.add(b);
            mTabRes.add(c);
            mTabRes.add(d);
            mTabRes.add(renshi);

        } else if (arc_level == 3) {
            datas.add("个人档案");
            datas.add("B级档案");
            datas.add("C级档案");
            datas.add("D级档案");
            mTabRes.add(person);
            mTabRes.add(b);
            mTabRes.add(c);
            mTabRes.add(d);

        } else if (arc_level == 4) {
            datas.add("个人档案");
            datas.add("C级档案");
            datas.add("D级档案");
            mTabRes.add(person);
            mTabRes.add(c);
            mTabRes.add(d);
        } else if (arc_level == 5) {
            datas.add("个人档案");
            datas.add("D级档案");
            mTabRes.add(person);
            mTabRes.add(d);
        } else if (arc_level == 0) {
            datas.add("个人档案");
            mTabRes.add(person);
        }
    }

    @Override
    protected void initialize() {
        manager34 = (Boolean) SPUtils.get(mContext,"archive_manager_34",false);
        originator = (Boolean) SPUtils.get(mContext,"originator",false);
        superManager = (Boolean)SPUtils.get(mContext,"superManager",false);
        level = (Integer) SPUtils.get(mContext,"confidential_level",0);
        getIndexInfo();
        // Only MOD, DEL and ADD repeat the index request; other event values are ignored. The
        // handler runs on the main thread.
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if(s.equals("MOD")||s.equals("DEL")
                        ||s.equals("ADD")){
                    archiveIndexBiz.request();
                }
            }
        }));
    }

    private void getIndexInfo() {
        archiveIndexBiz = new OAArchiveIndexBiz( new OAArchiveIndexBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAArchiveIndexBean oaArchiveIndexBean) {
                // Only the value 1 counts as department leader. The result is also stored in
                // preferences under department_leader.
                if(oaArchiveIndexBean.getDepartment_leader()==1){
                    depLeader=true;
                }else{
                    depLeader=false;
                }
                SPUtils.put(mContext,"department_leader",depLeader);

                String countStr = oaArchiveIndexBean.getArchive_count()+"（个）";
                SpannableString ss = new SpannableString(countStr);
                // The last three characters are the full-width suffix "（个）", so only they get the
                // normal font size. A count of 12 gives "12（个）", six characters, and the span
                // covers indexes 3 to 6.
                ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal)),countStr.length()-3,countStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小
                tv_count.setText(ss);
                List<OAArchiveIndexBean.ChangeLogBean> list = oaArchiveIndexBean.getChange_log();
                // Only the first, newest change log entry is shown. The more link gets its click
                // handler only when at least one entry exists; the summary an earlier empty reply hid
                // shows again.
                if(list.size()>0){
                    findViewById(R.id.rl_more).setVisibility(View.VISIBLE);
                    tv_more.setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_no_archive).setVisibility(View.GONE);
                    GlideLoadUtils.LoadCircleNobordImage(mContext,list.get(0).getAvatar(),iv_head,R.drawable.com_default_head_ic);
                    tv_name.setText(list.get(0).getMember_name());
                    tv_time.setText(TimeUtil.TimeStamp2Date(list.get(0).getTime(),"yyyy-MM-dd HH:mm"));
                    tv_detail.setText(list.get(0).getContent());
                    tv_more.setOnClickListener(OAArchivesActivity.this);
                }else{
                    findViewById(R.id.rl_more).setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                    findViewById(R.id.btn_no_archive).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg, int state) {
                // A failed request only shows the message; the previous count, log and depLeader
                // value stay as they were.
                ToastUtil.show(mContext, msg);
            }
        });
        archiveIndexBiz.request();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.btn_search:
                startActivity(new Intent(mContext,OAArchivesSearchActivity.class));
                break;
            case R.id.btn_create_record:
                if(originator||manager34||depLeader||superManager){  //是创建人  部门领导 档案管理员34 超级管理员 可以进行档案创建
                    OAArchiveUploadActivity.startAct(mContext, 1);
                }else{
                    ToastUtil.show(mContext,"您的权限不足");
                }
                break;
            case R.id.tv_more:
                // Reachable only after a reply with at least one log entry, because tv_more is
                // registered in onSuccess.
                startActivity(new Intent(mContext, OAArchiveRecordListActivity.class));
                break;
            default:
                break;
        }
    }
}
