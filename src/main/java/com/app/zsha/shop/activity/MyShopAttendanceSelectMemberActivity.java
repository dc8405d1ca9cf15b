/*
 * Lets a shop-OA scheduling screen pick members. It fetches the shop's member list through
 * GetShopMemberListBiz, drops members whose ids arrive in the otherMemberList extra, and shows the
 * rest with checkboxes pre-ticked from either a passed member list or a comma-separated id string.
 * Tick state lives in selectMap, keyed by member and handed to the adapter. After the user
 * confirms a notice dialog, the screen returns RESULT_OK with either a list of roster models (when
 * isAdd) or a comma-separated id string, built from the entries of selectMap whose value is true.
 */
package com.app.zsha.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.shop.adapter.MyShopAttendanceSelectMemberAdapter;
import com.app.zsha.shop.bean.ShopUserMember;
import com.app.zsha.shop.biz.GetShopMemberListBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适用于商家OA下的排班-选择人员页面
 */

public class MyShopAttendanceSelectMemberActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ArrayList<NewRosterPeopleSortModel> mList;
    private UnScrollListView mPeopleListView;
    private MyShopAttendanceSelectMemberAdapter mAdapter;
    private GetShopMemberListBiz memberListBiz;
    private List<ShopUserMember> shopUserMemberList;
    /**
     * Ids of members already in another group. initialize replaces it with the intent extra, which
     * may be null, so every reader checks for null first.
     */
    private List<String> inotheruser = new ArrayList<>();
    /**
     * Filled only in onSuccess, with one false entry per shown member, then flipped to true from
     * the preselection. Both result builders read it at confirm time. Keys are member objects, so
     * a lookup by id scans the entries.
     */
    private Map<ShopUserMember, Boolean> selectMap = new HashMap<ShopUserMember, Boolean>();//checkbox状态
    /**
     * Input and output form of the selection, e.g. "3,7"; getSelectIds overwrites it before it is
     * returned.
     */
    private String selectIds = "";//选中的用户id
    /**
     * Preselection as member objects; when the intent carries a non-empty list, it takes priority
     * over selectIds.
     */
    private List<ShopUserMember> selectList = new ArrayList<ShopUserMember>();//选中的用户
    /**
     * Chooses the result form: true returns a Parcelable list under extra:list, false returns the
     * selectIds string.
     */
    private boolean isAdd = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String mAccessToken) {
        setContentView(R.layout.activity_my_shop_attendance_select_member);
    }

    @Override
    protected void findView() {

        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightText("确认")
                .setRightOnClickListener(this)
                .build();

        // Extras are read before the request is sent, so the filter and the preselection are in
        // place when onSuccess runs.
        Intent data = getIntent();
        if (data != null) {
            selectIds = data.getStringExtra("selectIds");//已经选中的人员id
            selectList = data.getParcelableArrayListExtra("extra:list");//已经选中的人员
            inotheruser = data.getStringArrayListExtra("otherMemberList");//已经被添加到某个排班组的成员的id
            isAdd = data.getBooleanExtra("isAdd", false);
            Log.e("---", "selectIds=" + selectIds);
        }

        builder.setTitleText("请选择").build();

        mList = new ArrayList<>();
        MyShopAttendanceSelectMemberAdapter mAdapter = new MyShopAttendanceSelectMemberAdapter(this);
        this.mAdapter = mAdapter;
        this.mAdapter.setAuthVisibleAuth(true);

        this.mPeopleListView.setAdapter(mAdapter);


        memberListBiz = new GetShopMemberListBiz(new GetShopMemberListBiz.OnListener() {
            // Builds the filtered list, seeds selectMap and gives both to the adapter. When no
            // member survives the filter, the adapter is left untouched and selectMap stays empty,
            // so confirming returns an empty list or an empty string.
            @Override
            public void onSuccess(List<ShopUserMember> data) {

                List<ShopUserMember> mData = new ArrayList<>();//已经去除已经被添加到某个考勤组的人员数据列表
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {

                        // Keeps a member only if no id in inotheruser equals its member id; with
                        // no such ids every member is kept. E.g. ids ["5"] and members 4, 5 and 6
                        // leave 4 and 6.
                        if (inotheruser != null && inotheruser.size() > 0) {
                            boolean b = false;
                            for (int j = 0; j < inotheruser.size(); j++) {
                                if (inotheruser.get(j).equals(data.get(i).getMember_id())) {
                                    b = true;
                                }
                            }
                            if (!b) {
                                mData.add(data.get(i));
                            }
                        } else {
                            mData.add(data.get(i));
                        }
                    }
                }

                if (mData.size() > 0) {

                    // A non-empty member list wins; selectIds is consulted only otherwise.
                    if (selectList != null && selectList.size() > 0) {//传过来的是一个列表
                        if (mData.size() > 0) {
                            for (int i = 0; i < mData.size(); i++) {

                                selectMap.put(mData.get(i), false);//初始checkbox勾选状态都为false
                            }
                        }
                        //设置checkbox勾选状态
                        for (int i = 0; i < selectList.size(); i++) {

                            // Matches by member id, so a passed member ticks the fetched member
                            // with the same id. Ids not on screen tick nothing.
                            for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                                ShopUserMember key = entry.getKey();
                                Boolean value = entry.getValue();
                                Log.e("---", key + "," + value);
                                if (key.getMember_id().equals(selectList.get(i).getMember_id())) {
                                    entry.setValue(true);
                                }
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(mData);
                    } else {//传过来的是字符串
                        if (mData.size() > 0) {
                            for (int i = 0; i < mData.size(); i++) {

                                selectMap.put(mData.get(i), false);//初始checkbox勾选状态都为false
                            }

                            if (!TextUtils.isEmpty(selectIds)) {
                                // E.g. "3,7" splits into ["3","7"] and ticks members 3 and 7. An
                                // id of a filtered-out member matches no entry and is ignored.
                                String[] selectedIds = selectIds.split(",");

                                //设置checkbox勾选状态
                                for (int i = 0; i < selectedIds.length; i++) {

                                    for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
                                        ShopUserMember key = entry.getKey();
                                        Boolean value = entry.getValue();
                                        Log.e("---", key + "," + value);
                                        if (key.getMember_id().equals(selectedIds[i])) {
                                            entry.setValue(true);
                                        }
                                    }
                                }
                            }
                        }
                        mAdapter.setSelectMap(selectMap);
                        mAdapter.setdata(mData);

                    }
                }

                // Keeps the filtered members so getSelectList can check each ticked key against
                // them.
                shopUserMemberList = new ArrayList<>();
                shopUserMemberList = mData;
            }

            @Override
            public void onFail(String error_message, int error_code) {
                Toast.makeText(MyShopAttendanceSelectMemberActivity.this, error_message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        memberListBiz.request();

    }


    /**
     * Turns OA member beans into roster sort models. It skips any bean whose id is in inotheruser,
     * copies the display fields and derives an index letter. item.id must be a decimal integer for
     * Integer.valueOf, and name must be non-empty for substring(0, 1).
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> data) {

        ArrayList<NewRosterPeopleSortModel> mSortContactList = new ArrayList<NewRosterPeopleSortModel>();
        NewRosterPeopleSortModel sortModel;
        String firstSpell;
        for (OAMemberListBean item : data
                ) {
            boolean b = false;
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String s : inotheruser) {
                    if (s.equals(item.id)) {
                        b = true;
                        break;
                    }

                }
            }
            if (b) {
                continue;
            }
            sortModel = new NewRosterPeopleSortModel();

            sortModel.name = item.name;
            sortModel.nickname = item.nickname;
            sortModel.auth = item.auth;
            sortModel.tag = item.tag;
            sortModel.avatar = item.avatar;
            sortModel.phone = item.phone;
            sortModel.id = Integer.valueOf(item.id);
            sortModel.friend = item.friend;

            // Only the first character of the name is converted. A result that is exactly one
            // Latin letter becomes its uppercase, e.g. "b" gives "B". An empty or longer result,
            // or a non-letter, files the member under "#".
            firstSpell = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            if (!TextUtils.isEmpty(firstSpell)&& firstSpell.matches("[A-Za-z]")) {
                sortModel.letter = firstSpell.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            mSortContactList.add(sortModel);
        }
        return mSortContactList;

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.tv_right:

                // Nothing is returned until the user confirms the notice; cancelling only closes
                // the dialog and keeps the screen open.
                new CustomDialog.Builder(this)
                        .setMessage("如果将其他成员移动其他签到组，新的签到规则将次日生效，当天的签到规则不变")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Both branches set RESULT_OK before finish, so the caller
                                // receives the selection in onActivityResult.
                                if (isAdd) {
                                    intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                                    MyShopAttendanceSelectMemberActivity.this.setResult(RESULT_OK, intent);
                                } else {
                                    getSelectIds();
                                    intent.putExtra("selectIds", selectIds);
                                    MyShopAttendanceSelectMemberActivity.this.setResult(RESULT_OK, intent);
                                }
                                dialog.dismiss();
                                MyShopAttendanceSelectMemberActivity.this.finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds roster models for each ticked entry whose member id also appears in
     * shopUserMemberList, carrying only id, name and avatar. Ids must parse as integers for
     * Integer.valueOf. Order follows HashMap iteration, not the on-screen order.
     */
    private List<NewRosterPeopleSortModel> getSelectList() {
        List<NewRosterPeopleSortModel> list = new ArrayList<>();
        for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
            ShopUserMember key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {
                for (int i = 0; i < shopUserMemberList.size(); i++) {
                    // Compares as strings; the + "" turns the list member's id into a String
                    // before equals.
                    if (key.getMember_id().equals(shopUserMemberList.get(i).getMember_id() + "")) {
                        NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                        model.id = Integer.valueOf(key.getMember_id());
                        model.name = key.getName();
                        model.avatar = key.getAvatar();
                        list.add(model);
                        break;
                    }
                }

            }
        }

        for (int i = 0; i < list.size(); i++) {
            Log.e("---", list.get(i).name);
        }

        return list;
    }

    /**
     * Rebuilds selectIds from scratch out of the ticked entries, discarding the value passed in.
     * E.g. ticked ids 3 and 7 give "3,7,", and the trailing comma is then cut to leave "3,7". With
     * nothing ticked it stays "".
     */
    private void getSelectIds() {
        selectIds = "";
        for (Map.Entry<ShopUserMember, Boolean> entry : selectMap.entrySet()) {
            ShopUserMember key = entry.getKey();
            Boolean value = entry.getValue();
            Log.e("---", key + "," + value);
            if (value) {

                selectIds = selectIds + key.getMember_id() + ",";

            }
        }
        Log.e("---", "selectIds=" + selectIds);
        // Guards the trim, since substring(0, length - 1) on an empty string would throw.
        if (!TextUtils.isEmpty(selectIds)) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
    }




}
