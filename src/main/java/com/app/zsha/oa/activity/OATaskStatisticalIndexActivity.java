/*
 * Hosts a work-order hall screen with two tabs, a task list and a statistics view, each in its own
 * fragment inside R.id.frameLayout. initialize reads the launch extras into fields, several of
 * them static and shared, then opens the list tab and starts a chain of three requests. The
 * results of that chain decide whether a new-message tip is shown. A popup menu from the title bar
 * opens either a new-task screen or a history screen. The public setters pass tags and counts to
 * the list fragment once it is attached.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.oa.bean.OATaskListBean;
import com.app.zsha.oa.biz.OATaskListBiz;
import com.app.zsha.oa.fragment.OATaskListFragment;
import com.app.zsha.oa.fragment.OATaskStatisticalFragment;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OATaskStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab ids passed to replaceView; any other value changes neither fragment nor tab selection.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    /**
     * Static, so any code can read it without holding this activity; initialize overwrites it from
     * the "extra:isowner" extra on each launch.
     */
    public static boolean isowner =false ;
    private TitleBuilder mTitleBuilder;
    private View customerTab, totalTab, customerTabLay, totalTabLay;

    private OATaskListFragment mTaskListFragment;
    private OATaskStatisticalFragment mStatisticalFragment;
    private Fragment mFragment = null;
    private FragmentTransaction transaction;

    /**
     * Static; defaults to 3 and is replaced from "extra:type_id" in initialize, falling back to 3
     * when the extra is absent.
     */
    public static int institutiontype = 3;

    private BelowView mBelowView;
    private ListView mBelowList;

    /**
     * Static; set from "extra:permission" in initialize and passed on to TaskHistoryCountActivity
     * from the popup.
     */
    public static boolean mPermission;
    private OATaskListBiz mTaskListBiz;

    /**
     * Request type of the next step in the chained requests; onSuccess moves it from "1" to "2" to
     * "3" and never sets it back.
     */
    private String mRequestType = "1";
    /**
     * Message count collected during the request chain; shown and then reset to 0 when the type
     * "3" response arrives.
     */
    private int msgnum = 0;

    private TextView msgtipstv;

    private Shop mshop;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    private boolean auth;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_new_task_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }
    public static boolean isIsowner() {
        return isowner;
    }

    /**
     * Hides the current fragment and then shows the chosen one. Each fragment is added only the
     * first time it is needed and is kept afterwards, so switching tabs keeps its state.
     * commitAllowingStateLoss avoids an exception when this runs after the activity state is
     * saved.
     */
    public synchronized void replaceView(int type){
        transaction = getSupportFragmentManager().beginTransaction();
        if(mFragment != null){
            transaction.hide(mFragment);
        }
        switch (type){
            case TAB_TOTAL:
                if(mStatisticalFragment == null){
                    mStatisticalFragment = new OATaskStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if(mTaskListFragment == null){
                    mTaskListFragment = new OATaskListFragment();
                    transaction.add(R.id.frameLayout,mTaskListFragment);
                }
                mFragment = mTaskListFragment;
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("工单大厅").build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);

        msgtipstv = findViewById(R.id.task_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        setBelowView();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        mshop=getIntent().getParcelableExtra("extra:shop_detail");
        institutiontype=getIntent().getIntExtra("extra:type_id",3);
        // Opens on the task-list tab, which creates OATaskListFragment before any of the setter
        // methods below can reach it.
        replaceView(TAB_CUSTOMER);

        mTaskListBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> datas, String tips, String url, int msg) {
                // Only a positive count replaces msgnum, so the tip shows the last positive value,
                // not a sum; responses 2, 0, 5 give 5, and 4, 0, 0 give 4.
                if(msg > 0){
                    msgnum = msg;
                }
                // 依次请求类型1、2、3，最后显示消息提示
                if(mRequestType.equals("1")){
                    mRequestType = "2";
                    mTaskListBiz.requestnew(1,mRequestType);
                }else if(mRequestType.equals("2")){

                    mRequestType = "3";
                    mTaskListBiz.requestnew(1,mRequestType);

                }else if(mRequestType.equals("3")){
                    if(msgnum > 0){
                        // The string resource is a format string, and msgnum fills its
                        // placeholder.
                        String str = String.format(getResources().getString(R.string.oa_message_tips_tv),msgnum);
                        msgtipstv.setText(str);
                        msgtipstv.setVisibility(View.VISIBLE);
                    }else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                    // Cleared so that the next round of responses starts counting from zero.
                    msgnum = 0;
                }
            }

            @Override
            public void onFailure(String error, int errorCode, String url) {
            }
        });
        // Starts the chain with type "1", after the callback exists so that its response can move
        // on to "2".
        mTaskListBiz.requestnew(1,mRequestType);
    }

    /**
     * Builds the full-screen title-bar popup; list positions 0 and 1 match the order in which the
     * two entries are added below.
     */
    private void setBelowView() {
        View belowView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, belowView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = belowView.findViewById(R.id.popup_list);

        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    mBelowView.dismissBelowView();
                    // Request code 256 is shared with the message-list launch in onClick.
                    startActivityForResult(OATaskReleaseNewActivity.class, 256);
                }else if (position==1){
                    Intent intent = new Intent(OATaskStatisticalIndexActivity.this, TaskHistoryCountActivity.class);
                    intent.putExtra("extra:permission", mPermission);
                    startActivity(intent);
                    mBelowView.dismissBelowView();
                }
            }
        });

        belowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        List<String> belowList = new ArrayList<>();
        belowList.add("发起工单");
        belowList.add("历史统计");
        // Each string is bound to the R.id.text view inside the oa_item_text2 row layout.
        ArrayAdapter adapter = new ArrayAdapter<String>(this,R.layout.oa_item_text2, R.id.text,belowList);
        mBelowList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.title_search_icon:
                startActivity(new Intent(this, OAApproveSearchListActivity.class));
                break;
            case R.id.title_add_icon:
                // Shows the popup anchored to the tapped add icon with zero offsets.
                mBelowView.showBelowView(v,true,0,0);
                break;
            case R.id.task_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_TASK);
                startActivityForResult(OANewMessageListActivity.class,bundle,256);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Refreshes statistics only once that fragment is attached. It then re-requests with the
        // current mRequestType; after the first chain that value is "3", so the response goes
        // straight to the tip branch.
        super.onResume();
        if(mStatisticalFragment != null && mStatisticalFragment.isAdded()){
            mStatisticalFragment.setrefresh();
        }
        if(mTaskListBiz!= null){
            mTaskListBiz.requestnew(1,mRequestType);
        }
    }

    /**
     * This method and the three tag setters below forward to the list fragment only while it is
     * added; calls made before then have no effect.
     */
    public void setMsgTips(int number){
        if(mTaskListFragment != null && mTaskListFragment.isAdded()){
            mTaskListFragment.setMsgTips(number);
        }
    }

    public void setCreateTag(boolean flag){
        if(mTaskListFragment != null && mTaskListFragment.isAdded()){
            mTaskListFragment.setCreateTag(flag);
        }
    }

    public void setReceiveTag(boolean flag){
        if(mTaskListFragment != null && mTaskListFragment.isAdded()){
            mTaskListFragment.setReceiveTag(flag);
        }
    }

    public void setNotityTag(boolean flag){
        if(mTaskListFragment != null && mTaskListFragment.isAdded()){
            mTaskListFragment.setNotityTag(flag);
        }
    }
}
