/*
 * Lets the user pick company members from a pinyin-sorted people list and a department tree,
 * keeping both views in step through one selection map keyed by member id string. initialize reads
 * the caller's extras, then one combined fetch passes members to setMemberData and then
 * departments to setDepartmentData. That order matters because department checks are derived from
 * the selection map that the member step fills. Ticking a person recomputes department checks
 * through traversal, and ticking a department pushes its state down to members through
 * traversaldeparttomember. Confirm either returns the picks to the caller or, through save, opens
 * a private or group chat.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.CommAddCompanyGroupChatBiz;
import com.app.zsha.dialog.RequestLoadingDialog;
import com.app.zsha.extend.KotlinUtilKt;
import com.app.zsha.oa.adapter.SelectPeopleSortAdapter2;
import com.app.zsha.oa.adapter.SelectTopDepartmentAdapter2;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.DepartmentAndMemberBiz;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.oa.managerjob.bean.MemberAndDepartment;
import com.app.zsha.oa.managerjog.db.DbResponse4OaMangerJob;
import com.app.zsha.oa.salary.bean.OaScheduleCompanyBean;
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.UnScrollListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class SelectOAMembersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static int REQUEST_CODE = 1223;
    private UnScrollListView mDepartmentListView, mPeopleListView;
    private SelectTopDepartmentAdapter2 mDepartmentAdapter;
    private SelectPeopleSortAdapter2 mPeopleAdapter;

    /**
     * Holds only the top-level departments (parent_id 0); deeper departments are reached through
     * each entry's sub list.
     */
    private ArrayList<DepartmentAndMemberBean> mDepartmentList = new ArrayList<>();
    /**
     * The full filtered and sorted people list. Search shows subsets through the adapter, but this
     * list is left intact so an empty query can restore it.
     */
    private ArrayList<NewRosterPeopleSortModel> mPeoPleList = new ArrayList<NewRosterPeopleSortModel>();

    private RosterPeoplePinyinComparator mPinyinComparator;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    /**
     * Department id to checked state. traversal derives it from selectMap, and onCheckTop replaces
     * it with the adapter's map.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<>();
    /**
     * Member id as a decimal string mapped to its selected state. Every listed person gets a false
     * entry on load, and results from the department screen can add ids that are not in
     * mPeoPleList.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    /**
     * A comma-joined id string. The caller's value preselects people, and getSelectIds rebuilds it
     * from selectMap before it is sent on.
     */
    private String selectIds = "";
    /**
     * isAdd 时预先选中的人员
     */
    private List<OAMemberListBean> selectList = new ArrayList<>();
    /**
     * Member ids to leave out of both the people list and the department member counts. It comes
     * from the otherMemberList extra and may be null.
     */
    private List<String> inotheruser = new ArrayList<String>();

    /**
     * A second exclusion list that filledData checks alongside inotheruser.
     */
    private List<String> inOtherItem = new ArrayList<String>();

    /**
     * When false, filledData drops the signed-in user from the list.
     */
    private boolean mSelf = false;
    /**
     * Chooses where preselection comes from (selectList or selectIds) and whether confirm returns
     * member beans instead of ids.
     */
    private boolean isAdd = false;
    /**
     * A value of 0 makes confirm return a result to the caller; any other value sends confirm to
     * save, and 1 also builds the group-chat biz.
     */
    private int from;
    /**
     * In single mode the confirm button is hidden, and a person tap or a department-screen result
     * ends the screen at once through isSingleAdd.
     */
    private boolean isSingle = false;
    /**
     * When present and isAdd is false, confirm passes this map back unchanged instead of an id
     * string.
     */
    private HashMap<String, OaScheduleCompanyBean> mNoticeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_select_members);
    }

    @Override
    protected void findView() {
        mDepartmentListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mDepartmentListView.setOnItemClickListener(this);
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);

        findViewById(R.id.organization_tv).setVisibility(View.GONE);

        EditText edit_search = (EditText) findViewById(io.rong.callkit.R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search. Returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = edit_search.getText().toString();
                    searchMember(content);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索成员
     */
    private void searchMember(String name) {
        // An empty query restores the whole list. Otherwise each person is matched on name, or on
        // nickname when name is empty, as a case-sensitive substring, so "Li" matches "Li Wei" but
        // not "li wei".
        ArrayList<NewRosterPeopleSortModel> searchList = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            searchList.addAll(mPeoPleList);
        } else {
            for (int i = 0; i < mPeoPleList.size(); i++) {
                NewRosterPeopleSortModel model = mPeoPleList.get(i);
                String mName = "";
                if (!TextUtils.isEmpty(model.name)) {
                    mName = model.name;
                } else if (!TextUtils.isEmpty(model.nickname)) {
                    mName = model.nickname;
                }
                if (mName.contains(name)) {
                    searchList.add(model);
                }
            }
        }
        // With no hit only a toast is shown, and the list on screen keeps its previous contents.
        if (searchList.size() > 0) {
            mPeopleAdapter.updateListView(searchList);
        } else {
            toast("没有搜索到您想要的内容请重试");
        }
    }


    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).
                setLeftOnClickListener(this).
                setRightText("确认")
                .setRightOnClickListener(this)
                .build();
        titleBuilder.setTitleText("请选择").build();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing list extra leaves selectList or inotheruser null, and later loops check
            // for null before using them.
            selectIds = intent.getStringExtra("selectIds");
            isAdd = intent.getBooleanExtra("isAdd", false);
            mSelf = intent.getBooleanExtra("extra:is_self", false);
            selectList = intent.getParcelableArrayListExtra("extra:list");
            inotheruser = intent.getStringArrayListExtra("otherMemberList");
            from = intent.getIntExtra("from", 0);
            isSingle = intent.getBooleanExtra(IntentConfig.IS_SINGLE, false);
            if (intent.hasExtra("extra:select_group")) {
                KotlinUtilKt.tryTo(() -> {
                    mNoticeMap = (HashMap<String, OaScheduleCompanyBean>) intent.getSerializableExtra("extra:select_group");
                    return null;
                });
            }
        }
        mPinyinComparator = new RosterPeoplePinyinComparator();

        mPeopleAdapter = new SelectPeopleSortAdapter2(this, mPeoPleList);
        mPeopleAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mPeopleAdapter);
        mDepartmentAdapter = new SelectTopDepartmentAdapter2(this);
        // A department checkbox change copies the adapter's department map into topSelectMap and
        // pushes those states down to the members.
        mDepartmentAdapter.setCheckTopListener(new SelectTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mDepartmentAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartmentListView.setAdapter(mDepartmentAdapter);
        // Single mode hides the confirm button, so selection ends through a tap instead.
        if (isSingle) {
            mPeopleAdapter.setSingle(true);
            mDepartmentAdapter.setSingle(true);
            findViewById(R.id.right_tv).setVisibility(View.GONE);
        }
        if (mDepartmentAndMemberBiz == null) {
            mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(mDepartmentCallback);
        }
        if (mMemberListBiz == null) {
            mMemberListBiz = new OAMemberListBiz(mMemberListCallback);
        }
        // Only from == 1 builds the biz that save's group branch calls.
        if (from == 1) {
            mCommAddGroupChatBiz = new CommAddCompanyGroupChatBiz(mGroupChatAddGroupCallBack);
        }
        // Loads members and departments in one request behind a loading dialog. The first callback
        // shows its message as a toast. The second applies members before departments, because
        // setDepartmentData reads the selectMap that setMemberData fills.
        DbResponse4OaMangerJob.INSTANCE.getMemberAndDepartment("3", "", "", new RequestLoadingDialog(this), new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String s, Integer integer) {
                ToastUtil.show(SelectOAMembersActivity.this, s);
                return null;
            }
        }, new Function1<MemberAndDepartment, Unit>() {
            @Override
            public Unit invoke(MemberAndDepartment bean) {
                List<DepartmentAndMemberBean> department = bean.getDepartment();
                List<OAMemberListBean> member_list = bean.getMember_list();
                setMemberData(member_list);
                setDepartmentData(department);
                return null;
            }
        });
    }

    /**
     * 将成员数据转换为带首字母的集合
     *
     * @param list
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> list) {
        ArrayList<NewRosterPeopleSortModel> sortList = new ArrayList<NewRosterPeopleSortModel>();
        for (OAMemberListBean newRosterPeopleModel : list) {
            if (!mSelf) {
                // Each incoming id must be non-null, because equals is called on it.
                if (newRosterPeopleModel.id.equals(App.getInstance().getUserInfo().member_id)) {
                    continue;
                }
            }
            boolean isInOtherCtr = false;
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String id : inotheruser) {
                    if (id != null && id.equals(newRosterPeopleModel.id)) {
                        isInOtherCtr = true;
                        break;
                    }
                }
            }
            boolean isOtherItem = false;
            if (inOtherItem != null && inOtherItem.size() > 0) {
                for (String id : inOtherItem) {
                    if (id != null && id.equals(newRosterPeopleModel.id)) {
                        isOtherItem = true;
                        break;
                    }
                }
            }
            if (isInOtherCtr || isOtherItem) {
                continue;
            }
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = newRosterPeopleModel.name;
            sortModel.nickname = newRosterPeopleModel.nickname;
            sortModel.auth = newRosterPeopleModel.auth;
            sortModel.tag = newRosterPeopleModel.tag;
            sortModel.avatar = newRosterPeopleModel.avatar;
            sortModel.phone = newRosterPeopleModel.phone;
            // Ids must be numeric strings; Integer.valueOf throws NumberFormatException otherwise.
            sortModel.id = Integer.valueOf(newRosterPeopleModel.id);
            sortModel.friend = newRosterPeopleModel.friend;
            sortModel.levels = newRosterPeopleModel.levels;
            // 汉字转换成拼音
            if (TextUtils.isEmpty(sortModel.name)) {
                sortModel.letter = "#";
            } else {
                String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
                if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    sortModel.letter = sortString;
                } else {
                    sortModel.letter = "#";
                }
            }
            sortList.add(sortModel);
        }
        return sortList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // With from 0 there are three result shapes: a bean list when isAdd is set,
                // otherwise the caller's group map if one was given, otherwise the comma-joined
                // ids. Each is sent as RESULT_OK before the screen finishes.
                if (from == 0) {
                    Intent intent = new Intent();
                    if (isAdd) {
                        intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                        setResult(RESULT_OK, intent);
                    } else {
                        if (mNoticeMap != null) {
                            intent.putExtra("extra:select_group", mNoticeMap);
                            setResult(RESULT_OK, intent);
                        } else {
                            getSelectIds();
                            intent.putExtra("selectIds", selectIds);
                            setResult(RESULT_OK, intent);
                        }
                    }
                    finish();
                } else {
                    save();
                }
                break;
        }
    }

    /**
     * Only true entries whose key matches a row in mPeoPleList are returned. Ids selected on the
     * department screen but absent from this list are dropped. Id, name, nickname, avatar and
     * levels are copied.
     */
    private List<OAMemberListBean> getSelectList() {
        Iterator iter = selectMap.entrySet().iterator();
        List<NewRosterPeopleSortModel> newRosterPeopleSortModels = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Boolean val = (Boolean) entry.getValue();
            Log.e("---", key+","+val);
            if (val) {
                // Each true entry is looked up by a linear scan of the people list, so the output
                // follows HashMap iteration order rather than the sorted list.
                for (int i = 0; i < mPeoPleList.size(); i++) {
                    if (key.equals("" + mPeoPleList.get(i).id)) {
                        newRosterPeopleSortModels.add(mPeoPleList.get(i));
                        break;
                    }
                }
            }
        }
        List<OAMemberListBean> oaMemberListBeans = new ArrayList<>();
        if (newRosterPeopleSortModels.size() > 0) {
            for (NewRosterPeopleSortModel model : newRosterPeopleSortModels) {
                OAMemberListBean bean = new OAMemberListBean();
                bean.id = String.valueOf(model.id);
                bean.name = model.name;
                bean.nickname = model.nickname;
                bean.avatar = model.avatar;
                bean.levels = model.levels;
                oaMemberListBeans.add(bean);
            }
        }
        return oaMemberListBeans;
    }

    /**
     * Rebuilds selectIds from the true entries in HashMap iteration order and trims the trailing
     * comma. For example, {"12": true, "7": false, "30": true} gives "12,30" or "30,12". With no
     * true entries the string stays empty.
     */
    private void getSelectIds() {
        selectIds = "";
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Boolean val = (Boolean) entry.getValue();
            Log.e("---", key+","+val);
            if (val) {
                selectIds += (key + ",");
            }
        }
        Log.e("---", "selectIds="+selectIds);
        if (!TextUtils.isEmpty(selectIds)) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mDepartmentListView) {
            // The id string is rebuilt first so the department screen opens with the current
            // ticks. Its answer comes back to onActivityResult under request code 289.
            getSelectIds();
            DepartmentAndMemberBean item = mDepartmentAdapter.getItem(position);
            Intent intent = new Intent(this, SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean", item);
            intent.putExtra("selectIds", selectIds);
            intent.putExtra("extra:is_self", mSelf);
            intent.putExtra(IntentConfig.IS_SINGLE, isSingle);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
            startActivityForResult(intent, 289);
        } else if (parent == mPeopleListView) {
            // A tap toggles that person, refreshes the list and recomputes department checks from
            // the new selection. In single mode the pick is returned at once.
            NewRosterPeopleSortModel item = mPeopleAdapter.getItem(position);
            if (selectMap.get("" + item.id)) {
                selectMap.put("" + item.id, false);
            } else {
                selectMap.put("" + item.id, true);
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
            traversal(mDepartmentList);
            mDepartmentAdapter.setTopSelectMap(topSelectMap);
            mDepartmentAdapter.setDataSource(mDepartmentList);

            if (mPeopleAdapter.isSingle()) {
                isSingleAdd();
            }
        }
    }

    /**
     * Sets every department id in the whole tree to false, recursively, so traversal only has to
     * decide each department's state.
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> dataSourceTemp) {
        for (int x = 0; x < dataSourceTemp.size(); x++) {
            topSelectMap.put(dataSourceTemp.get(x).id, false);
            if (dataSourceTemp.get(x).sub != null && dataSourceTemp.get(x).sub.size() > 0) {
                traverDefaultTopSelect(dataSourceTemp.get(x).sub);
            }
        }
    }

    /**
     * 根据人员选中，处理部门选中
     *
     * @param dataSourceTemp
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> dataSourceTemp) {
        for (int x = 0; x < dataSourceTemp.size(); x++) {
            boolean isSelePeople = false;
            ArrayList<DepartmentAndMemberBean.Members> memberList = new ArrayList<>();
            getAllDepartmentUser(dataSourceTemp.get(x), memberList);
            // A subtree with no countable members leaves isSelePeople false, so an empty
            // department is never checked.
            if (memberList.size() > 0) {
                isSelePeople = true;
                for (DepartmentAndMemberBean.Members temp : memberList) {
                    int temp_id = temp.id;
                    if (selectMap != null && selectMap.size() > 0) {
                        if (selectMap.containsKey(String.valueOf(temp_id)) && selectMap.get(String.valueOf(temp_id))) {

                        } else {
                            isSelePeople = false;
                        }
                    } else {
                        isSelePeople = false;
                    }
                }
            }
            if (isSelePeople) {
                if ((dataSourceTemp.get(x).members != null && dataSourceTemp.get(x).members.size() > 0) || (dataSourceTemp.get(x).sub != null && dataSourceTemp.get(x).sub.size() > 0)) {
                    for (int m = 0; dataSourceTemp.get(x).sub != null && m < dataSourceTemp.get(x).sub.size(); m++) {
                        topSelectMap.put(dataSourceTemp.get(x).sub.get(m).id, true);
                    }
                    topSelectMap.put(dataSourceTemp.get(x).id, true);
                }
            } else {
                for (int m = 0; dataSourceTemp.get(x).sub != null && m < dataSourceTemp.get(x).sub.size(); m++) {
                    topSelectMap.put(dataSourceTemp.get(x).sub.get(m).id, false);
                }
                topSelectMap.put(dataSourceTemp.get(x).id, false);
                // A parent_id of 0 marks a top-level department, so there is no parent entry to
                // clear.
                if (dataSourceTemp.get(x).parent_id > 0) {
                    topSelectMap.put(dataSourceTemp.get(x).parent_id, false);
                }
            }
        }
    }

    /**
     * Depth-first: subdepartment members are added before the department's own. Ids in inotheruser
     * are skipped, and each of those ids must parse as an integer. A person listed in two
     * departments appears twice.
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean department, ArrayList<DepartmentAndMemberBean.Members> memberList) {
        if (department.sub != null && department.sub.size() > 0) {
            for (DepartmentAndMemberBean subDepartment : department.sub) {
                getAllDepartmentUser(subDepartment, memberList);
            }
        }

        if (department.members != null && department.members.size() > 0) {
            for (int n = 0; n < department.members.size(); n++) {
                boolean isin = false;
                if (inotheruser != null && inotheruser.size() > 0) {
                    for (int l = 0; l < inotheruser.size(); l++) {
                        if (inotheruser.get(l) != null && Integer.valueOf(inotheruser.get(l)) == department.members.get(n).id) {
                            isin = true;
                        }
                    }
                }
                if (!isin) {
                    memberList.add(department.members.get(n));
                }
            }
        }
    }

    /**
     * 根据部门选中，处理人员选中
     *
     * @param departmentSelect
     */
    private void traversalMember(Map<Integer, Boolean> departmentSelect) {
        if (departmentSelect != null && departmentSelect.size() > 0) {
            traversaldeparttomember(mDepartmentList, departmentSelect);
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pushes department checks down to members. It does nothing while selectMap is empty. A
     * department missing from departmentSelect yields false. A department whose check already
     * matches its members is skipped with its subdepartments. A parent's state is copied to those
     * direct subdepartments that already have a key.
     */
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> dataSourceTemp, Map<Integer, Boolean> departmentSelect) {
        if (selectMap != null && selectMap.size() > 0) {
            for (int x = 0; x < dataSourceTemp.size(); x++) {
                ArrayList<DepartmentAndMemberBean.Members> members = dataSourceTemp.get(x).members;
                ArrayList<DepartmentAndMemberBean> subDepartment = dataSourceTemp.get(x).sub;
                boolean isSelect = false;
                // Writes go into the map passed in, which on a checkbox change is the same
                // topSelectMap that later redraws read.
                if (departmentSelect.containsKey(dataSourceTemp.get(x).id)) {
                    isSelect = departmentSelect.get(dataSourceTemp.get(x).id);
                    if (subDepartment != null && subDepartment.size() > 0) {
                        for (int m = 0; m < subDepartment.size(); m++) {
                            if (departmentSelect.containsKey(subDepartment.get(m).id)) {
                                departmentSelect.put(subDepartment.get(m).id, isSelect);
                            }
                        }
                    }
                }
                // A department whose check already matches its members was not the one ticked, so
                // its members keep the picks made one by one.
                ArrayList<DepartmentAndMemberBean.Members> memberList = new ArrayList<>();
                getAllDepartmentUser(dataSourceTemp.get(x), memberList);
                boolean isSelePeople = memberList.size() > 0;
                for (DepartmentAndMemberBean.Members temp : memberList) {
                    if (!(selectMap.containsKey(String.valueOf(temp.id)) && selectMap.get(String.valueOf(temp.id)))) {
                        isSelePeople = false;
                    }
                }
                // Example: department 5 is ticked true while its members 1 and 2 are false.
                // isSelePeople is false, so the check differs, members 1 and 2 become true, and
                // its subdepartments are visited.
                if (isSelect == isSelePeople) {
                    continue;
                }
                if (members != null && members.size() > 0) {
                    for (int f = 0; f < members.size(); f++) {
                        // Every direct member of a ticked or unticked department takes its state.
                        selectMap.put(String.valueOf(members.get(f).id), isSelect);
                    }
                }
                if (subDepartment != null && subDepartment.size() > 0) {
                    traversaldeparttomember(subDepartment, departmentSelect);
                }
            }
        }
    }

    private void resetSelect() {
        for (int i = 0; i < mDepartmentList.size(); i++) {
            for (int j = 0; j < mPeoPleList.size(); j++) {

            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 289) {
                Map<String, Boolean> map = (Map<String, Boolean>) data.getSerializableExtra("selectmap");
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                        String key = entry.getKey();
                        Boolean val = entry.getValue();
                        Log.e("---", key+","+val);
                        selectMap.put("" + key, val);
                    }
                    traversal(mDepartmentList);
                    mDepartmentAdapter.setTopSelectMap(topSelectMap);
                    mDepartmentAdapter.setDataSource(mDepartmentList);

                    mPeopleAdapter.setSelectMap(selectMap);
                    mPeopleAdapter.updateListView(mPeoPleList);
                }

                if (mPeopleAdapter.isSingle()) {
                    isSingleAdd();
                }
            }
        }
    }

    /**
     * Mirrors setDepartmentData: it keeps top-level departments, resets every check to false, and
     * derives checks when a selection exists.
     */
    DepartmentAndMemberBiz.Callback mDepartmentCallback = new DepartmentAndMemberBiz.Callback() {
        @Override
        public void onSuccess(List<DepartmentAndMemberBean> list) {
            mDepartmentList.clear();
            for (DepartmentAndMemberBean item : list) {
                if (item.parent_id == 0) {
                    mDepartmentList.add(item);
                }
            }
            traverDefaultTopSelect(mDepartmentList);
            if (mDepartmentList != null && mDepartmentList.size() > 0) {
                if (selectMap != null && selectMap.size() > 0) {
                    traversal(mDepartmentList);
                }
            }
            mDepartmentAdapter.setTopSelectMap(topSelectMap);
            mDepartmentAdapter.setDataSource(mDepartmentList);
        }

        @Override
        public void onFailure(String message, int status) {
            String str = "";
            // One known server message is swapped for different wording before it is shown; any
            // other message is shown as is.
            if (message.equals("您不是该公司成员")) {
                str = "您不是该社会组织成员";
            } else {
                str = message;
            }
            ToastUtil.show(SelectOAMembersActivity.this, str);
        }
    };

    /**
     * Mirrors setMemberData. It then requests departments, so department checks are derived only
     * after the member selection exists.
     */
    OAMemberListBiz.OnCallbackListener mMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            mPeoPleList.clear();
            mPeoPleList.addAll(filledData(list));
            Collections.sort(mPeoPleList, mPinyinComparator);
            for (int i = 0; i < mPeoPleList.size(); i++) {
                selectMap.put("" + mPeoPleList.get(i).id, false);
            }
            if (isAdd) {
                if (selectList != null && selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        for (int m = 0; m < mPeoPleList.size(); m++) {
                            if (TextUtils.isEmpty(selectList.get(i).id) ||
                                    Integer.valueOf(selectList.get(i).id) != mPeoPleList.get(m).id) {
                                continue;
                            }
                            // In isAdd mode a preselected person is ticked only if their row has
                            // an avatar. The loop still breaks on the id match either way.
                            if (!TextUtils.isEmpty(mPeoPleList.get(m).avatar)) {
                                selectMap.put("" + mPeoPleList.get(m).id, true);
                            }
                            break;
                        }
                    }
                }
            } else {
                //选择历史选中
                if (!TextUtils.isEmpty(selectIds)) {
                    // Ids from the caller that match no listed person are ignored, so "12,30" with
                    // only 12 listed ticks just 12.
                    String[] ids = selectIds.split(",");
                    for (int n = 0; n < ids.length; n++) {
                        for (int m = 0; m < mPeoPleList.size(); m++) {
                            if (TextUtils.isEmpty("" + mPeoPleList.get(m).id)) {
                                continue;
                            }
                            if (ids[n].equals("" + mPeoPleList.get(m).id)) {
                                selectMap.put("" + mPeoPleList.get(m).id, true);
                                break;
                            }
                        }
                    }
                }
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.updateListView(mPeoPleList);
            mDepartmentAndMemberBiz.request();
        }

        @Override
        public void onFailure(String message, int status) {

        }
    };

    /**
     * Empty selection shows a toast. A single person opens a private chat titled by NameShowUtil's
     * choice of name or nickname. Two or more start group creation, whose answer arrives in
     * mGroupChatAddGroupCallBack.
     */
    public void save() {
        List<OAMemberListBean> memberList = new ArrayList<>();
        //处理当前选中
        List<OAMemberListBean> selectList = getSelectList();
        memberList.addAll(selectList);

        if (memberList.size() == 0) {
            ToastUtil.show(this, "请选择用户");
        } else if (memberList.size() == 1) {
            String userId = memberList.get(0).id;
            RongIM.getInstance().startPrivateChat(this, userId, NameShowUtil.showOthersName(memberList.get(0).name, memberList.get(0).nickname));
        } else {
            ToastUtil.show(this, "正在创建群聊...");
            creatNewGroup(memberList);
        }
    }

    /**
     * Returns the bean list whatever isAdd is, then finishes. The order of getSelectList entries
     * follows selectMap's iteration.
     */
    private void isSingleAdd() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void creatNewGroup(List<OAMemberListBean> memberList) {
        mCommAddGroupChatBiz.request(memberList);
    }

    /**
     * On success it opens the new group chat, sends broadcast 69 and closes this screen. On
     * failure it shows the message and stays open so the user can retry.
     */
    CommAddCompanyGroupChatBiz.OnAddGroupCallBackListener mGroupChatAddGroupCallBack = new CommAddCompanyGroupChatBiz.OnAddGroupCallBackListener() {
        @Override
        public void onAddGroupSuccess(String groupID, String title) {
            RongIM.getInstance().startGroupChat(SelectOAMembersActivity.this, groupID, title);
            sendBroadcast(69);
            finish();
        }

        @Override
        public void onAddGroupFail(String message, int status) {
            ToastUtil.show(SelectOAMembersActivity.this, message);
        }
    };
    private CommAddCompanyGroupChatBiz mCommAddGroupChatBiz;


    private OAMemberListBiz mMemberListBiz;

    /**
     * Replaces the list, resets every listed id to false, then applies one preselection source:
     * selectList when isAdd is set, selectIds otherwise. Entries for ids no longer listed stay in
     * selectMap.
     */
    private void setMemberData(List<OAMemberListBean> list) {
        mPeoPleList.clear();
        mPeoPleList.addAll(filledData(list));
        // 根据a-z进行排序源数据
        Collections.sort(mPeoPleList, mPinyinComparator);
        for (int i = 0; i < mPeoPleList.size(); i++) {
            selectMap.put("" + mPeoPleList.get(i).id, false);
        }
        if (isAdd) {
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    for (int m = 0; m < mPeoPleList.size(); m++) {
                        if (TextUtils.isEmpty(selectList.get(i).id) ||
                                Integer.valueOf(selectList.get(i).id) != mPeoPleList.get(m).id) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(mPeoPleList.get(m).avatar)) {
                            selectMap.put("" + mPeoPleList.get(m).id, true);
                        }
                        break;
                    }
                }
            }
        } else {
            //选择历史选中
            if (!TextUtils.isEmpty(selectIds)) {
                String[] ids = selectIds.split(",");
                for (int n = 0; n < ids.length; n++) {
                    for (int m = 0; m < mPeoPleList.size(); m++) {
                        if (TextUtils.isEmpty("" + mPeoPleList.get(m).id)) {
                            continue;
                        }
                        if (ids[n].equals("" + mPeoPleList.get(m).id)) {
                            selectMap.put("" + mPeoPleList.get(m).id, true);
                            break;
                        }
                    }
                }
            }
        }
        mPeopleAdapter.setSelectMap(selectMap);
        mPeopleAdapter.updateListView(mPeoPleList);
    }

    /**
     * Keeps only top-level departments, resets all checks to false, and derives checks from
     * selectMap when it has entries. It then hands both the map and the list to the adapter.
     */
    private void setDepartmentData(List<DepartmentAndMemberBean> list) {
        mDepartmentList.clear();
        for (DepartmentAndMemberBean item : list) {
            if (item.parent_id == 0) {
                mDepartmentList.add(item);
            }
        }
        traverDefaultTopSelect(mDepartmentList);
        if (mDepartmentList != null && mDepartmentList.size() > 0) {
            if (selectMap != null && selectMap.size() > 0) {
                traversal(mDepartmentList);
            }
        }
        mDepartmentAdapter.setTopSelectMap(topSelectMap);
        mDepartmentAdapter.setDataSource(mDepartmentList);
    }


}
