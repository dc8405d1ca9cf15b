/*
 * Shows one building move-in record and lets the user approve or reject a pending application,
 * cancel an active one, or edit and resubmit its details. findView reads the status, ids, edit
 * flag and permission flag from the Intent and sets the title and button labels. initialize builds
 * the picker lists, requests the record and attaches the FloorAdapter. The fetch callback then
 * fills the form through refreshUI, which locks every field and unlocks only what the status and
 * edit flag allow. Location rows are edited in the adapter through onClick(pos, action); saving
 * serializes those rows to JSON and sends them with the contact fields.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.FloorAdapter;
import com.app.zsha.bean.FloorInfo;
import com.app.zsha.bean.zuanshi.MyStoryStationBean;
import com.app.zsha.biz.zuanshi.MyStoreStationInfoCheckBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationInfoEditCheckBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationOutBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationReplayStatusBiz;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.EditTextUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻市站管理---入驻管理----详情界面
 */
public class SettledInManageDetailActivity extends BaseFragmentActivity implements View.OnClickListener, FloorAdapter.OnClickListener {

    /**
     * Header location selectors and action buttons; the header selectors only lose their click
     * listeners once refreshUI locks them.
     */
    private TextView companyNameTv, regionNameTv, floorNameTv, unitNumTv, unitChildNumTv,
            areaTv, submitTv, agreeTv, refuseTv;
    /**
     * Primary and alternate contact inputs; only the primary pair is required on save.
     */
    private EditText contactsNameTv, contactsMobileTv,contactsNameTv2, contactsMobileTv2;
    /**
     * Picture ids taken from the upload fragment at save time.
     */
    private List<String> picIds;
    private UploadPictureFragment mPictureFragment;
    /**
     * Record status from the Intent: 3 means awaiting review and 1 means already moved in; other
     * values leave titles and button labels at their layout defaults.
     */
    private int mStatus;
    /**
     * Values captured when saving; the four location fields come from the first adapter row, not
     * from the header selectors.
     */
    private String contactsName, contactsMobile,contactsName2, contactsMobile2, area, companyId, regionName, floorName, unitNum, unitChildNum, joinId;
    /**
     * mIsPowerChange gates both action buttons; isEdit opens the screen directly in editable mode.
     */
    private boolean mIsPowerChange, isEdit;
    private RecyclerView mRecycleView;
    private FloorAdapter floorAdapter;
    private TextView mAddFloor;
    /**
     * Option lists for the wheel pickers, filled once in initialize and indexed by the picker's
     * chosen position.
     */
    private ArrayList<String> regionList, floorList, unitList, unitChildList;
    private RelativeLayout addTagLayout;
    private MyStoreStationInfoCheckBiz mCheckInfoBiz;
    private MyStoreStationInfoEditCheckBiz mEditCheckInfoBiz;
    private MyStoreStationReplayStatusBiz mReplayStatusBiz;
    private MyStoreStationOutBiz mStationOutBiz;
    /**
     * Last record returned by the fetch; kept but only passed to refreshUI.
     */
    private MyStoryStationBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_settled_in_manage_detail);
    }

    @Override
    protected void findView() {
        // A missing extra defaults to false, 0 or null, so a bare Intent gives a read-only screen
        // with no status-specific labels.
        mIsPowerChange = getIntent().getBooleanExtra("is_power", false);
        mStatus = getIntent().getIntExtra(IntentConfig.STATUS, 0);
        companyId = getIntent().getStringExtra(IntentConfig.COMPANY_ID);
        joinId = getIntent().getStringExtra(IntentConfig.ID);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (mStatus == 3) {// 未同意
            ((TextView) findViewById(R.id.titleTv)).setText("入驻管理");
        } else if (mStatus == 1) {// 已经入驻
            ((TextView) findViewById(R.id.titleTv)).setText("查看信息");
            // An edit request overrides the view title for settled records only.
            if (isEdit) {
                ((TextView) findViewById(R.id.titleTv)).setText("修改信息");
            }
        }
        mRecycleView = (RecyclerView) findViewById(R.id.iRecycleView);
        mAddFloor = (TextView) findViewById(R.id.add_tag);
        areaTv = (TextView) findViewById(R.id.areaTv);
        agreeTv = (TextView) findViewById(R.id.agreeTv);
        addTagLayout = (RelativeLayout) findViewById(R.id.add_tag_layout);
        // The add-row control is visible only in edit mode; setEditTvTip also shows it when edit
        // mode is entered later.
        if (isEdit) {
            addTagLayout.setVisibility(View.VISIBLE);
        } else {
            addTagLayout.setVisibility(View.GONE);
        }
        refuseTv = (TextView) findViewById(R.id.refuseTv);
        submitTv = (TextView) findViewById(R.id.submitTv);
        companyNameTv = (TextView) findViewById(R.id.companyNameTv);
        regionNameTv = (TextView) findViewById(R.id.regionNameTv);
        floorNameTv = (TextView) findViewById(R.id.floorNameTv);
        unitNumTv = (TextView) findViewById(R.id.unitNumTv);
        unitChildNumTv = (TextView) findViewById(R.id.unitChildNumTv);
        contactsNameTv = (EditText) findViewById(R.id.contactsNameTv);
        contactsMobileTv = (EditText) findViewById(R.id.contactsMobileTv);
        contactsNameTv2 = (EditText) findViewById(R.id.contactsNameTv2);
        contactsMobileTv2 = (EditText) findViewById(R.id.contactsMobileTv2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // Up to 20 pictures, each passed through cropping.
        mPictureFragment.setMaxPicNum(20);
        mPictureFragment.setmIsToCrop(true);
        fragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        // For a settled record the agree button becomes the entry to edit mode and the refuse
        // button cancels the move-in, matching the branches in setReplayStatus.
        if (mStatus == 1) {
            agreeTv.setText("修改信息");
            refuseTv.setText("取消入驻");
        } else if (mStatus == 3) {
            agreeTv.setText("同意此入驻");
            refuseTv.setText("拒绝此入驻");
        }
        // The header selectors get listeners here, but refreshUI removes them unless the screen is
        // editable.
        setViewsOnClick(this, findViewById(R.id.backIv), mAddFloor, regionNameTv, floorNameTv,
                unitNumTv, unitChildNumTv, agreeTv, refuseTv, submitTv);
    }

    @Override
    protected void initialize() {
        regionList = new ArrayList<>();
        // The first option is the storefront; it is sent to the server as AB on save and forces
        // floor 01F in row edits.
        regionList.add("店面");
        regionList.add("A");
        regionList.add("B");
        floorList = new ArrayList<>();
        // Loop stops before 34, so floors run 1F through 33F (33 entries).
        for (int i = 1; i < 34; i++) {
            floorList.add(i + "F");
        }
        unitList = new ArrayList<>();
        // Units 01 through 07; every value gets a leading zero because none reaches 10.
        for (int i = 1; i < 8; i++) {
            unitList.add("0" + i);
        }
        unitChildList = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            // Pads to two digits: i = 9 gives "09", while i = 10 gives "10".
            unitChildList.add(i < 10 ? "0" + i : i + "");
        }
        // The fetch is issued before the adapter exists; refreshUI writes rows into floorAdapter
        // when the result arrives.
        getStationInfoCheck();
        // The adapter starts in the Intent's edit mode; setEditTvTip switches it on when editing
        // begins later.
        floorAdapter = new FloorAdapter(isEdit);
        floorAdapter.setOnClickListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(floorAdapter);
    }

    /**
     * Save result: on success it reports RESULT_OK to the caller and closes; on failure it shows
     * the server message and keeps the form.
     */
    MyStoreStationInfoEditCheckBiz.CallBackListener mEditIndoCallBack = new MyStoreStationInfoEditCheckBiz.CallBackListener() {
        @Override
        public void onSuccess(MyStoryStationBean myStoryStationBean) {
            ToastUtil.show(SettledInManageDetailActivity.this, "入驻信息编辑成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(SettledInManageDetailActivity.this, error);
        }
    };
    /**
     * Fetch result: on success it stores the record and fills the form; failure is ignored, so the
     * form stays empty.
     */
    MyStoreStationInfoCheckBiz.CallBackListener mCheckInfoCallBack = new MyStoreStationInfoCheckBiz.CallBackListener() {
        @Override
        public void onSuccess(MyStoryStationBean myStoryStationBean) {
            mBean = myStoryStationBean;
            refreshUI(mBean);
        }

        @Override
        public void onFailure(String error, int errorCode) {

        }
    };
    /**
     * Review result for approve or reject; on success it reports RESULT_OK and closes.
     */
    MyStoreStationReplayStatusBiz.CallBackListener mReplayStatusBizCallBack = new MyStoreStationReplayStatusBiz.CallBackListener() {
        @Override
        public void onSuccess() {
            ToastUtil.show(SettledInManageDetailActivity.this, "入驻审核成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(SettledInManageDetailActivity.this, error);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            // Header pickers only change the header text; they never touch the adapter rows that
            // are actually submitted.
            case R.id.regionNameTv:
                Util.alertBottomWheelCustomOption(this, "请选择所在区域", regionList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        regionNameTv.setText(regionList.get(postion));
                    }
                }, 0);
                break;
            case R.id.floorNameTv:
                Util.alertBottomWheelCustomOption(this, "请选择所在楼层", floorList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        floorNameTv.setText(floorList.get(postion));
                    }
                }, 0);
                break;
            case R.id.unitNumTv:
                Util.alertBottomWheelCustomOption(this, "请选择所在单元号", unitList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        unitNumTv.setText(unitList.get(postion));
                    }
                }, 0);
                break;
            case R.id.unitChildNumTv:
                Util.alertBottomWheelCustomOption(this, "所在单元号分支", unitChildList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        unitChildNumTv.setText(unitChildList.get(postion));
                    }
                }, 0);
                break;
            // A new row may be added only after every existing row has a real region, floor and
            // unit; the unit branch placeholder is not checked. If the second row still reads 楼层,
            // the toast names 单元2.
            case R.id.add_tag:
                ArrayList<FloorInfo> list = floorAdapter.getData();
                if (list.size() > 0) {
                    for (FloorInfo floorInfo : list) {
                        if (floorInfo.getRegion().equals("栋") || floorInfo.getFloor().equals("楼层") || floorInfo.getUnit().equals("单元")) {
                            ToastUtil.show(this, "请填写单元" + (list.indexOf(floorInfo) + 1) + "的区域内容。");
                            return;
                        }
                    }
                }

                // Placeholder labels mark unset fields; both this check and editBuildingInfoBiz
                // detect them by string equality.
                FloorInfo info = new FloorInfo();
                info.setRegion("栋");
                info.setFloor("楼层");
                info.setUnit("单元");
                info.setUnit_child("单元分支");
                floorAdapter.addData(info);
                break;
            case R.id.agreeTv:// 同意
                // Without permission both buttons only show a toast; status 1 maps to approve or
                // edit and status 2 to reject or cancel.
                if (mIsPowerChange) {
                    setReplayStatus(1);
                } else {
                    ToastUtil.show(this, "您无操作权限");
                }
                break;
            case R.id.refuseTv: // 拒绝
                if (mIsPowerChange) {
                    setReplayStatus(2);
                } else {
                    ToastUtil.show(this, "您无操作权限");
                }
                break;
            case R.id.submitTv:// 保存
                editBuildingInfoBiz();
                break;
        }
    }

    /**
     * Replaces companyId with the server's value, so later save and exit requests use it instead
     * of the Intent value.
     */
    private void refreshUI(MyStoryStationBean myStoryStationBean) {
        companyId = myStoryStationBean.companyId;
        companyNameTv.setText(myStoryStationBean.companyName);
        regionNameTv.setText(myStoryStationBean.region);
        floorNameTv.setText(myStoryStationBean.floor);
        unitNumTv.setText(myStoryStationBean.unit);
        // An empty or "00" unit branch is shown as blank.
        unitChildNumTv.setText(TextUtils.isEmpty(myStoryStationBean.unitChild) ? "" : (myStoryStationBean.unitChild.equals("00") ? "" : myStoryStationBean.unitChild));
        contactsNameTv.setText(myStoryStationBean.linkName);
        contactsMobileTv.setText(myStoryStationBean.linkMobile);
        contactsNameTv2.setText(myStoryStationBean.alternateContact);
        contactsMobileTv2.setText(myStoryStationBean.alternateMobile);
        mPictureFragment.setDetailData(myStoryStationBean.image);
        // Rows come from the record's JSON list; if it is empty, the adapter keeps its current
        // rows.
        String str = myStoryStationBean.regionJson;
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            ArrayList<FloorInfo> list = gson.fromJson(str, new TypeToken<ArrayList<FloorInfo>>() {
            }.getType());
            floorAdapter.setData(list);
        }
        // Pictures are read-only in every state, matching the non-editable contract label in
        // setEditTvTip.
        mPictureFragment.setShowUnEdit();
        if (!TextUtils.isEmpty(myStoryStationBean.area)) {
            areaTv.setText(myStoryStationBean.area);
        }
        // Locks everything first, then unlocks per state, so a fresh record never keeps stale
        // enabled fields.
        setViewsOnClick(false, regionNameTv, floorNameTv, unitNumTv, unitChildNumTv);
        EditTextUtil.setEnableViews(false, contactsNameTv, contactsMobileTv,contactsNameTv2, contactsMobileTv2,areaTv);
        // 状态为待审核 则允许输入面积信息
        if (myStoryStationBean.status == 3) {
            EditTextUtil.setEnableViews(true, areaTv);
        }
        // Edit mode hides the review buttons, shows save, and unlocks the selectors, area and both
        // contact pairs.
        if (isEdit) {// 如果是可编辑状态
            ((TextView) findViewById(R.id.titleTv)).setText("修改信息");
            findViewById(R.id.statuLayout).setVisibility(View.GONE);
            submitTv.setVisibility(View.VISIBLE);
            setViewsOnClick(true, regionNameTv, floorNameTv, unitNumTv, unitChildNumTv);
            EditTextUtil.setEnableViews(true, areaTv, contactsNameTv, contactsMobileTv,contactsNameTv2, contactsMobileTv2);
            setEditTvTip();
        }
    }

    private void setEditTvTip() {
        ((TextView) findViewById(R.id.isCanEditTipTv)).setText("租赁合同（不可修改）");
        ((TextView) findViewById(R.id.isCanEditTipTv2)).setText("指定联系人（可修改）");
        ((TextView) findViewById(R.id.isCanEditTipTv3)).setText("备用联系人（可修改）");
        // Also switches the rows to editable and shows the add-row control.
        floorAdapter.setIsEdit(true);
        addTagLayout.setVisibility(View.VISIBLE);
    }

    private void setViewsOnClick(boolean isCanClick, View... views) {
        for (View view : views) {
            // A null listener disables the view's click handling, which is how selectors are
            // locked.
            view.setOnClickListener(isCanClick ? this : null);
        }
    }

    /**
     * 编辑入驻信息
     */
    private void editBuildingInfoBiz() {
        contactsName = contactsNameTv.getText().toString().trim();
        contactsMobile = contactsMobileTv.getText().toString().trim();
        contactsName2 = contactsNameTv2.getText().toString().trim();
        contactsMobile2 = contactsMobileTv2.getText().toString().trim();
        area = areaTv.getText().toString().trim();
        picIds = mPictureFragment.getList();
        String mRegionJson = "";
        // An empty row list aborts before the contact checks run.
        if (floorAdapter != null) {
            ArrayList<FloorInfo> list = floorAdapter.getData();
            if (list.size() <= 0) {
                ToastUtil.show(this, "请选择楼层信息");
                return;
            }
            // Header values are taken from row one before the rewrite below, so a storefront first
            // row sends regionName 店面 while its JSON row reads AB.
            regionName = list.get(0).getRegion();
            floorName = list.get(0).getFloor();
            unitNum = list.get(0).getUnit();
            // An unset branch becomes "01"; a chosen "05" is sent as is.
            unitChildNum = list.get(0).getUnit_child().equals("单元分支") ? "01" : list.get(0).getUnit_child();
            // Checks region, then floor, then unit, and reports only the first problem, using the
            // row's 1-based position.
            for (FloorInfo info : list) {
                if (info.getRegion().equals("栋")) {
                    ToastUtil.show(this, "请选择所单元" + (list.indexOf(info) + 1) + "的区域");
                    return;
                } else if (info.getFloor().equals("楼层")) {
                    ToastUtil.show(this, "请选择所在单元" + (list.indexOf(info) + 1) + "的楼层");
                    return;
                } else if (info.getUnit().equals("单元")) {
                    ToastUtil.show(this, "请选择所在单元" + (list.indexOf(info) + 1) + "的单元");
                    return;
                }
            }
            // Rewrites the rows in the list returned by getData before serializing: storefront
            // becomes AB and an unset branch becomes 01.
            if (list.size() > 0) {
                for (FloorInfo info : list) {
                    if (info.getRegion().equals("店面")) {// 店面提交时保存为AB
                        list.get(list.indexOf(info)).setRegion("AB");
                    }
                    if (info.getUnit_child().equals("单元分支")) {// 未选择单元分支时默认为01
                        list.get(list.indexOf(info)).setUnit_child("01");
                    }
                }
                Gson gson = new Gson();
                mRegionJson = gson.toJson(list);
            }
        }
        // Primary contact, mobile and area are required; the alternate pair may be empty.
        if (TextUtils.isEmpty(contactsName)) {
            ToastUtil.show(this, "请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(contactsMobile)) {
            ToastUtil.show(this, "请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            ToastUtil.show(this, "入驻面积");
            return;
        }
        // The request helper is created on first save and reused with the same callback.
        if (mEditCheckInfoBiz == null) {
            mEditCheckInfoBiz = new MyStoreStationInfoEditCheckBiz(mEditIndoCallBack);
        }
        mEditCheckInfoBiz.request(joinId, companyId, regionName, floorName, unitNum, unitChildNum, picIds, contactsName, contactsMobile,contactsName2, contactsMobile2, area, mRegionJson);
    }

    /**
     * 获取入驻信息
     */
    private void getStationInfoCheck() {
        // Created once and reused; the fetch needs both the join id and the company id.
        if (mCheckInfoBiz == null) {
            mCheckInfoBiz = new MyStoreStationInfoCheckBiz(mCheckInfoCallBack);
        }
        mCheckInfoBiz.request(joinId, companyId);
    }

    /**
     * 设置入驻审核状态
     *
     * @param status 1 同意，2 拒绝
     */
    private void setReplayStatus(int status) {
        // Pending record: approval needs an area, while a rejection sends whatever area text is
        // present, even an empty one.
        if (mStatus == 3) {// 待审核状态
            String areaStr = areaTv.getText().toString().trim();
            if (status == 1 && TextUtils.isEmpty(areaStr)) {
                ToastUtil.show(this, "请输入入驻面积");
                return;
            }
            if (mReplayStatusBiz == null) {
                mReplayStatusBiz = new MyStoreStationReplayStatusBiz(mReplayStatusBizCallBack);
            }
            mReplayStatusBiz.request(joinId, status, areaStr);
        } else if (mStatus == 1) {// 已经入驻成功
            if (status == 2) {
                exitBuilding();
            } else if (status == 1) {
                ((TextView) findViewById(R.id.titleTv)).setText("修改信息");
                findViewById(R.id.statuLayout).setVisibility(View.GONE);
                submitTv.setVisibility(View.VISIBLE);
                setViewsOnClick(true, regionNameTv, floorNameTv, unitNumTv, unitChildNumTv);
                EditTextUtil.setEnableViews(true, areaTv, contactsNameTv, contactsMobileTv,contactsNameTv2, contactsMobileTv2);
                setEditTvTip();
            }
        }

    }

    private void exitBuilding() {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确认退出本大楼？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mStationOutBiz == null) {
                    mStationOutBiz = new MyStoreStationOutBiz(mExitCallBack);
                }
                // Unlike the other requests, this one takes companyId before joinId.
                mStationOutBiz.request(companyId, joinId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }).create().show();

    }

    /**
     * Exit result: on success it reports RESULT_OK and closes; on failure it shows the message.
     */
    MyStoreStationOutBiz.CallBackListener mExitCallBack = new MyStoreStationOutBiz.CallBackListener() {
        @Override
        public void onSuccess() {
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(SettledInManageDetailActivity.this, error);
        }
    };

    @Override
    public void onClick(final int pos, final int action) {
        // action selects the row field: 1 region, 2 floor, 3 unit, 4 unit branch. Each pick
        // updates row pos, rebinds it with an "action,value" payload, and mirrors the value into
        // the matching header selector.
        switch (action) {
            case 1:
                Util.alertBottomWheelCustomOption(this, "请选择所在区域", regionList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        String region = regionList.get(postion);
                        floorAdapter.getData().get(pos).setRegion(regionList.get(postion));
                        String strPay;
                        // Choosing a region also resets the floor: storefront gives 01F and any
                        // other region gives 02F. Choosing B sends the payload "1,B,02F".
                        if (region.equals("店面")) {
                            floorAdapter.getData().get(pos).setFloor("01F");
                            strPay = action + "," + regionList.get(postion) + "," + "01F";
                        } else {
                            floorAdapter.getData().get(pos).setFloor("02F");
                            strPay = action + "," + regionList.get(postion) + "," + "02F";
                        }
                        floorAdapter.notifyItemChanged(pos, strPay);
                        regionNameTv.setText(regionList.get(postion));
                    }
                }, 0);
                break;
            case 2:
                // Storefront rows keep 01F, because tapping the floor opens no picker.
                if (!floorAdapter.getData().get(pos).getRegion().equals("店面")) {
                    Util.alertBottomWheelCustomOption(this, "请选择所在楼层", floorList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            floorAdapter.getData().get(pos).setFloor(floorList.get(postion));
                            String strPay = action + "," + floorList.get(postion);
                            floorAdapter.notifyItemChanged(pos, strPay);
                            floorNameTv.setText(floorList.get(postion));
                        }
                    }, 0);
                }
                break;
            case 3:
                Util.alertBottomWheelCustomOption(this, "请选择所在单元号", unitList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        floorAdapter.getData().get(pos).setUnit(unitList.get(postion));
                        String strPay = action + "," + unitList.get(postion);
                        floorAdapter.notifyItemChanged(pos, strPay);
                        unitNumTv.setText(unitList.get(postion));
                    }
                }, 0);
                break;
            case 4:
                Util.alertBottomWheelCustomOption(this, "所在单元号分支", unitChildList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        floorAdapter.getData().get(pos).setUnit_child(unitChildList.get(postion));
                        String strPay = action + "," + unitChildList.get(postion);
                        floorAdapter.notifyItemChanged(pos, strPay);
                        unitChildNumTv.setText(unitChildList.get(postion));
                    }
                }, 0);
                break;
        }
    }
}
