/*
 * Shows one department, passed in as "departmentbean": its members sorted by pinyin initial with a
 * letter index bar, and its sub-departments in a list. Tapping a sub-department opens another
 * instance of this page with request code 256 and all mode extras copied, so pages stack one per
 * level. A result coming back is relayed upward through onActivityResult. Tapping a member returns
 * it as "bean", forwards it to ApproveOpinionBackActivity, or, in fund-check mode, opens a
 * verification page or posts an EventBusCheckUser. Each instance registers with EventBus in
 * onCreate and unregisters in onDestroy, so every stacked page receives the same selection and
 * roster events.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.bean.MessageUpDataOARoster;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.NewOARosterDepAdapter;
import com.app.zsha.oa.approve.adapter.ApproveCheckAdapter;
import com.app.zsha.oa.approve.ui.ApproveOpinionBackActivity;
import com.app.zsha.oa.approve.ui.LetterView;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.biz.DepartmentAndMemberBiz;
import com.app.zsha.oa.salary.bean.DepartmentBean;
import com.app.zsha.oa.salary.bean.EventBusCheckUser;
import com.app.zsha.oa.salary.bean.MemberBean;
import com.app.zsha.oa.salary.ui.newsalary.CheckUserSearchActivity;
import com.app.zsha.oa.util.TheSamePeopleUtils;
import com.app.zsha.oa.vault.ui.OAVaultSecurityVerificationActivity;
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator;
import com.app.zsha.oa.widget.tree.DepartmentListBean;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for taps on the sub-department ListView; member taps go through the RecyclerView
 * adapter's own listener set in initialize.
 */
public class OAApproveChildDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private NestedScrollView scrollView;
    private TextView body_title;
    private UnScrollListView mDepartListView;

    private RelativeLayout depLayout;

    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    // 主部门
    private DepartmentBean mDepartmentAndMemberBean;
    // 子部门数据
    private ArrayList<DepartmentBean> mSubDepartList;

    // 联系人对象集合
    private ArrayList<NewRosterPeopleSortModel> mList;
    //根据拼音来排列ListView里面的数据类
    private RosterPeoplePinyinComparator mPinyinComparator;

    private LetterView letter_view;

    private RecyclerView mPeopleListView;
    /**
     * The TreeSet keeps index letters unique and in String order, so "#" (code 35) sorts before
     * "A" (65); it is filled only in initialize, before removeCheck filters the rows.
     */
    private SortedSet<String> mLetterSet = new TreeSet<>();//用来存储abcdefghijklmn....z的集合
    private ApproveCheckAdapter mAdapter;

    private LinearLayoutManager linearLayoutManager = null;

    // 子部门Adapter
    private NewOARosterDepAdapter mSubAdapter;

    private TextView title;

    //审批人用到
    private String mID;
    private int operate;
    private String fromtype;
    private boolean mPermission = false;
    private boolean fromMain = false;
    private int deleteid;

    /**
     * Comma-separated ids of approvers already chosen; they are split into idArray so isChecker
     * can refuse them, and are passed on unchanged to child pages and search.
     */
    private String ids = "";
    /**
     * Read from "memberIds" only in mode 3; removeCheck filters the member rows against it.
     */
    private String checkIds = "";
    /**
     * Ids shown as selected when the page opens in fund-check mode; it stays null when the extra
     * is absent or empty, which makes haveCheckUserToFund return false.
     */
    private String[] checkUserID;
    private String[] idArray = null;

    /**
     * Comma-separated member ids that filledData drops from each department in fund-check mode; an
     * empty string turns the drop off.
     */
    private String allFundMembers = "";
    /**
     * 1, 2 or 3 sends a tapped member to OAVaultSecurityVerificationActivity; 0 keeps the page
     * open and updates selection through EventBus. Any non-zero value makes upDate close the page
     * on every EventBusMessage.
     */
    private int memberType = 0;
    private boolean isCheckUserToFund = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.acitivity_check_approve_child);
        // Needed by both subscriber methods below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        // This id comes from the com.app.widget R class, not the app's own R.
        scrollView= (NestedScrollView) findViewById(com.app.widget.R.id.scrollView);
        body_title=(TextView) findViewById(R.id.body_title);
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        depLayout = (RelativeLayout) findViewById(R.id.depLayout);
        title = (TextView) findViewById(R.id.title);
        mPeopleListView = (RecyclerView) findViewById(R.id.people_list_view);

        mDepartListView.setOnItemClickListener(this);
        letter_view= (LetterView) findViewById(R.id.letter_view);
    }

    @Override
    protected void initialize() {
        mID = getIntent().getStringExtra("extra:id");
        // -10 is the default when the extra is absent and, as 0 (the general form's), means choosing
        // an approver to return to the caller. 3 means forwarding the chosen member to
        // ApproveOpinionBackActivity. Other values make a tap do nothing.
        operate = getIntent().getIntExtra("extra:approve_opinion", -10);
        fromtype = getIntent().getStringExtra("extra:from_where");
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mDepartmentAndMemberBean = (DepartmentBean) getIntent().getSerializableExtra("departmentbean");

        // The hasExtra guards keep the defaults "" and 0 when the caller sends nothing.
        if(getIntent().hasExtra("allFundMembers")){
            allFundMembers = getIntent().getStringExtra("allFundMembers");
        }
        if(getIntent().hasExtra("memberType")){
            memberType = getIntent().getIntExtra("memberType",0);
        }
        ids =getIntent().getStringExtra("extra:ids");
        if(ids != null){
            // E.g. "12,34" gives {"12","34"}; with no extra idArray stays null and isChecker
            // always returns false.
            idArray = ids.split(",");
        }
        if(operate == 3){
            if(getIntent().hasExtra("memberIds")){
                checkIds = getIntent().getStringExtra("memberIds");
            }
        }
        if(getIntent().hasExtra("isCheckUserToFund")){
            isCheckUserToFund = getIntent().getBooleanExtra("isCheckUserToFund",false);

        }
        if(isCheckUserToFund && getIntent().hasExtra("checkUserID")){
            String checkUserIdExtra = getIntent().getStringExtra("checkUserID");
            if(!TextUtils.isEmpty(checkUserIdExtra)){
                checkUserID = checkUserIdExtra.split(",");
            }
        }

        if (mDepartmentAndMemberBean != null) {
            title.setText(mDepartmentAndMemberBean.getTitle());
        }

        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new ApproveCheckAdapter(2);

        linearLayoutManager = new LinearLayoutManager(this);
        mPeopleListView.setLayoutManager(linearLayoutManager);
        mPeopleListView.setAdapter(mAdapter);
        ArrayList<DepartmentBean> list = new ArrayList<>();
        list.add(mDepartmentAndMemberBean);
        // filledData also removes excluded fund members from the bean's own member list, so the
        // later updata call starts from the trimmed list.
        mList.addAll(filledData(mDepartmentAndMemberBean.getMembers()));
        // 根据a-z进行排序源数据
        Collections.sort(mList, mPinyinComparator);
        if(mList != null && mList.size() > 0) {
            // Selection flags keyed by member id as a String. In fund-check mode a member starts
            // selected when its id is in checkUserID; otherwise every member starts unselected.
            HashMap<String, Boolean> map = new HashMap<>();
            for(int i = 0;i < mList.size(); i++){
                if(isCheckUserToFund){
                    map.put(mList.get(i).id + "",haveCheckUserToFund(mList.get(i).id+""));
                }else{
                    map.put(mList.get(i).id + "",false);
                }

                mLetterSet.add(mList.get(i).letter);
            }
            mAdapter.setSelHashMap(map);
            mAdapter.setDatas(mList);
            letter_view.initView(mLetterSet,"#43a2ff");
        }

        letter_view.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String letter) {
                try {
                    // Integer.valueOf(char) widens the char to its code, so "A" looks up section
                    // 65; the adapter answers -1 when no row carries that letter.
                    int position = mAdapter.getPositionForSection( Integer.valueOf(letter.charAt(0)));
                    if (position != -1) {
                        linearLayoutManager.scrollToPosition(position);
                        // findViewByPosition returns null for a row not yet laid out; the
                        // exception that follows is caught below and the tap has no further
                        // effect.
                        View view=linearLayoutManager.findViewByPosition(position);
                        float yPosition= view.getY();
                        int body_titleHeight=body_title.getHeight();
                        // The outer NestedScrollView is what moves: the target is the row's y plus
                        // body_title's height, e.g. 400 + 48 = 448.
                        int yPositionInt=(int)(yPosition+body_titleHeight);
                        scrollView.scrollTo(0, yPositionInt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clickArrow() {
                // The arrow resets both the list and the outer scroll view to the top.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                scrollView.scrollTo(0, 0);
            }
        });

        mAdapter.setOnItemClickListener(new ApproveCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, NewRosterPeopleSortModel model) {

                if(isCheckUserToFund){
                    if(memberType == 1 || memberType == 2 || memberType == 3){
                        OAVaultSecurityVerificationActivity.Companion.launch(mContext,memberType,null,"","",null,model,"");
                    }else{
                        int memberId = model.id;
                        // Posts the member's current flag from the adapter's map; every registered
                        // page, this one included, applies it in upDate when memberType is 0.
                        boolean isCheck = mAdapter.getSelMember().get(memberId + "");
                        EventBusCheckUser eventBusCheckUser = new EventBusCheckUser(memberId,isCheck);
                        EventBusMessage eventBusMessage = new EventBusMessage("",eventBusCheckUser);
                        EventBusUtils.post(eventBusMessage);
                    }
                }else{
                    if (operate == -10 || operate == 0) {
                        if (model != null) {

                            // The logged-in user may not pick themselves; the ids are compared as
                            // strings.
                            if(DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(model.id+"")){
                                ToastUtil.showTosat(OAApproveChildDepartmentActivity.this, getString(R.string.myselftoapprove));
                                return;
                            }

                            //如果已经添加过同一个审批人了，不能重复添加
                            if(isChecker(model)){
                                ToastUtil.showTosat(OAApproveChildDepartmentActivity.this,getResources().getString(R.string.check_approve_repeat));

                                return;
                            }

                            // The chosen member goes back to the caller as the "bean" extra, and
                            // the page closes.
                            Intent intent1 = new Intent();
                            intent1.putExtra("bean", model);
                            setResult(RESULT_OK, intent1);
                            finish();
                        }
                    } else if (operate == 3) {
                        // Mode 3 hands the member and mID on and closes. Returning RESULT_OK with
                        // the original intent lets a parent page of this class close too, in
                        // onActivityResult.
                        Intent intent = new Intent(OAApproveChildDepartmentActivity.this, ApproveOpinionBackActivity.class);
                        intent.putExtra("extra:approve_opinion", 3);
                        intent.putExtra("extra:id", mID);
                        intent.putExtra("bean", model);
                        startActivity(intent);
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }
            }
        });
        mSubAdapter = new NewOARosterDepAdapter(this);
        mSubAdapter.setChild(true);
        mDepartListView.setAdapter(mSubAdapter);
        mSubDepartList = new ArrayList<>();

        // Fills the rows again, this time through removeCheck, and fills the sub-department list.
        updata(mDepartmentAndMemberBean);
    }


    /**
     * Linear search for an exact string match, false when checkUserID is null or empty. E.g.
     * {"3","9"} with "9" gives true, and with "90" gives false.
     */
    private boolean haveCheckUserToFund(String memberId){
        boolean isCheckUser = false;
        if(checkUserID  != null && checkUserID.length > 0){
            for (int i = 0; i < checkUserID.length; i++) {
                if(checkUserID[i].equals(memberId)){
                    isCheckUser = true;
                    return true;
                }
            }
        }else{
            return false;
        }

        return isCheckUser;
    }


    /**
     * 更新界面
     *
     */
    public void updata(DepartmentBean departBean) {

        try {
            mList.clear();
            mList.addAll(filledData(departBean.getMembers()));
            Collections.sort(mList, mPinyinComparator);
            // If filtering leaves no members, the adapter is given the empty list.
            List<NewRosterPeopleSortModel> newList = this.removeCheck(mList);
            mAdapter.setDatas(newList);
            updataView(departBean);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * The adapter is handed mSubDepartList itself, refilled in place from departBean.getSub();
     * depLayout shows only when there is at least one sub-department.
     */
    private void updataView(DepartmentBean departBean) {
        mSubDepartList.clear();
        mSubDepartList.addAll(departBean.getSub());

        if (mSubDepartList != null && mSubDepartList.size() > 0){
            depLayout.setVisibility(View.VISIBLE);
        }else{
            depLayout.setVisibility(View.GONE);
        }

        mSubAdapter.setDataSource(mSubDepartList);
    }

    @Override
    public void onClick(View v) {
        // Opens the roster search, passing on the origin and permission extras this page received.
        if (v.getId() == R.id.btn_search) {
            // 跳转到花名册搜索界面
            Intent intent = new Intent(mContext, SearchNewRosterActivity.class);
            intent.putExtra("extra:from_where", fromtype);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:permission", mPermission);
            startActivity(intent);
        }
    }


    /**
     * Copies id, charger, parent and title into a new DepartmentListBean, turning the numeric
     * charger_id into a String.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean departmentAndMemberBean) {
        DepartmentListBean mDepartmentBean = new DepartmentListBean();
        mDepartmentBean.id = departmentAndMemberBean.id;
        mDepartmentBean.charger = departmentAndMemberBean.charger;
        mDepartmentBean.charger_id = String.valueOf(departmentAndMemberBean.charger_id);
        mDepartmentBean.parent_id = departmentAndMemberBean.parent_id;
        mDepartmentBean.parent_name = departmentAndMemberBean.parent_name;
        mDepartmentBean.title = departmentAndMemberBean.title;
        return mDepartmentBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parented, View view, int position, long id) {
        // Only the sub-department list is handled. A department with no members and a count that
        // is empty or "0" is refused with a toast instead of opening an empty page.
        if (parented == mDepartListView) {
            DepartmentBean departmentAndMemberBean = mSubAdapter.getItem(position);
            int memberSize = departmentAndMemberBean.getMembers().size();
            if((TextUtils.isEmpty(departmentAndMemberBean.getCount()) || (departmentAndMemberBean.getCount().equals("0"))) && memberSize == 0 ){
                toast("该部门没有成员或者子部门");
                return;
            }
            // Each mode extra is copied so the child page behaves like this one; request code 256
            // brings its result back to onActivityResult.
            Intent intent = new Intent(this, OAApproveChildDepartmentActivity.class);
            intent.putExtra("departmentbean", departmentAndMemberBean); // 传整个部门被选中的对象
            intent.putExtra("parentIds", "");
            intent.putExtra("allFundMembers", allFundMembers);
            intent.putExtra("memberType", memberType);
            intent.putExtra("", mDepartmentAndMemberBean.getId());
            intent.putExtra("isCheckUserToFund", isCheckUserToFund);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            intent.putExtra("extra:approve_opinion", operate);
            intent.putExtra("memberIds",checkIds);
            intent.putExtra("extra:id",mID);
            intent.putExtra("extra:ids",ids);
            startActivityForResult(intent, 256);

        }
    }

    // 弹窗dialog(手机号，姓名，c点击)
    private void shownormalDialog(NewRosterPeopleSortModel item) {
        // Translucent full-screen dialog for one member: first_tv opens the member's home page,
        // second_tv calls them, third_tv is hidden and roster_cancel closes it.
        final Dialog mMaterialDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        View inflate = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);

        TextView my_name = (TextView) inflate.findViewById(R.id.second_tv);
        View first_tv = inflate.findViewById(R.id.first_tv);
        View third_tv = inflate.findViewById(R.id.third_tv);
        third_tv.setVisibility(View.GONE);

        // second_tv doubles as the call button, labelled with the member's name.
        my_name.setText("拨打电话(" + item.name + ")");

        // 主页
        first_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.id + "");
                mContext.startActivity(intent);
                mMaterialDialog.dismiss();
            }
        });

        // 打电话
        my_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_CALL dials straight away, and Android allows it only when the CALL_PHONE
                // permission has been granted.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.phone));
                startActivity(intent);
                mMaterialDialog.dismiss();

            }
        });

        // 取消
        inflate.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.setContentView(inflate);
        mMaterialDialog.show();
    }

    /**
     * Exact match against the comma-separated allFundMembers: with "5,12", "12" matches but "1"
     * does not.
     */
    private boolean otherCheckMember(String id){
        String[] ids= allFundMembers.split(",");
        for (int i = 0; i < ids.length; i++) {
            if(ids[i].equals(id)){
                return true;
            }
        }
        return false;
    }



    /**
     * 为ListView填充数据
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<MemberBean> date) {
        // Both operands of & are evaluated, with the same outcome as &&. Matches are collected
        // first and removed afterward, so date is not changed while being indexed. The removal
        // changes the caller's list.
        if(isCheckUserToFund  & !TextUtils.isEmpty(allFundMembers)){
            List<MemberBean> removeMenber = new ArrayList<>();
            for (int i = 0; i < date.size(); i++) {
                if(otherCheckMember(date.get(i).getId()+"")){
                    removeMenber.add(date.get(i));
                }
            }
            date.removeAll(removeMenber);
        }
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<>();

        for (MemberBean sortModel : date) {
            NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
            model.name = sortModel.getName();
            model.nickname = sortModel.getNickname();
            model.auth = sortModel.getAuth();
            model.tag = sortModel.getTag();
            model.avatar = sortModel.getAvatar();
            model.phone = sortModel.getPhone();
            try {
                // A non-numeric id is printed and leaves model.id unset.
                model.id = Integer.valueOf(sortModel.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.department_id = sortModel.getDepartment_id();
            model.levels = sortModel.getLevels();
            model.charger_name = sortModel.getCharger_name();
            model.sup_name = sortModel.getSup_name();

            // The first job class name, when present and non-empty, becomes the shown position.
            if (sortModel.getMyjobclass() != null && sortModel.getMyjobclass().size() > 0 && !TextUtils.isEmpty(sortModel.getMyjobclass().get(0).getName())) {
                model.position = sortModel.getMyjobclass().get(0).getName();
            }

            // The name falls back to the nickname and then to "#1", so substring(0, 1) always has
            // a character to take.
            String pinyin = "";
            String name = "";
            if (TextUtils.isEmpty(model.name)) {
                if (TextUtils.isEmpty(model.nickname)) {
                    name = "#1";
                } else {
                    name = model.nickname;
                }
            } else {
                name = model.name;
            }

            pinyin = PingYinUtil.converterToFirstSpell(name.substring(0, 1));

            //获取拼音
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                model.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                model.letter = "#";
            }
            mSortList.add(model);
        }
        return mSortList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child pages leave this page open.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case 256:
                if (data == null) {
                    return;
                }

                // A null bean is expected only from a mode-3 child, which already opened the
                // opinion page, so only that case continues.
                NewRosterPeopleSortModel bean = data.getParcelableExtra("bean");
                if(bean == null && operate != 3){
                    return;
                }

                // In mode -10 or 0, the chosen member is passed one level up, so the result climbs the
                // whole stack of pages. In mode 3, the child has already opened
                // ApproveOpinionBackActivity and hands back no bean, so this page closes and hands
                // the child's result on, which closes the pages below it too.
                if (operate == -10 || operate == 0) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("bean", bean);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else if (operate == 3) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * If id is this page's department, it reports "deletepart" to the caller and closes. Otherwise
     * it drops sub-departments with that id and redraws the sub list. Parse errors are printed and
     * change nothing further.
     */
    private void checkDeleteview(int id){
        try {
            if (Integer.parseInt(mDepartmentAndMemberBean.getId()) == id) {
                Intent intent = new Intent();
                intent.putExtra("deletepart", id);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (mDepartmentAndMemberBean.getSub() != null && mDepartmentAndMemberBean.getSub().size() > 0) {
                    ArrayList<DepartmentBean> newsub = new ArrayList<>();
                    for (DepartmentBean bean : mDepartmentAndMemberBean.getSub()) {
                        if (id != Integer.parseInt(bean.getId())) {
                            newsub.add(bean);
                        }
                    }
                    mDepartmentAndMemberBean.getSub().clear();
                    mDepartmentAndMemberBean.getSub().addAll(newsub);
                    updataView(mDepartmentAndMemberBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpDataOARoster message) {
        try {
            // Code 30000, or any code other than this department's id, calls request on the biz
            // when one is set. A code equal to this department's id does nothing.
            if (message.getCode() == 30000) {
                DepartmentAndMemberBiz biz = mDepartmentAndMemberBiz;
                if (biz != null) {
                    biz.request();
                }
            } else if (Integer.parseInt(mDepartmentAndMemberBean.getId()) != message.getCode()) {
                DepartmentAndMemberBiz biz = mDepartmentAndMemberBiz;
                if (biz != null) {
                    biz.request();
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message){
        // With memberType 0 the posted flag is written into the adapter's selection map. Any other
        // memberType closes the page on any EventBusMessage, so every stacked page closes
        // together.
        if(memberType == 0){
            if(message.obj instanceof  EventBusCheckUser){
                int memberid = ((EventBusCheckUser) message.obj).getMemberId();
                boolean isCheck = ((EventBusCheckUser) message.obj).isCheck();
                HashMap<String, Boolean> hashMap = mAdapter.getSelMember();
                hashMap.put(memberid+"",isCheck);
                mAdapter.setSelHashMap(hashMap);
            }
        }else{
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    /**
     * In fund-check mode it opens CheckUserSearchActivity with the excluded ids. Otherwise it
     * opens the approver search for result 256, which onActivityResult relays like a child page's
     * result.
     */
    public void toSearchTODO(View view){
        if(isCheckUserToFund){
            CheckUserSearchActivity.Companion.launch(mContext,allFundMembers,memberType);
        }else{
            Intent intent = new Intent(this,SearchNewApproveActivity.class);
            intent.putExtra("extra:approve_opinion", operate);
            intent.putExtra("extra:id", mID);
            intent.putExtra("extra:ids", ids);
            // memberIds is sent only in mode 3 and only when there are ids to send.
            if(operate == 3 && !TextUtils.isEmpty(checkIds)){
                intent.putExtra("memberIds",checkIds);
            }
            startActivityForResult(intent, 256);
        }
    }

    /**
     * Returns true once a non-empty idArray entry parses to the member's id; empty entries, such
     * as those from "5,,7", are skipped.
     */
    public boolean isChecker(NewRosterPeopleSortModel mSortModel){
        boolean isChecker = false;

        if(idArray != null && idArray.length > 0){
            for(int i = 0;i < idArray.length; i++){
                if(!TextUtils.isEmpty(idArray[i])){
                    isChecker = (mSortModel.id == Integer.parseInt(idArray[i]));
                    if(isChecker){
                        return isChecker;
                    }
                }
            }
        }
        return isChecker;
    }

    /**
     * operate 为 3 时，去掉 checkIds 中已有的成员
     */
    public List<NewRosterPeopleSortModel> removeCheck(List<NewRosterPeopleSortModel>list){
        // Outside mode 3 the same list object comes back unfiltered.
        if(operate != 3){
            return list;
        }
        List<NewRosterPeopleSortModel> removeList = new ArrayList<>();
        for(NewRosterPeopleSortModel model :list){
            // checks is rebuilt from checkIds for every member; an empty checkIds gives a single
            // empty string.
            String[] checks = checkIds.split(",");
            // Only members for which checkTheSame returns false are collected, and that collected
            // list is what the method returns.
            if(!TheSamePeopleUtils.checkTheSame(checks,model.id+"")){
                removeList.add(model);
            }
        }
        return removeList;

    }
}
