/*
 * Shows the members tied to one notice, both grouped under top-level departments and as a flat
 * pinyin-sorted list, lets the user tick people or whole departments, and sends the ticked member
 * ids to the server for that notice. Startup first asks the notice list for its department tree,
 * whose member ids limit who may appear, then loads the full member and department data.
 * selectMap, keyed by member id as a string, is the shared selection state: person taps and
 * department-screen results write it, and traversal recomputes department checks from it, while a
 * department tick flows back down through traversalMember. Confirming joins the ticked ids and
 * allows one release request at a time; success closes the screen with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.dialog.RequestLoadingDialog;
import com.app.zsha.oa.adapter.SelectPeopleSortAdapter2;
import com.app.zsha.oa.adapter.SelectTopDepartmentAdapter2;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.RosterBean;
import com.app.zsha.oa.biz.DepartmentAndMemberBiz;
import com.app.zsha.oa.biz.NoticeListBiz;
import com.app.zsha.oa.biz.NoticeReleaseBiz;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.oa.managerjog.db.DbResponse4OaMangerJob;
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the title buttons, the callback for the department-and-member
 * request (onSuccess and onFailure below), and the item listener for both lists.
 */
public class SelectMembersNoticeListActivity extends BaseActivity implements View.OnClickListener, DepartmentAndMemberBiz.Callback, AdapterView.OnItemClickListener {
    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;
    private ArrayList<NewRosterPeopleSortModel> mList;
    private SelectPeopleSortAdapter2 mAdapter;
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    private SelectTopDepartmentAdapter2  mTopAdapter;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private RequestLoadingDialog dialog;
    private RelativeLayout searchLayout;
    private OAMemberListBiz mMemberListBiz;
    private RosterPeoplePinyinComparator mPinyinComparator;
    //其他公司的人id
    private List<String> inotheruser=new ArrayList<>();
    /**
     * Names or nicknames of people to leave out; they are matched against both fields of each
     * member.
     */
    private List<String> inotherusername=new ArrayList<>();
    //是否是添加
    private boolean isAdd=false;
    /**
     * Department id to checked state, handed to the department adapter; traverDefaultTopSelect
     * resets it and traversal fills it from selectMap.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<>();
    /**
     * Member id as a string to ticked state. It drives the people list, the department checks and
     * the ids sent on confirm. Keys are only added or overwritten, never removed.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    //已有的成员id
    private String selectIds="";
    /**
     * In add mode these preset picks are marked by numeric id; otherwise the comma-separated
     * selectIds are used.
     */
    private List<NewRosterPeopleSortModel> selectList=new ArrayList<NewRosterPeopleSortModel>();
    /**
     * The type code goes to the notice-list request, the net code to the release request; both
     * stay null unless the notice type is 1 to 5.
     */
    private String mNoticeType=null;
    private String mNoticeId=null;
    private NoticeReleaseBiz mNoticeReleaseBiz;
    private String mNoticeNet=null;
    //需要提醒的人
    private List<DepartmentAndMemberBean> neednotitylist=new ArrayList<>();
    /**
     * Member ids found in the notice's department tree; filledData drops everyone not listed here.
     */
    private List<String> neednotityid=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateString) {
        setContentView(R.layout.activity_select_members);
    }

    /**
     * The search bar stays hidden. Both lists send taps to onItemClick, which tells them apart by
     * the parent view.
     */
    @Override
    protected void findView() {
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText("确认").setRightOnClickListener(this)
                .build();
        Intent intent=getIntent();
        if(intent!=null){
            selectIds=intent.getStringExtra("selectIds");
            isAdd=intent.getBooleanExtra("isAdd",false);
            selectList=intent.getParcelableArrayListExtra("extra:list");
            inotheruser=intent.getStringArrayListExtra("otherMemberList");
            inotherusername=intent.getStringArrayListExtra("otherMembernameList");
            // A missing or zero notice type ends initialization here, so no adapters, loading
            // dialog or requests are set up.
            int mediaNoticeType=intent.getIntExtra("extra:notice_type", 0);
            if(mediaNoticeType==0){
                return;
            }
            mNoticeId=intent.getStringExtra("extra:id");
            // Each supported notice type picks a fixed pair of codes; any other value leaves both
            // null.
            switch (mediaNoticeType) {
                case 1:
                    mNoticeType = "403";
                    mNoticeNet="1147";
                    break;
                case 2:
                    mNoticeType = "404";
                    mNoticeNet="1085";
                    break;
                case 3:
                    mNoticeType = "405";
                    mNoticeNet="1064";
                    break;
                case 4:
                    mNoticeType = "406";
                    mNoticeNet="1180";
                    break;

                case 5:
                    mNoticeType = "407";
                    mNoticeNet="1078";
                    break;
            }
            Log.e("---", "selectIds=" + selectIds);
        }
        titleBuilder.setTitleText("请选择").build();

        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList=new ArrayList<>();
        mAdapter = new SelectPeopleSortAdapter2(this,mList);
        //显示对外认证
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);



        mTopAdapter = new SelectTopDepartmentAdapter2(this);
        // A department checkbox change copies the adapter's map and pushes that department state
        // down onto its members.
        mTopAdapter.setCheckTopListener(new SelectTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mTopAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList=new ArrayList<>();
        // The dialog stays up until the notice-list request answers either way.
        dialog = new RequestLoadingDialog(this);
        dialog.show();
        NoticeListBiz mNoticeListBiz=new NoticeListBiz(new NoticeListBiz.Callback() {
            @Override
            public void onSuccess(List<DepartmentAndMemberBean> data) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                // ergodic must fill neednotityid before the member data arrives, because
                // filledData keeps only ids in that list; the member request is started only from
                // here, so the order holds.
                ergodic(data);
                getMemberAndDepartmentData();
            }

            @Override
            public void onFailure(String message, int code) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                ToastUtil.show(SelectMembersNoticeListActivity.this, message);
            }
        });
        mNoticeListBiz.request(mNoticeType,mNoticeId);
        // Replies to this request arrive in this activity's own onSuccess and onFailure.
        mDepartmentAndMemberBiz=new DepartmentAndMemberBiz(this);
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        mNoticeReleaseBiz=new NoticeReleaseBiz(new NoticeReleaseBiz.Callback() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                // Clearing the flag lets the user press confirm again after a failed release.
                isrequest=false;
                ToastUtil.show(SelectMembersNoticeListActivity.this, message);
            }
        });
    }

    /**
     * Turns raw members into list rows, keeping only people who are not the current user, are not
     * in either exclusion list and are in neednotityid. Each row gets an index letter from its
     * name, or its nickname when the name is empty.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> data) {
        ArrayList<NewRosterPeopleSortModel> list = new ArrayList<>();
        for (OAMemberListBean bean : data) {
            // bean.id must be non-null here, and it must be a decimal integer string for
            // Integer.valueOf below.
            if (bean.id.equals(App.getInstance().getUserInfo().member_id)) {
                continue;
            }
            boolean isotherid = false;
            // Entries of inotheruser are compared with both the id and the name of the member.
            if(inotheruser!=null&&inotheruser.size()>0){
                for (String ids:inotheruser){
                    if(ids.equals(bean.id)||ids.equals(bean.name)){
                        isotherid=true;
                        break;
                    }
                }
            }
            //判断是否存在是其他公司的人
            boolean isotherusername=false;
            if(inotherusername!=null&&inotherusername.size()>0){
                for (String ids:inotherusername){
                    if(ids.equals(bean.name)||ids.equals(bean.nickname)){
                        isotherusername=true;
                        break;
                    }
                }
            }
            if(isotherid||isotherusername){
                continue;
            }
            // The loop does not stop at the first match; any occurrence of the id marks the member
            // as needing notice.
            boolean isne=false;
            if(neednotityid!=null&&neednotityid.size()>0){
                for (String ids:neednotityid){
                    if(ids.equals(bean.id)){
                        isne=true;
                    }
                }
            }
            // With an empty neednotityid every member is dropped and the list ends up empty.
            if(!isne){
                continue;
            }
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = bean.name;
            sortModel.nickname = bean.nickname;
            sortModel.auth=bean.auth;
            sortModel.tag = bean.tag;
            sortModel.avatar = bean.avatar;
            sortModel.phone = bean.phone;
            sortModel.id = Integer.valueOf(bean.id);
            sortModel.friend = bean.friend;
            String firstLetter = "";
            if(!TextUtils.isEmpty(sortModel.name)){
                firstLetter = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            }else if(!TextUtils.isEmpty(sortModel.nickname)){
                firstLetter = PingYinUtil.converterToFirstSpell(sortModel.nickname.substring(0, 1));
            }
            // The converter's result must be exactly one ASCII letter: "z" gives "Z", while "zh",
            // a digit or an empty result gives "#".
            if (!TextUtils.isEmpty(firstLetter) && firstLetter.matches("[A-Za-z]")) {
                sortModel.letter = firstLetter.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            list.add(sortModel);
        }
        return list;
    }

    /**
     * Does the same selection reset as setMemberData, then chains the department request so
     * department checks are computed after members.
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            mList.clear();
            mList.addAll(filledData(data));
            Collections.sort(mList, mPinyinComparator);
            // Every listed member starts unticked before the preset picks are applied.
            for (int i = 0; i < mList.size(); i++) {
                selectMap.put(mList.get(i).id + "", false);
            }
            if(isAdd){
                if(selectList!=null&&selectList.size()>0){
                    for (int i = 0; i < selectList.size(); i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            // Ids are compared as ints; a preset entry whose id is not in mList is
                            // ignored.
                            if (selectList.get(i).id == mList.get(j).id) {
                                selectMap.put(mList.get(j).id + "", true);
                                break;
                            }
                        }
                    }
                }
            }else{
                if(!TextUtils.isEmpty(selectIds)){
                    String[] temp=selectIds.split(",");
                    for (int i = 0; i < temp.length; i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (temp[i].equals(mList.get(j).id + "")) {
                                selectMap.put(mList.get(j).id + "", true);
                                break;
                            }
                        }
                    }
                }
            }
            mAdapter.setSelectMap(selectMap);
            mAdapter.updateListView(mList);
            mDepartmentAndMemberBiz.request();
        }

        @Override
        public void onFailure(String errorMessage, int errorCode) {
            ToastUtil.show(SelectMembersNoticeListActivity.this, errorMessage);
        }
    };

    /**
     * Left title button closes the screen without a result; the right one confirms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv://确认
                getSelectIds();
                // Nothing is sent when no one is ticked, and the flag blocks a second request
                // while one is pending; only a failure clears it, since success finishes the
                // activity.
                if(!TextUtils.isEmpty(selectIds)&&!isrequest){
                    isrequest=true;
                    mNoticeReleaseBiz.request(mNoticeId,selectIds,mNoticeNet);
                }

                break;

        }
    }
    private boolean isrequest=false;
    /**
     * Collects the row objects of all ticked members, matching selectMap keys against mList ids;
     * the order follows the map's iteration, not the sorted list.
     */
    private List<NewRosterPeopleSortModel> getSelectList() {
        List<NewRosterPeopleSortModel> list = new ArrayList<NewRosterPeopleSortModel>();
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            String key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
                for (int i = 0; i < mList.size(); i++) {
                    if (key.equals(mList.get(i).id + "")) {
                        list.add(mList.get(i));
                        break;
                    }

                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            Log.e("---",list.get(i).nickname);
        }
        return list;
    }

    /**
     * Rebuilds selectIds from scratch out of every ticked key. Example: {"7":true, "9":false,
     * "12":true} gives "7,12," and then "7,12", with the order set by HashMap iteration.
     */
    private void getSelectIds(){
        selectIds="";
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            String key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
               selectIds+=key+",";
            }
        }
        Log.e("---", "selectIds="+selectIds);
        // The trailing comma is cut only when at least one id was added, so an empty selection
        // stays an empty string.
        if(!TextUtils.isEmpty(selectIds)){
            selectIds=selectIds.substring(0,selectIds.length()-1);
        }

    }
    /**
     * A department tap opens that department's own picker; a person tap toggles that person and
     * refreshes the department checks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mDepartListView) {
            // selectIds is refreshed first so the department screen starts from the current ticks.
            getSelectIds();
            DepartmentAndMemberBean bean = mTopAdapter.getItem(position);
            Intent gotoDepartment = new Intent(this, SelectMembersDepartmentActivity.class);
            gotoDepartment.putExtra("departmentbean", bean);
            gotoDepartment.putExtra("selectIds",selectIds);
            gotoDepartment.putStringArrayListExtra("otherMemberList", (ArrayList)inotheruser);
            gotoDepartment.putStringArrayListExtra("otherMembernameList",(ArrayList)inotherusername);
            gotoDepartment.putStringArrayListExtra("neednotityid",(ArrayList)neednotityid);
            // The picks made there come back through onActivityResult under the same request code.
            startActivityForResult(gotoDepartment,289);
        }else if(parent==mPeopleListView){
            //选择人
            NewRosterPeopleSortModel bean = mAdapter.getItem(position);
            // The toggle relies on the key existing; every row in mList got one in setMemberData
            // or the member callback.
            if (selectMap.get(bean.id + "")) {
                selectMap.put(bean.id + "", false);
            } else {
                selectMap.put(bean.id + "", true);
            }
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
            // A single person change can complete or break a department, so all department checks
            // are recomputed from selectMap.
            traversal(mTopDepartList);
            mTopAdapter.setTopSelectMap(topSelectMap);
            mTopAdapter.setDataSource(mTopDepartList);
        }
    }



    /**
     * Same as setDepartmentData: only departments with parent_id 0 become rows, then checks are
     * reset and recomputed.
     */
    @Override
    public void onSuccess(List<DepartmentAndMemberBean> data) {
        mTopDepartList.clear();
        for (DepartmentAndMemberBean bean : data) {
            if (bean.parent_id == 0) {
                mTopDepartList.add(bean);
            }
        }
        traverDefaultTopSelect(mTopDepartList);
        if (null != mTopDepartList && mTopDepartList.size() > 0) {
            if (null != selectMap && selectMap.size() > 0) {
                traversal(mTopDepartList);
            }
        }
        mTopAdapter.setTopSelectMap(topSelectMap);
        mTopAdapter.setDataSource(mTopDepartList);
    }

    /**
     * Marks every department in the tree unchecked, recursing through each sub list to any depth.
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> mTopDepartList) {
        for (int i = 0; i < mTopDepartList.size(); i++) {
            topSelectMap.put(mTopDepartList.get(i).id, false);
            if (null != mTopDepartList.get(i).sub && mTopDepartList.get(i).sub.size() > 0) {
                traverDefaultTopSelect(mTopDepartList.get(i).sub);
            }
        }
    }

    /**
     * Sets each department in the list, with its direct subdepartments, checked only when its
     * whole subtree has at least one member and every one is ticked in selectMap. Example:
     * department 5 with subs 6 and 7 and members 10 and 11 both ticked sets 5, 6 and 7 to true;
     * unticking 11 sets all three to false.
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> mTopDepartList) {
        for (int i = 0; i < mTopDepartList.size(); i++) {
            boolean isSelected = false;
            ArrayList<DepartmentAndMemberBean.Members> memberList = new ArrayList<>();
            getAllDepartmentUser(mTopDepartList.get(i), memberList);
            // A department with no eligible members in its subtree is never marked checked.
            if (memberList.size() > 0) {
                isSelected = true;
                int id;
                for (DepartmentAndMemberBean.Members sdm : memberList) {
                    id = sdm.id;
                    if (selectMap.containsKey(String.valueOf(id)) && selectMap.get(String.valueOf(id))) {
                    } else {
                        isSelected = false;
                    }
                }
            }
            if (isSelected) {
                if (((null != mTopDepartList.get(i).members && mTopDepartList.get(i).members.size() > 0)
                        || (null != mTopDepartList.get(i).sub && mTopDepartList.get(i).sub.size() > 0))) {
                    // Direct subdepartments copy the parent's state; deeper levels keep whatever
                    // they had before.
                    for (int j = 0; j < mTopDepartList.get(i).sub.size(); j++) {
                        topSelectMap.put(mTopDepartList.get(i).sub.get(j).id, true);
                    }
                    topSelectMap.put(mTopDepartList.get(i).id, true);
                }
            } else {
                for (int j = 0; j < mTopDepartList.get(i).sub.size(); j++) {
                    topSelectMap.put(mTopDepartList.get(i).sub.get(j).id, false);
                }
                topSelectMap.put(mTopDepartList.get(i).id, false);
                // An unchecked department also clears its parent's check.
                if (mTopDepartList.get(i).parent_id > 0) {
                    topSelectMap.put(mTopDepartList.get(i).parent_id, false);
                }
            }
        }
    }
    //部门的全部用户
    private void getAllDepartmentUser(DepartmentAndMemberBean bean, ArrayList<DepartmentAndMemberBean.Members> memberList) {
        // Gathers members depth-first, subdepartments before the department's own, leaving out
        // people matched by id in inotheruser or by name or nickname in inotherusername. A member
        // listed under two departments is added twice.
        if (null != bean.sub && bean.sub.size() > 0) {
            for (DepartmentAndMemberBean departmentAndMemberBea : bean.sub) {
                getAllDepartmentUser(departmentAndMemberBea, memberList);
            }
        }
        if(bean.members!=null&&bean.members.size()>0){
            boolean isOtherMemberId=false;
                for (int i=0;i<bean.members.size();i++){
                    isOtherMemberId=false;
                    for (int j=0;inotheruser!=null&&j<inotheruser.size();j++){
                        // Here every inotheruser entry must be a decimal integer string, or
                        // Integer.valueOf throws.
                        int id=Integer.valueOf(inotheruser.get(j));
                        if(id==bean.members.get(i).id){
                            isOtherMemberId=true;
                        }
                    }
                    //判断其他公司的用户名是否存在
                    if(inotherusername!=null&&inotherusername.size()>0){
                        for (int j=0;j<inotherusername.size();j++){
                            String name=inotherusername.get(j);
                            if(name.equals(bean.members.get(i).name)||name.equals(bean.members.get(i).nickname)){
                                isOtherMemberId=true;
                                break;
                            }
                        }
                    }
                    // Excluded people are skipped, so a department made up only of them counts as
                    // empty in traversal.
                    if(isOtherMemberId){
                        continue;
                    }
                    memberList.add(bean.members.get(i));
                }
        }
    }


    //遍历选中的顶级部门下的所有成员
    private void traversalMember(Map<Integer, Boolean> map) {
        // An empty map means no department state is known yet, so members and the list are left
        // untouched.
        if (null != map && map.size() > 0) {
            traversaldeparttomember(mTopDepartList, map);
            mAdapter.setSelectMap(selectMap);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each department's check state onto its direct subdepartments already in the map, and
     * onto those of its members already in selectMap. A department missing from the map counts as unchecked.
     * A department whose check already matches its members is skipped with its subdepartments.
     * Subdepartments are visited too, whether or not the department has members of its own. Does
     * nothing while selectMap is empty.
     */
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> mDepartList, Map<Integer, Boolean> map) {
        if (null != selectMap && selectMap.size() > 0) {
            for (int i = 0; i < mDepartList.size(); i++) {
                ArrayList<DepartmentAndMemberBean.Members> members = mDepartList.get(i).members;
                ArrayList<DepartmentAndMemberBean> sub = mDepartList.get(i).sub;
                boolean b = false;
                if (map.containsKey(mDepartList.get(i).id)) {
                    b = map.get(mDepartList.get(i).id);
                    // Only subdepartments that already have a key copy the state; after
                    // traverDefaultTopSelect every known department does.
                    if (null != sub && sub.size() > 0) {
                        for (int k = 0; k < sub.size(); k++) {
                            if (map.containsKey(sub.get(k).id)) {
                                map.put(sub.get(k).id,b);
                            }
                        }
                    }
                }else{
                   b=false;
                }
                // A department whose check already matches its members was not the one ticked, so
                // its members keep the picks made one by one.
                ArrayList<DepartmentAndMemberBean.Members> memberList = new ArrayList<>();
                getAllDepartmentUser(mDepartList.get(i), memberList);
                boolean isSelected = memberList.size() > 0;
                for (DepartmentAndMemberBean.Members sdm : memberList) {
                    if (!(selectMap.containsKey(String.valueOf(sdm.id)) && selectMap.get(String.valueOf(sdm.id)))) {
                        isSelected = false;
                    }
                }
                // Example: department 5 is checked (b true) while member 10 is ticked and 11 is
                // not, so isSelected is false; both are then set to true and the subdepartments,
                // now true in the map, are handled by recursion.
                if (b == isSelected) {
                    continue;
                }
                // Only the department's direct members change here; members of its subdepartments
                // change during the recursion below.
                if (null != members && members.size() > 0) {
                    for (int j = 0; j < members.size(); j++) {
                        if (selectMap.containsKey(String.valueOf(members.get(j).id))) {
                            selectMap.put(String.valueOf(members.get(j).id), b);
                        }
                    }
                }
                if (null!=sub && sub.size() > 0) {
                    traversaldeparttomember(sub, map);
                }
            }
        }
    }

    @Override
    public void onFailure(String message, int code) {
        // One exact server message is swapped for a reworded one before it is shown; any other
        // message is shown as is.
        if (message.equals("您不是该公司成员")) {
            message = "您不是该社会组织成员";
        }
        ToastUtil.show(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or otherwise ended department screen leaves all selections as they were.
        if(resultCode!=RESULT_OK){
            return;
        }
        if(requestCode==289){
            // Entries from the department screen overwrite the local state for the same member
            // already in selectMap. Afterwards department checks and both lists are recomputed.
            Map<String, Boolean> resultMap = (Map<String, Boolean>) data.getSerializableExtra("selectmap");
            // A missing or empty map skips the refresh entirely, including the list redraw.
            if (null != resultMap && resultMap.size() > 0) {
                for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();
                    Log.e("---", key + "," + value);
                    if (selectMap.containsKey(key+"")) {
                        selectMap.put(key+"", value);
                    }
                }
                traversal(mTopDepartList);
                mTopAdapter.setTopSelectMap(topSelectMap);
                mTopAdapter.setDataSource(mTopDepartList);
                mAdapter.setSelectMap(selectMap);
                mAdapter.updateListView(mList);
            }
        }

    }
    /**
     * Walks the notice's department tree and adds every member id to neednotityid, which later
     * limits the member list. The roster object built for each member is filled in but only its
     * member id goes on.
     */
    private void ergodic(List<DepartmentAndMemberBean> mDepartList){
        for (DepartmentAndMemberBean bean : mDepartList) {
            if (null != bean.members && bean.members.size() > 0) {//存有成员
                for (DepartmentAndMemberBean.Members members : bean.members) {
                    RosterBean rosterBean = new RosterBean();
                    if (bean.id > 0) {
                        rosterBean.id = bean.id+ members.id+ 0x00FFFFFF;
                        rosterBean.parent_id = bean.id;
                    } else {
                        rosterBean.id = bean.id + members.id + 0x00FFFFFF;
                        rosterBean.parent_id = bean.id + 0x00FFFFFF;
                    }
                    rosterBean.charger_id = -1;
                    rosterBean.title = null;
                    rosterBean.parent_name = null;
                    rosterBean.charger = null;
                    rosterBean.member_id=members.id;
                    rosterBean.member_name = members.name;
                    rosterBean.member_phone = members.phone;
                    rosterBean.member_avatar = members.avatar;
                    rosterBean.member_friend = members.friend;
                    rosterBean.isMember = 1;
                    // The member is flagged as charger when its id, as a string, equals the
                    // department's charger_id.
                    if (String.valueOf(members.id).equals(bean.charger_id)) {
                        rosterBean.isCharger = 1;
                    }else{
                        rosterBean.isCharger =0;
                    }
                    rosterBean.isChecked=false;

                    // After any member has been visited inotheruser is non-null, so later passes
                    // to the department screen carry a list.
                    if(inotheruser==null||inotheruser.size()<=0){
                        inotheruser=new ArrayList<>();
                    }
                    // Ids are appended without a check, so a member in several departments appears
                    // more than once; filledData only tests for presence, so that does no harm.
                    neednotityid.add(String.valueOf(rosterBean.member_id));
                }
            }
            if (null != bean.sub && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }
    /**
     * Loads the organisation's full department tree and member list in one call, with its own
     * loading dialog each time.
     */
    private void getMemberAndDepartmentData() {

        // The error callback shows the message. Departments are set before members, so department
        // checks use selectMap as it stood before the member reset.
        DbResponse4OaMangerJob.INSTANCE.getMemberAndDepartment("3",
                "", "",
                new RequestLoadingDialog(this), (message, code) -> {
                    ToastUtil.show(this, message);
                    return null;
                }, (memberAndDepartment) -> {
                    List<DepartmentAndMemberBean>  department=memberAndDepartment.getDepartment();
                    List<OAMemberListBean> member_list=memberAndDepartment.getMember_list();
                    setDepartmentData(department);
                    setMemberData(member_list);
                    // Each callback returns null because its functional type declares a return
                    // value.
                    return null;
                });

    }

    /**
     * Refills the people list from fresh member data, resets each listed member to unticked and
     * reapplies the preset picks from the intent.
     */
    private void setMemberData(List<OAMemberListBean> data) {
        mList.clear();
        mList.addAll(filledData(data));
        Collections.sort(mList, mPinyinComparator);
        for (int i = 0; i < mList.size(); i++) {
            selectMap.put(mList.get(i).id + "", false);
        }
        // In add mode only selectList counts; otherwise selectIds, even when both were passed in.
        if(isAdd){
            if(selectList!=null&&selectList.size()>0){
                for (int i = 0; i < selectList.size(); i++) {
                    for (int j = 0; j < mList.size(); j++) {
                        if (selectList.get(i).id == mList.get(j).id) {
                            selectMap.put(mList.get(j).id + "", true);
                            break;
                        }
                    }
                }
            }
        }else{
            // Example: selectIds "12,40" ticks members 12 and 40 if they are in mList; an id not
            // shown, or an empty part from a stray comma, matches no row.
            if(!TextUtils.isEmpty(selectIds)){
                String[] temp=selectIds.split(",");
                for (int i = 0; i < temp.length; i++) {
                    for (int j = 0; j < mList.size(); j++) {
                        if (temp[i].equals(mList.get(j).id + "")) {
                            selectMap.put(mList.get(j).id + "", true);
                            break;
                        }
                    }
                }
            }
        }
        mAdapter.setSelectMap(selectMap);
        mAdapter.updateListView(mList);
    }

    /**
     * Rebuilds the department rows from fresh data and recomputes their checks against the current
     * selectMap.
     */
    private void setDepartmentData(List<DepartmentAndMemberBean> data) {
        mTopDepartList.clear();
        for (DepartmentAndMemberBean bean : data) {
            // Only roots with parent_id 0 become rows; nested departments are reached through
            // their parents' sub lists.
            if (bean.parent_id == 0) {
                mTopDepartList.add(bean);
            }
        }
        traverDefaultTopSelect(mTopDepartList);
        if (null != mTopDepartList && mTopDepartList.size() > 0) {
            if (null != selectMap && selectMap.size() > 0) {
                traversal(mTopDepartList);
            }
        }
        mTopAdapter.setTopSelectMap(topSelectMap);
        mTopAdapter.setDataSource(mTopDepartList);
    }
}
