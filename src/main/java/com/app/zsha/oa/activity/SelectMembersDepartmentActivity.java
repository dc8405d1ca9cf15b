/*
 * Lets the user pick company members one department level at a time, opening a new instance of
 * itself for each sub-department tapped and merging the picks that come back. Input arrives as
 * intent extras: an optional department bean, a comma-separated "selectIds" string, lists of
 * excluded ids and names, an optional id whitelist, and the single and self flags. With a bean,
 * the members come straight from it; without one, the whole company list is requested and handled
 * in the callback. Member checks live in selectMap and department checks in topSelectMap.
 * traversal derives department checks from members, and traversalMember pushes a ticked department
 * down onto its members. On back, the screen returns the selected ids, the selected department ids
 * and the full map to whoever opened it.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.adapter.NewRosterPeopleSortAdapter2;
import com.app.zsha.oa.adapter.NewRosterTopDepartmentAdapter2;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator;
import com.app.zsha.oa.widget.tree.DepartmentListBean;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.UnScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * findView attaches its own anonymous listeners to both list views, and those repeat the logic in
 * this class's onItemClick.
 */
public class SelectMembersDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;
    private NewRosterTopDepartmentAdapter2 mDepartmentAdapter; //子部门adapter
    private NewRosterPeopleSortAdapter2 mPeopleAdapter; //成员adapter
    private RosterPeoplePinyinComparator mPinyinComparator; //排序
    private ArrayList<NewRosterPeopleSortModel> mPeopleList;  //成员
    private ArrayList<DepartmentAndMemberBean> mDepartmentList;
    private LinearLayout mSubDepartLL;
    private DepartmentAndMemberBean mDepartmentAndMemberBean; //父级部门
    private OAMemberListBiz mMemberListBiz;
    /**
     * When true, a member tap or a returning child result closes this screen at once with its
     * current selection.
     */
    private boolean isSingle = false;  //单选
    /**
     * When false, filledData and filledDataN leave out the logged-in user's own member id.
     */
    private boolean mSelf = false;
    /**
     * Comma-separated member ids with no trailing comma, for example "12,40". getSelectIds
     * rebuilds it from selectMap before it is passed to a child screen or returned.
     */
    private String selectIds; //已经选择的IDs
    /**
     * Keys are member ids turned into decimal strings (id + ""), and the value is true when that
     * member is selected. Every member shown in the list, and every id handed in through
     * "selectIds", gets an entry before the list is displayed.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>(); //ID 选择状态
    /**
     * Keys are department ids. True means every member under that department is selected.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<Integer, Boolean>(); //ID 选择状态
    /**
     * Rebuilt by getdepartmentids from the true entries of topSelectMap just before the screen
     * returns.
     */
    private List<Integer> selectdepartids = new ArrayList<>();//已经选择的部门IDs
    /**
     * Filled only in the company-list callback, by echoMembers or with the whole response.
     */
    private List<OAMemberListBean> allmembers;
    /**
     * Replaced in initialize by the intent extra, which is null when the caller sent none, so
     * every reader checks for null.
     */
    private List<String> inotheruser = new ArrayList<>(); //不执行的人
    private List<String> inotherusername = new ArrayList<>();//不执行人的名字
    /**
     * When non-empty, works as a whitelist: only these member ids are listed.
     */
    private List<String> neednotityid = new ArrayList<>();//需要显示的人员ID

    /**
     * Only inflates the layout. initialize relies on the list views that findView looks up from
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {

        setContentView(R.layout.activity_select_members_department);
    }

    @Override
    protected void findView() {
        mSubDepartLL = (LinearLayout) findViewById(R.id.sub_department_ll);
        mDepartListView = (UnScrollListView) findViewById(R.id.sub_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.department_people_list);

        // Before the child screen starts, getSelectIds flattens this screen's taps into selectIds,
        // so the child opens with the same picks. Its result comes back under request code 0x100.
        mDepartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSelectIds();
                DepartmentAndMemberBean departmentListBean = mDepartmentAdapter.getItem(position);
                Intent intent = new Intent(SelectMembersDepartmentActivity.this, SelectMembersDepartmentActivity.class);
                intent.putExtra("departmentbean", departmentListBean);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
                intent.putStringArrayListExtra("otherMembernameList", (ArrayList<String>) inotherusername);
                intent.putExtra("selectIds", selectIds);
                intent.putExtra("extra:is_self", mSelf);
                intent.putStringArrayListExtra("neednotityid", (ArrayList<String>) neednotityid);
                intent.putExtra(IntentConfig.IS_SINGLE, isSingle);
                startActivityForResult(intent, 0x100);
            }
        });

        // A member tap flips that member's flag. traversal then recomputes the department checks,
        // because a department is checked only when every member beneath it is.
        mPeopleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewRosterPeopleSortModel model = mPeopleAdapter.getItem(position);
                if (selectMap.get(model.id + "")) {
                    selectMap.put(model.id + "", false);
                } else {
                    selectMap.put(model.id + "", true);
                }
                mPeopleAdapter.setSelectMap(selectMap);
                mPeopleAdapter.notifyDataSetChanged();
                traversal(mDepartmentList);
                mDepartmentAdapter.setTopSelectMap(topSelectMap);
                mDepartmentAdapter.setDataSource(mDepartmentList);
                // In single mode the first tap ends the screen through onBackPressed, which
                // returns the whole of selectMap.
                if (mPeopleAdapter.isSingle()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        // getStringArrayListExtra returns null for a missing extra and so replaces the empty lists
        // the fields start with. Later code checks each list for null before using it.
        isSingle = getIntent().getBooleanExtra(IntentConfig.IS_SINGLE, false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        selectIds = getIntent().getStringExtra("selectIds");
        inotheruser = getIntent().getStringArrayListExtra("otherMemberList"); //不执行的人员
        inotherusername = getIntent().getStringArrayListExtra("otherMembernameList");//不执行人的名字
        neednotityid = getIntent().getStringArrayListExtra("neednotityid");//需要显示的人员ID
        if(getIntent().hasExtra("extra:is_self")) {
            mSelf = getIntent().getBooleanExtra("extra:is_self", false);
        }

        if (mDepartmentAndMemberBean != null) builder.setTitleText(mDepartmentAndMemberBean.title);

        mPinyinComparator = new RosterPeoplePinyinComparator();

        mPeopleList = new ArrayList<NewRosterPeopleSortModel>();
        mPeopleAdapter = new NewRosterPeopleSortAdapter2(this, mPeopleList);
        mPeopleAdapter.setAuthVisibleAuth(true);
        mPeopleAdapter.setSingle(isSingle);
        mPeopleListView.setAdapter(mPeopleAdapter);

        mDepartmentAdapter = new NewRosterTopDepartmentAdapter2(this);

        // When a department checkbox changes inside the adapter, the adapter's map becomes
        // topSelectMap, and traversalMember copies those states onto the members.
        mDepartmentAdapter.setCheckTopListener(new NewRosterTopDepartmentAdapter2.onCheckTopListener() {

            @Override
            public void onCheckTop() {
                topSelectMap = mDepartmentAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartListView.setAdapter(mDepartmentAdapter);
        mDepartmentList = new ArrayList<>();
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        // With a department bean, the members are taken from the bean and no request is made.
        // Without one, the company list is requested and filled in by mOAMemberListCallback.
        if (mDepartmentAndMemberBean != null) {
            updataView(mDepartmentAndMemberBean);
            setMemberData();
        } else {
            mMemberListBiz.requestCompanyMember("", 1);
        }
    }

    /**
     * Lists only the direct sub-departments and hides their block when there are none. Every
     * department in the subtree is first reset to false, and traversal then runs only when
     * selectMap holds entries. With an empty selectMap, every department stays unchecked.
     */
    private void updataView(DepartmentAndMemberBean bean) {
        mDepartmentList.clear();
        if (bean.sub != null) mDepartmentList.addAll(bean.sub);
        if (mDepartmentList != null && mDepartmentList.size() > 0) {
            mSubDepartLL.setVisibility(View.VISIBLE);
        } else {
            mSubDepartLL.setVisibility(View.GONE);
        }
        //首先设置所有的子部门为未选中
        traverDefaultTopSelect(mDepartmentList);
        if (mDepartmentList != null && mDepartmentList.size() > 0 && selectMap != null && selectMap.size() > 0) {
            //判断每个子部门是否有未选中
            traversal(mDepartmentList);
        }
        mDepartmentAdapter.setTopSelectMap(topSelectMap);
        mDepartmentAdapter.setDataSource(mDepartmentList);
    }


    /**
     * The left button and the back key return the same three extras, always with RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img_btn) { // 返回
            getSelectIds();
            getdepartmentids();
            Intent intent = new Intent();
            intent.putExtra("selectIds", selectIds);
            intent.putIntegerArrayListExtra("selectdepartids", (ArrayList<Integer>) selectdepartids);
            intent.putExtra("selectmap", (Serializable) selectMap);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Does not call the superclass. The result is set here and finish closes the screen.
     * "selectmap" carries false entries as well, so the opening screen's putAll can also clear
     * flags.
     */
    @Override
    public void onBackPressed() {
        getSelectIds();
        getdepartmentids();
        Intent intent = new Intent();
        intent.putExtra("selectIds", selectIds);
        intent.putIntegerArrayListExtra("selectdepartids", (ArrayList<Integer>) selectdepartids);
        intent.putExtra("selectmap", (Serializable) selectMap);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取已经选择的成员IDs
     */
    private void getSelectIds() {
        // HashMap order is unspecified, so the ids do not follow the list order. For example,
        // {"5"=true, "7"=false, "9"=true} gives "5,9" or "9,5", and the trailing comma is cut off.
        // With nothing selected the result is an empty string.
        selectIds = "";
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) iter.next();
            String key = entry.getKey();
            Boolean val = entry.getValue();
            Log.e("---", key + "," + val);
            if (val) {
                selectIds += key + ",";
            }
        }
        Log.e("---", "selectIds=" + selectIds);
        if (!TextUtils.isEmpty(selectIds)) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
    }

    /**
     * 获取已经选择的部门IDs
     */
    private void getdepartmentids() {
        // A fresh list is built on each call and holds only the departments whose flag is true.
        selectdepartids = new ArrayList<>();
        Iterator iter = topSelectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter.next();
            int key = entry.getKey();
            Boolean val = entry.getValue();
            Log.e("---", key + "," + val);
            if (val) {
                selectdepartids.add(key);
            }
        }
        Log.e("---", "selectdepartids=" + selectdepartids);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tells the two lists apart by comparing parent with each list view. Unlike the anonymous
        // listener in findView, the intent built here carries no excluded-name list.
        if (parent == mDepartListView) {
            getSelectIds();
            DepartmentAndMemberBean departmentListBean = mDepartmentAdapter.getItem(position);
            Intent intent = new Intent(SelectMembersDepartmentActivity.this, SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean", departmentListBean);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
            intent.putExtra("selectIds", selectIds);
            intent.putExtra("extra:is_self", mSelf);
            intent.putStringArrayListExtra("neednotityid", (ArrayList<String>) neednotityid);
            intent.putExtra(IntentConfig.IS_SINGLE, isSingle);
            startActivityForResult(intent, 0x100);
        } else if (parent == mPeopleListView) {
            NewRosterPeopleSortModel model = mPeopleAdapter.getItem(position);
            if (selectMap.get(model.id + "")) {
                selectMap.put(model.id + "", false);
            } else {
                selectMap.put(model.id + "", true);
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
            traversal(mDepartmentList);
            mDepartmentAdapter.setTopSelectMap(topSelectMap);
            mDepartmentAdapter.setDataSource(mDepartmentList);
            if (mPeopleAdapter.isSingle()) {
                onBackPressed();
            }
        }
    }


    /**
     * Copies the shared fields into a DepartmentListBean, turning charger_id into a string.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean bean) {
        DepartmentListBean listBean = new DepartmentListBean();
        listBean.id = bean.id;
        listBean.charger = bean.charger;
        listBean.charger_id = String.valueOf(bean.charger_id);
        listBean.parent_id = bean.parent_id;
        listBean.parent_name = bean.parent_name;
        listBean.title = bean.title;
        return listBean;
    }


    /**
     * Collects members of this department and all of its descendants from the company list (all
     * of them when no department bean was given), filters them, sorts them by pinyin, then marks
     * as selected the ones whose ids appear in selectIds.
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        // mPeopleList is cleared here but selectMap is not, so entries from earlier loads stay in
        // it.
        @Override
        public void onSuccess(List<OAMemberListBean> memberList) {
            mPeopleList.clear();
            List<DepartmentAndMemberBean> list = new ArrayList<>();
            allmembers = new ArrayList<>();
            if (mDepartmentAndMemberBean != null) {
                list.add(mDepartmentAndMemberBean);
                echoMembers(memberList, list);
            } else allmembers.addAll(memberList);
            mPeopleList.addAll(filledData(allmembers));
            Collections.sort(mPeopleList, mPinyinComparator);
            // Each listed member starts false, and only the ids from selectIds that match a listed
            // member become true. For example, with selectIds "3,8" and listed members 3 and 5,
            // member 3 is true, member 5 is false, and 8 gets no entry.
            for (int i = 0; i < mPeopleList.size(); i++) {
                selectMap.put(mPeopleList.get(i).id + "", false);
            }
            if (!TextUtils.isEmpty(selectIds)) {
                String[] ids = selectIds.split(",");
                for (int i = 0; i < ids.length; i++) {
                    for (int j = 0; j < mPeopleList.size(); j++) {
                        if (ids[i].equals(mPeopleList.get(j).id + "")) {
                            selectMap.put(mPeopleList.get(j).id + "", true);
                            break;
                        }
                    }
                }
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.updateListView(mPeopleList);
            // updataView runs after selectMap is filled, so the department checks reflect the
            // selections just loaded.
            if (mDepartmentAndMemberBean != null) updataView(mDepartmentAndMemberBean);
        }

        @Override
        public void onFailure(String errorMsg, int errorNo) {

        }
    };

    /**
     * 根据部门 过滤出其成员
     *
     * @param list
     * @param childlist
     */
    private void echoMembers(List<OAMemberListBean> list, List<DepartmentAndMemberBean> childlist) {
        // For each member, each department in childlist is compared by id. Whenever the ids
        // differ, the whole member list is scanned again inside that department's sub-departments.
        // The contains check stops a member reached by several such paths from being added more
        // than once.
        for (OAMemberListBean bean : list) {
            for (DepartmentAndMemberBean bean2 : childlist) {
                if (bean.department_id.equals(String.valueOf(bean2.id))) {
                    if (!allmembers.contains(bean))
                        allmembers.add(bean);
                } else {
                    if (bean2.sub != null && bean2.sub.size() > 0) {
                        echoMembers(list, bean2.sub);
                    }
                }
            }
        }
    }

    /**
     * Drops the user's own id unless mSelf is set, any id in inotheruser, and any member whose
     * name or nickname is in inotherusername. When neednotityid is non-empty, only ids found in it
     * are kept. bean.id must be a numeric string for Integer.valueOf.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> list) {
        ArrayList<NewRosterPeopleSortModel> models = new ArrayList<NewRosterPeopleSortModel>();
        for (OAMemberListBean bean : list) {
            if (!mSelf && bean.id.equals(App.getInstance().getUserInfo().member_id)) {
                continue; // 过滤自己
            }
            boolean isAdd = true;
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String intState : inotheruser) {
                    if (intState != null && intState.equals(bean.id)) { // 选择人的时候，过滤已排除的人
                        isAdd = false;
                        break;
                    }
                }
            }
            if (inotherusername != null && inotherusername.size() > 0) {
                for (String intState : inotherusername) { // 选择人的时候，过滤已排除的人
                    if (intState.equals(bean.name) || intState.equals(bean.nickname)) {
                        isAdd = false;
                        break;
                    }
                }
            }
            if (!isAdd) {
                continue;
            }
            if (neednotityid != null && neednotityid.size() > 0) {
                isAdd = false;
                for (String intState : neednotityid) {
                    if (intState.equals(bean.id)) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    continue;
                }
            }
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = bean.name;
            sortModel.nickname = bean.nickname;
            sortModel.auth = bean.auth;
            sortModel.tag = bean.tag;
            sortModel.avatar = bean.avatar;
            sortModel.phone = bean.phone;
            // The first character of the name is taken directly, so this path expects a non-empty
            // name. matches("[A-Za-z]") accepts only a one-letter string, so "z" becomes "Z",
            // while "" or "1" becomes "#".
            sortModel.id = Integer.valueOf(bean.id);
            sortModel.friend = bean.friend;
            //汉字转换成拼音
            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            // 正则表达式，判断首字母是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            models.add(sortModel);
        }
        return models;
    }


    /**
     * Applies the same filters as filledData to the members embedded in a department bean. Their
     * int ids are turned into strings for comparison, and the whitelist is checked through
     * isShowMember.
     */
    private ArrayList<NewRosterPeopleSortModel> filledDataN(List<DepartmentAndMemberBean.Members> list) {
        ArrayList<NewRosterPeopleSortModel> models = new ArrayList<NewRosterPeopleSortModel>();
        for (DepartmentAndMemberBean.Members bean : list) {
            if (!mSelf && (bean.id + "").equals(App.getInstance().getUserInfo().member_id)) {
                continue; // 过滤自己
            }
            boolean isAdd = true;
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String intState : inotheruser) {
                    if (intState != null && intState.equals(bean.id + "")) { // 选择人的时候，过滤已排除的人
                        isAdd = false;
                        break;
                    }
                }
            }
            if (inotherusername != null && inotherusername.size() > 0) {
                for (String intState : inotherusername) { // 选择人的时候，过滤已排除的人
                    if (intState.equals(bean.name) || intState.equals(bean.nickname)) {
                        isAdd = false;
                        break;
                    }
                }
            }

            if (!isAdd) {
                continue;
            }
            if (!isShowMember(bean.id + ""))
                continue;
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = bean.name;
            sortModel.nickname = bean.nickname;
            sortModel.auth = bean.auth;
            sortModel.tag = bean.tag;
            sortModel.avatar = bean.avatar;
            sortModel.phone = bean.phone;
            // An empty name passes an empty string to the converter instead of failing on
            // substring.
            sortModel.id = Integer.valueOf(bean.id);
            sortModel.friend = bean.friend;
            //汉字转换成拼音
            String pinyin = PingYinUtil.converterToFirstSpell(TextUtils.isEmpty(sortModel.name) ? "" : sortModel.name.substring(0, 1));
            // 正则表达式，判断首字母是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            models.add(sortModel);
        }
        return models;
    }

    /**
     * Handles a child screen's return. The child's ids are appended to this screen's selectIds and
     * its map overwrites matching keys. Then every member listed here is reset and re-marked from
     * the combined string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x100:  //成员选择
                String selectIdsResult = data.getStringExtra("selectIds");
                // For example, selectIds "4" plus a child result "9,11" gives "4,9,11". An empty
                // child result gives "4,", and split drops the trailing empty string, leaving
                // ["4"]. Ids repeated from the child's copy only set the same key to true again.
                selectIds += "," + selectIdsResult;
                selectMap.putAll((Map<String, Boolean>) data.getSerializableExtra("selectmap"));
                for (int i = 0; i < mPeopleList.size(); i++) {
                    selectMap.put(mPeopleList.get(i).id + "", false);
                }
                if (!TextUtils.isEmpty(selectIds)) {
                    String[] ids = selectIds.split(",");
                    for (int i = 0; i < ids.length; i++) {
                        for (int j = 0; j < mPeopleList.size(); j++) {
                            if (ids[i].equals(mPeopleList.get(j).id + "")) {
                                selectMap.put(mPeopleList.get(j).id + "", true);
                                break;
                            }
                        }
                    }
                    // The department checks and both adapters are refreshed only when the combined
                    // string is non-empty.
                    traversal(mDepartmentList);
                    mDepartmentAdapter.setTopSelectMap(topSelectMap);
                    mDepartmentAdapter.setDataSource(mDepartmentList);
                    mPeopleAdapter.setSelectMap(selectMap);
                    mPeopleAdapter.updateListView(mPeopleList);

                }
                // In single mode a pick made in a child also closes this screen, so the result
                // passes up through each open level in turn.
                if (mPeopleAdapter.isSingle()) {
                    onBackPressed();
                }
                break;
        }
    }


    /**
     * 选择删除的部门
     * @param deleteid
     */
    private void checkDeleteview(int deleteid) {
        // Requires a non-null department bean. If deleteid is this screen's own department, the
        // screen finishes with "deletepart". Otherwise only a direct sub-department with that id
        // is removed, and the view is redrawn.
        if (mDepartmentAndMemberBean.id == deleteid) {
            Intent intent = new Intent();
            intent.putExtra("deletepart", deleteid);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {
                List<DepartmentAndMemberBean> removelist = new ArrayList<>();
                for (DepartmentAndMemberBean bean : mDepartmentAndMemberBean.sub) {
                    if (deleteid != bean.id) {
                        removelist.add(bean);
                    }
                }
                mDepartmentAndMemberBean.sub.clear();
                mDepartmentAndMemberBean.sub.addAll(removelist);
                updataView(mDepartmentAndMemberBean);
            }
        }
    }

    /**
     * Walks the whole subtree depth-first and writes false for every department, so updataView
     * starts from a clean state.
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            topSelectMap.put(mList.get(i).id, false);
            if (mList.get(i).sub != null && mList.get(i).sub.size() > 0) {
                traverDefaultTopSelect(mList.get(i).sub);
            }
        }
    }

    /**
     * 遍历部门判断其是否全选
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> mList) {
        // Covers only the departments in mList, but each one's members are collected from its
        // whole subtree. A department counts as fully selected unless some member is missing from
        // selectMap or false.
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<DepartmentAndMemberBean.Members> memberBeen = new ArrayList<>();
            getAllDepartmentUser(mList.get(i), memberBeen); //获取当前部门下所有成员（递归遍历）
            boolean selectall = true;  //默认是选中状态
            if (memberBeen.size() > 0) {
                for (DepartmentAndMemberBean.Members bean : memberBeen) {
                    int id = bean.id;
                    // For example, department 10 has members 1 and 2, with 1 true and 2 false.
                    // Department 10 becomes false, along with its direct sub-departments and, when
                    // parent_id is positive, its parent.
                    if (!selectMap.containsKey(String.valueOf(id)) || !selectMap.get(String.valueOf(id)))
                        selectall = false;
                }
            }
            // A department with no members anywhere below it stays "all selected". It is marked
            // true only if it has direct members or sub-departments. So one with sub-departments
            // but no members in its subtree is checked, while one with neither is left unchanged.
            if(selectall){//如果当前部门全选就把其子部门一同选中
                if ((mList.get(i).members != null && mList.get(i).members.size() > 0) || (mList.get(i).sub != null && mList.get(i).sub.size() > 0)) {
                    for (int j = 0; mList.get(i).sub != null && j < mList.get(i).sub.size(); j++) {
                        topSelectMap.put(mList.get(i).sub.get(j).id, true);
                    }
                    topSelectMap.put(mList.get(i).id, true);
                }
            } else {
                for (int j = 0; mList.get(i).sub != null && j < mList.get(i).sub.size(); j++) {
                    topSelectMap.put(mList.get(i).sub.get(j).id, false);
                }
                topSelectMap.put(mList.get(i).id, false);
                if (mList.get(i).parent_id > 0) {
                    topSelectMap.put(mList.get(i).parent_id, false);
                }
            }
        }
    }


    /**
     * 递归部门找出部门下的成员
     *
     * @param bean
     * @param list
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean bean, ArrayList<DepartmentAndMemberBean.Members> list) {
        // Depth-first: the sub-departments' members are appended before the department's own. The
        // list is never cleared, so a member listed in two departments appears twice.
        ArrayList<DepartmentAndMemberBean> mList;
        mList = bean.sub;
        if (mList != null && mList.size() > 0) {
            for (DepartmentAndMemberBean bean1 : mList) {
                getAllDepartmentUser(bean1, list);
            }
        }
        int typeid = 1;
        if (bean.members != null && bean.members.size() > 0) {
            typeid = bean.members.size();
        }
        if (bean.members != null) list.addAll(bean.members);
    }


    /**
     * 选择部门影响成员的选中状态
     *
     * @param Map
     */
    private void traversalMember(Map<Integer, Boolean> Map) {
        // Does nothing for a null or empty map. traversaldeparttomember changes selectMap in place
        // before the adapter gets it.
        if (Map != null && Map.size() > 0) {
            traversaldeparttomember(mDepartmentList, Map);
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Does nothing until selectMap has entries. A department missing from Map leaves state false.
     * A department whose state already matches its members is skipped with its sub-departments.
     * The parent's state is copied onto direct sub-departments already in Map before they are
     * visited, with or without direct members of their own.
     */
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> mList, Map<Integer, Boolean> Map) {
        if (selectMap != null && selectMap.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                boolean state = false;
                ArrayList<DepartmentAndMemberBean.Members> members = mList.get(i).members;
                ArrayList<DepartmentAndMemberBean> sub = mList.get(i).sub;
                if (Map.containsKey(mList.get(i).id)) {
                    state = Map.get(mList.get(i).id);
                    if (sub != null && sub.size() > 0) {
                        for (int j = 0; j < sub.size(); j++) { //其子部门也一同选中
                            if (Map.containsKey(sub.get(j).id)) {
                                Map.put(sub.get(j).id, state);
                            }
                        }
                    }
                }
                // A department whose check already matches its members was not the one ticked, so
                // its members keep the picks made one by one.
                ArrayList<DepartmentAndMemberBean.Members> allMembers = new ArrayList<>();
                getAllDepartmentUser(mList.get(i), allMembers);
                // A department with no members counts as not all selected. When its state is also
                // false it is skipped; when its state is true it goes on, writes no members, and
                // recurses into its sub-departments.
                boolean allSelected = allMembers.size() > 0;
                for (DepartmentAndMemberBean.Members member : allMembers) {
                    if (!selectMap.containsKey(String.valueOf(member.id)) || !selectMap.get(String.valueOf(member.id)))
                        allSelected = false;
                }
                if (state == allSelected) continue;
                // Only direct members are written here. Deeper members are set by the recursion
                // below, which reads the states copied onto the sub-departments above. For
                // example, with Map {10=true, 11=false} and 11 under 10, department 11 becomes
                // true before it is visited, so its members turn true.
                if (members != null && members.size() > 0) {
                    for (int j = 0; j < members.size(); j++) {
                        selectMap.put(members.get(j).id + "", state);
                    }
                }
                if (sub != null && sub.size() > 0) {
                    traversaldeparttomember(sub, Map);
                }
            }
        }
    }


    /**
     * 填充成员
     */
    private void setMemberData() {
        // Uses the bean's direct members only, not those of its sub-departments.
        ArrayList<DepartmentAndMemberBean.Members> list = mDepartmentAndMemberBean.members;
        mPeopleList.clear();
        List<NewRosterPeopleSortModel> models = filledDataN(list);
        mPeopleList.addAll(models);
        Collections.sort(mPeopleList, mPinyinComparator);
        for (int i = 0; i < mPeopleList.size(); i++) {
            selectMap.put(mPeopleList.get(i).id + "", false);
        }
        // Unlike the company-list callback, every id in selectIds is set true here, even one not
        // listed on this screen. Picks made in other departments therefore stay in selectMap and
        // come back out of getSelectIds on return.
        if (!TextUtils.isEmpty(selectIds)) {
            String[] ids = selectIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                selectMap.put(ids[i], true);
            }
        }
        mPeopleAdapter.setSelectMap(selectMap);
        mPeopleAdapter.updateListView(mPeopleList);
    }

    /**
     * A null or empty whitelist shows everyone. For example, with ["3","7"], "7" is shown and "5"
     * is hidden.
     */
    private boolean isShowMember(String memberid) {
        boolean isshow = true;
        if (neednotityid != null && neednotityid.size() != 0) {
            isshow = neednotityid.contains(memberid);
        }
        return isshow;
    }
}
