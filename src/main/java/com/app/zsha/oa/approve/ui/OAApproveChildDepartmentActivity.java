/*
 * Shows one department's members, sorted by the first letter of their names, with a letter index
 * for jumping through the list, and shows the department's sub-departments below them. The
 * activity supports three picking modes set by its launch intent: picking an approver, picking a
 * transfer reviewer, or toggling fund users. Tapping a sub-department opens another instance of
 * this activity for request 0x100 with the same settings, so a pick made at any depth is handed
 * back up through onActivityResult, one level at a time. In fund mode, selection changes go out on
 * EventBus and come back in through upDate, which keeps every open level's check marks in step.
 */
package com.app.zsha.oa.approve.ui;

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
import com.app.zsha.oa.activity.SearchNewApproveActivity;
import com.app.zsha.oa.activity.SearchNewRosterActivity;
import com.app.zsha.oa.adapter.OARosterDepAdapter;
import com.app.zsha.oa.approve.adapter.ApproveCheckAdapter;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.biz.DepartmentAndMemberBiz;
import com.app.zsha.oa.salary.bean.EventBusCheckUser;
import com.app.zsha.oa.salary.ui.CheckUserSearchActivity;
import com.app.zsha.oa.util.TheSamePeopleUtils;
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

public class OAApproveChildDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView body_title;
    private RelativeLayout depLayout;
    /**
     * Letter index beside the people list; initialize fills it from mLetterSet, and its click
     * callbacks scroll the list to a section.
     */
    private LetterView letter_view;
    private RecyclerView mPeopleListView;
    private ApproveCheckAdapter mAdapter;
    private UnScrollListView mDepartListView;
    private OARosterDepAdapter mSubAdapter;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private String mID; // 审批单ID
    private DepartmentAndMemberBean mDepartmentAndMemberBean;
    private TextView title;
    /**
     * Picking mode, read from "extra:approve_opinion": -10 (the default when the extra is absent)
     * selects an approver, 3 selects a transfer reviewer, and any other value makes person taps do
     * nothing outside fund mode.
     */
    private int operate;
    private String fromtype;
    private RosterPeoplePinyinComparator mPinyinComparator;
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;//sub departbean
    private ArrayList<NewRosterPeopleSortModel> mList;
    private NestedScrollView scrollView;
    /**
     * A TreeSet, so each section letter appears once and the index comes out in sorted order.
     */
    private SortedSet<String> mLetterSet = new TreeSet<>();
    private LinearLayoutManager linearLayoutManager = null;
    private boolean mPermission = false;
    private boolean fromMain = false;
    private String ids = "";//审批单已经选定的人员
    private String checkIds = "";//转审的时候id
    /**
     * Ids taken from splitting ids on commas; isChecker compares against this to stop the same
     * person being picked twice.
     */
    private String[] idArray = null;
    private String allFundMembers = "";//已分配的人员
    private boolean isCheckUserToFund = false;//是不是资金模式的选择人员列表
    /**
     * Ids that start out checked in fund mode; it is filled only when isCheckUserToFund is true
     * and the "checkUserID" extra is non-empty.
     */
    private String[] checkUserID;
    private int deleteid;

    @Override
    protected void onCreate(Bundle savedInstanceState, String logTag) {
        // Registering here pairs with the unregister in onDestroy; both @Subscribe handlers depend
        // on it.
        setContentView(R.layout.acitivity_check_approve_child);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        scrollView = findViewById(com.app.widget.R.id.scrollView);
        body_title = findViewById(R.id.body_title);
        mDepartListView = findViewById(R.id.top_department_list);
        depLayout = findViewById(R.id.depLayout);
        title = findViewById(R.id.title);
        mPeopleListView=findViewById(R.id.people_list);
        mDepartListView.setOnItemClickListener(this);
        letter_view = findViewById(R.id.letter_view);
    }

    @Override
    protected void initialize() {
        // Every extra read below is passed on again when a sub-department is opened, so nested
        // levels work in the same mode.
        mID = getIntent().getStringExtra("extra:id");
        operate = getIntent().getIntExtra("extra:approve_opinion", -10);
        fromtype = getIntent().getStringExtra("extra:from_where");
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        if (getIntent().hasExtra("allFundMembers")) {
            allFundMembers = getIntent().getStringExtra("allFundMembers");
        }
        ids = getIntent().getStringExtra("extra:ids");
        if (ids != null) {
            idArray = ids.split(",");
        }
        if (operate == 3 && getIntent().hasExtra("memberIds")) {//转审
            checkIds = getIntent().getStringExtra("memberIds");
        }
        if (getIntent().hasExtra("isCheckUserToFund")) {
            isCheckUserToFund = getIntent().getBooleanExtra("isCheckUserToFund", false);
        }
        if (isCheckUserToFund && getIntent().hasExtra("checkUserID")) {
            String str = getIntent().getStringExtra("checkUserID");
            if(!TextUtils.isEmpty(str)){
                checkUserID = str.split(",");
            }
        }
        if (mDepartmentAndMemberBean != null) {
            title.setText(mDepartmentAndMemberBean.title);
        }
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new ApproveCheckAdapter(2);
        linearLayoutManager = new LinearLayoutManager(this);
        mPeopleListView.setLayoutManager(linearLayoutManager);
        mPeopleListView.setAdapter(mAdapter);
        ArrayList<DepartmentAndMemberBean> chooseDepartmentData = new ArrayList<>();
        chooseDepartmentData.add(mDepartmentAndMemberBean);
        // filledData also removes fund-allocated members from mDepartmentAndMemberBean.members
        // itself, so the later call in updata finds nothing more to remove.
        mList.addAll(filledData(mDepartmentAndMemberBean.members));
        Collections.sort(mList, mPinyinComparator);
        if (mList != null && mList.size() > 0) {
            // Sets the starting checked flag for every member: in fund mode a member is checked if
            // their id is in checkUserID, otherwise every member starts unchecked.
            HashMap<String, Boolean> selectedHashMap = new HashMap<>();
            for (int i = 0; i < mList.size(); i++) {
                if (isCheckUserToFund) {
                    selectedHashMap.put(mList.get(i).id + "", haveCheckUserToFund(mList.get(i).id + ""));
                } else {
                    selectedHashMap.put(mList.get(i).id + "", false);
                }
                mLetterSet.add(mList.get(i).letter);
            }
            // This first setDatas shows the list before transfer filtering; updata at the end of
            // initialize replaces it with the result of removeCheck.
            mAdapter.setSelHashMap(selectedHashMap);
            mAdapter.setDatas(mList);
            letter_view.initView(mLetterSet);
        }
        //添加字母标签，快读定位
        letter_view.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                try {
                    // The list sits inside the NestedScrollView, so scrolling the RecyclerView
                    // alone is not enough: the outer view is scrolled to the row's Y plus the
                    // title height to bring the row on screen.
                    int position = mAdapter.getPositionForSection(character.charAt(0));
                    if (position != -1) {
                        linearLayoutManager.scrollToPosition(position);
                        int n = (int) (linearLayoutManager.findViewByPosition(position).getY() + body_title.getHeight());//滑动到筛选布局的高度
                        scrollView.scrollTo(0, n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clickArrow() {
                // The arrow resets both the inner list and the outer scroll view to the top.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                scrollView.scrollTo(0, 0);
            }
        });
        mAdapter.setOnItemClickListener(new ApproveCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, NewRosterPeopleSortModel model) {
                if (isCheckUserToFund) {
                    //点击资金人员选择，通知选中状态
                    int id = model.id;
                    boolean b = mAdapter.getSelMember().get(model.id + "");
                    EventBusCheckUser checkUser = new EventBusCheckUser(id, b);
                    EventBusUtils.post(new EventBusMessage("", checkUser));
                } else {
                    if (operate == -10) {//审批人员选择
                        if (model != null) {
                            // A user cannot pick themselves as approver; the member_id of the
                            // signed-in user is compared with the tapped id as strings.
                            if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(model.id + "")) {
                                ToastUtil.showTosat(OAApproveChildDepartmentActivity.this, getString(R.string.myselftoapprove));
                                return;
                            }
                            if (isChecker(model)) {//检测重复选人
                                ToastUtil.showTosat(OAApproveChildDepartmentActivity.this, getResources().getString(R.string.check_approve_repeat));
                            } else {
                                // The chosen model goes back to the caller; if the caller is a
                                // parent level, its onActivityResult passes it on upward.
                                Intent intent = new Intent();
                                intent.putExtra("bean", model);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } else if (operate == 3) {//转审人员
                        // Transfer mode opens the opinion screen for this approval with the chosen
                        // person and also returns that person as this level's result, so parent
                        // levels close too.
                        OAApproveChildDepartmentActivity.this.startActivity(new Intent( OAApproveChildDepartmentActivity.this,ApproveOpinionBackActivity.class).putExtra("extra:approve_opinion", 3).putExtra("extra:id", mID)
                                .putExtra("bean", model));
                        OAApproveChildDepartmentActivity.this.setResult(RESULT_OK, new Intent().putExtra("bean", model));
                        finish();
                    }
                }
            }
        });
        // 部门
        mSubAdapter = new OARosterDepAdapter(this);
        mSubAdapter.setChild(true);
        mDepartListView.setAdapter(mSubAdapter);
        mSubDepartList = new ArrayList<>();
        // updata rebuilds the people list from the same bean, this time applying the transfer
        // filter, and fills the sub-department list.
        updata(mDepartmentAndMemberBean);
    }

    /**
     * Exact string match against checkUserID; for example, with checkUserID ["7","12"], id "12"
     * gives true and "1" gives false. With no array it returns false.
     */
    private boolean haveCheckUserToFund(String id) {
        if (checkUserID != null && checkUserID.length > 0) {
            for (int i = 0; i < checkUserID.length; i++) {
                if (checkUserID[i].equals(id)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * Refills the people list from tem's members, converted, sorted and passed through
     * removeCheck, then refreshes the sub-departments. Any exception is caught and printed, so a
     * bad bean leaves the list partly updated rather than crashing.
     */
    public void updata(DepartmentAndMemberBean tem) {
        try {
            mList.clear();
            mList.addAll(filledData(tem.members));
            Collections.sort(mList, mPinyinComparator);
            List<NewRosterPeopleSortModel> models = removeCheck(mList);
            // When removeCheck filters out every member in transfer mode, the adapter is given
            // the empty list.
            mAdapter.setDatas(models);
            updataView(tem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in tem.sub as the sub-department data. The header layout shows only when at least one
     * sub-department exists, even if the department has no members.
     */
    private void updataView(DepartmentAndMemberBean tem) {
        mSubDepartList.clear();
        mSubDepartList.addAll(tem.sub);
        if (mSubDepartList != null && mSubDepartList.size() > 0) {//有子部门，人数不一定有
            depLayout.setVisibility(View.VISIBLE);
        } else {
            depLayout.setVisibility(View.GONE);
        }
        mSubAdapter.setDataSource(mSubDepartList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_img:
                // 搜索
                Intent intent=new Intent(mContext,SearchNewRosterActivity.class);
                intent.putExtra("extra:from_where",fromtype);
                intent.putExtra("extra:permission",mPermission);
                intent.putExtra("extra:permission",mPermission);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Copies a department's id, charger, parent and title into a DepartmentListBean; charger_id is
     * turned into a String.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean d) {
        DepartmentListBean bean = new DepartmentListBean();
        bean.id = d.id;
        bean.charger = d.charger;
        bean.charger_id = String.valueOf(d.charger_id);
        bean.parent_id = d.parent_id;
        bean.parent_name = d.parent_name;
        bean.title = d.title;
        return bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the same activity one level down. It passes the fund list, mode, approval id and
        // picked ids, so the child filters and validates the same way, and it asks for a result
        // under the 0x100 code that onActivityResult handles.
        if (parent == mDepartListView) {//点击部门进入下一层部门
            DepartmentAndMemberBean bean = mSubAdapter.getItem(position);
            Intent intent = new Intent(this, OAApproveChildDepartmentActivity.class);
            intent.putExtra("departmentbean", bean);
            intent.putExtra("parentIds", "");
            intent.putExtra("allFundMembers", allFundMembers);
            intent.putExtra("", mDepartmentAndMemberBean.id);
            intent.putExtra("isCheckUserToFund", isCheckUserToFund);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            intent.putExtra("extra:approve_opinion", operate);
            intent.putExtra("memberIds", checkIds);
            intent.putExtra("extra:id", mID);
            intent.putExtra("extra:ids", ids);
            startActivityForResult(intent, 0x100);
        }
    }

    /**
     * Builds a full-screen translucent dialog with three actions for one person: open their
     * profile page, dial their phone with ACTION_CALL, or cancel. The third option is hidden.
     */
    private void shownormalDialog(NewRosterPeopleSortModel bean) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView chat = view.findViewById(R.id.second_tv);
        View lay = view.findViewById(R.id.third_tv);
        lay.setVisibility(View.GONE);
        chat.setText("拨打电话(" + bean.name + ")");
        View lookPersonal = view.findViewById(R.id.first_tv);
        lookPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, bean.id + "");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + bean.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        View lineFriend = view.findViewById(R.id.roster_cancel);
        lineFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Reports whether memid appears in the comma-separated allFundMembers; filledData calls it
     * only when that string is non-empty.
     */
    private boolean otherCheckMember(String memid) {
        String str[] = allFundMembers.split(",");
        for (int i = 0; i < str.length; i++) {
            if (str[i].equals(memid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns department members into sortable list models. In fund mode with a non-empty
     * allFundMembers, it first removes from the passed list itself every member whose id is
     * already allocated, so those people never appear.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<DepartmentAndMemberBean.Members> members) {
        if (isCheckUserToFund & !TextUtils.isEmpty(allFundMembers)) {
            List<DepartmentAndMemberBean.Members> tempmember = new ArrayList<>();
            for (int i = 0; i < members.size(); i++) {
                if (otherCheckMember(members.get(i).id + "")) {
                    tempmember.add(members.get(i));
                }
            }
            members.removeAll(tempmember);
        }
        ArrayList<NewRosterPeopleSortModel> sortModels = new ArrayList<>();
        for (DepartmentAndMemberBean.Members m : members) {
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = m.name;
            sortModel.nickname = m.nickname;
            sortModel.auth = m.auth;
            sortModel.tag = m.tag;
            sortModel.avatar = m.avatar;
            sortModel.phone = m.phone;
            sortModel.id = Integer.valueOf(m.id);
            sortModel.friend = m.friend;
            sortModel.department_id = m.department_id;
            sortModel.myjobclass = m.myjobclass;
            sortModel.levels = m.levels;
            sortModel.charger_name = m.charger_name;
            sortModel.sup_name = m.sup_name;
            // Position is taken from the first job class only, and only when its name is
            // non-empty; otherwise it keeps its default.
            if (m.myjobclass != null && m.myjobclass.size() > 0) {
                if (!TextUtils.isEmpty(m.myjobclass.get(0).getName())) {
                    sortModel.position = m.myjobclass.get(0).getName();
                }
            }
            // The section letter comes only from the first character of the name. If the converter
            // returns exactly one Latin letter, for example "z", the letter is "Z"; any other
            // result, such as a digit or an empty string, gives "#".
            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                //转中文第一个汉字的首字母
                String letter = pinyin.substring(0, 1).toUpperCase();
                sortModel.letter = letter;
            } else
                sortModel.letter = "#";  //如果不是英文，则为#号
            sortModels.add(sortModel);
        }
        return sortModels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here, so the user stays on this level.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both a sub-department level and the search screen use 0x100, so a pick from either one
        // closes this level and passes the person upward.
        if (requestCode == 0x100 && data != null) {
            NewRosterPeopleSortModel bean = data.getParcelableExtra("bean");
            if (bean != null) {
                // Approver mode rebuilds the result with only the bean, while transfer mode passes
                // the child's intent on unchanged.
                if (operate == -10) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (operate == 3) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    /**
     * If the deleted department is this one, the screen closes and returns its id as "deletepart".
     * Otherwise matching entries are dropped from this department's sub list and the list view is
     * refreshed. Nothing changes when there are no sub-departments.
     */
    private void checkDeleteview(int deleteid) {
        if (mDepartmentAndMemberBean.id == deleteid) {//删除自己本身
            Intent intent = new Intent();
            intent.putExtra("deletepart", deleteid);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {
                List<DepartmentAndMemberBean> temp = new ArrayList<>();
                for (DepartmentAndMemberBean bean : mDepartmentAndMemberBean.sub) {
                    if (deleteid == bean.id) {
                        continue;
                    } else {
                        temp.add(bean);
                    }
                }
                mDepartmentAndMemberBean.sub.clear();
                mDepartmentAndMemberBean.sub.addAll(temp);
                updataView(mDepartmentAndMemberBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpDataOARoster message) {

        // Code 30000 always asks for fresh department data. Any other code counts as a department
        // id, and the request is made only when it names a department other than this one. Both
        // cases do nothing while mDepartmentAndMemberBiz is null.
        if (message.getCode() == 30000) {
            if (mDepartmentAndMemberBiz != null) {
                mDepartmentAndMemberBiz.request();
            }
        } else {
            if (mDepartmentAndMemberBean.id != message.getCode()) {//不是改变自己本身
                if (mDepartmentAndMemberBiz != null) {
                    mDepartmentAndMemberBiz.request();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage msg) {
        // Applies a fund-mode check change posted by any level or by the search screen, so the
        // flag shown here matches the one chosen elsewhere; other EventBusMessage payloads are
        // ignored.
        if (msg.obj instanceof EventBusCheckUser) {
            EventBusCheckUser check = (EventBusCheckUser) msg.obj;
            int memId = check.getMemberId();
            HashMap<String, Boolean> selectedHashMap = mAdapter.getSelMember();
            selectedHashMap.put(memId + "", check.isCheck());
            mAdapter.setSelHashMap(selectedHashMap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In fund mode the search gets the allocated members so it can exclude them. Otherwise the
     * approval search is started for 0x100, and its pick flows through onActivityResult the same
     * way as a sub-department pick.
     */
    public void toSearchTODO(View view) {
        if (isCheckUserToFund) {
            CheckUserSearchActivity.Companion.launch(mContext, allFundMembers);
        } else {
            Intent intent = new Intent(this, SearchNewApproveActivity.class);
            intent.putExtra("extra:approve_opinion", operate);
            intent.putExtra("extra:id", mID);
            intent.putExtra("extra:ids", ids);
            // The transfer exclusion list is forwarded only in transfer mode and only when
            // non-empty.
            if (operate == 3 && !TextUtils.isEmpty(checkIds)) {
                intent.putExtra("memberIds", checkIds);
            }
            startActivityForResult(intent, 0x100);
        }
    }

    /**
     * Returns true if the bean's id equals any non-empty entry of idArray, compared as integers.
     * For example, ids "12,,15" splits into ["12","","15"]; the empty entry is skipped and id 15
     * matches.
     */
    public boolean isChecker(NewRosterPeopleSortModel bean) {
        boolean isPeople = false;
        if (idArray != null && idArray.length > 0) {
            for (int i = 0; i < idArray.length; i++) {
                if (!TextUtils.isEmpty(idArray[i])) {
                    if (bean.id == Integer.parseInt(idArray[i])) {
                        isPeople = true;
                        break;
                    }
                }
            }
        }
        return isPeople;
    }

    /**
     * Only transfer mode filters. It drops every member for which TheSamePeopleUtils.checkTheSame
     * reports a match against the comma-split checkIds, and keeps the rest in sorted order. Other
     * modes get the same list back unchanged.
     */
    public List<NewRosterPeopleSortModel> removeCheck(List<NewRosterPeopleSortModel> newDatas) {
        if (operate != 3) {//不是转审的状态下
            return newDatas;
        }
        ArrayList<NewRosterPeopleSortModel> temp = new ArrayList<>();
        for (NewRosterPeopleSortModel one : newDatas) {
            if (TheSamePeopleUtils.checkTheSame(checkIds.split(","), one.id + "")) {//去重
                continue;
            }
            temp.add(one);
        }
        return temp;
    }
}
