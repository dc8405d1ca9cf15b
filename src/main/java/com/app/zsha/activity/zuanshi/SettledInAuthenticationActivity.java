/*
 * Runs the building check-in certification screen for one company: it asks the server for the
 * company's check status, shows the matching status panel, loads the station details on request
 * into a form, and sends the form either as a new application or as an edit. The floor data lives
 * as rows in a FloorAdapter that are filled through bottom wheel pickers; the four header pickers
 * and the contact fields mirror or supplement them. State shared across the flow is checkStatus,
 * joinId, companyId, mBean and isEdit. getCheckStatus must answer before joinId is known, and the
 * detail request must have filled mBean before the edit entry point can be used.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.adapter.FloorAdapter;
import com.app.zsha.bean.FloorInfo;
import com.app.zsha.bean.zuanshi.MyStoreStationCheckStatusBean;
import com.app.zsha.bean.zuanshi.MyStoryStationBean;
import com.app.zsha.biz.zuanshi.MyStoreStationCheckStatusBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationInfoCheckBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationInfoEditCheckBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationOutBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationReplayBiz;
import com.app.zsha.oa.bean.MerchantsDetailBean;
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
 *  入驻认证
 */
public class SettledInAuthenticationActivity extends BaseFragmentActivity implements FloorAdapter.OnClickListener {
    private TextView mAddFloor;
    private RecyclerView mRecycleView;
    private RelativeLayout addTagLayout;
    private LinearLayout unCheckLayout;
    private LinearLayout fileCheckLayout;
    private LinearLayout successCheckLayout;
    private LinearLayout areaLayout;
    private LinearLayout editLayout;
    private TextView areaTv;
    private TextView recheckEditTv;
    private TextView recheckEditTv2;
    private TextView lookCheckTv;
    private TextView exitTv;
    private UploadPictureFragment mPictureFragment;
    private TextView companyNameTv;
    private TextView regionNameTv;
    private TextView floorNameTv;
    private TextView tipTv;
    private TextView unitNumTv;
    private TextView unitChildNumTv;
    private EditText contactsNameTv;
    private EditText contactsMobileTv;
    private EditText contactsNameTv2;
    private EditText contactsMobileTv2;
    /**
     * Filled from the picture fragment only at submit time and passed unchanged to whichever
     * request is sent.
     */
    private List<String> picIds;
    private FloorAdapter floorAdapter;
    /**
     * Option lists for the wheel pickers, built once in initialize; header pickers and row pickers
     * share them.
     */
    private ArrayList<String> regionList;
    private ArrayList<String> floorList;
    private TextView submitTv;

    /**
     * Starts from the intent's ID extra and is replaced by the bean's companyId in refreshUI;
     * submission stops with a toast while it is empty.
     */
    private String companyId;
    /**
     * Set by the status callback and again by refreshUI; the detail, edit and exit requests all
     * send it, so it is null until the status answer arrives.
     */
    private String joinId;

    private MyStoreStationCheckStatusBiz mCheckStatusBiz;
    private MyStoreStationInfoCheckBiz mCheckInfoBiz;
    private MyStoreStationReplayBiz mReplayBiz;
    private MyStoreStationInfoEditCheckBiz mEditCheckInfoBiz;
    private MyStoreStationOutBiz mStationOutBiz;

    private LinearLayout checkStatusLayout;
    /**
     * Last detail bean loaded by mCheckInfoCallBack; the editLayout click redraws the form from
     * it.
     */
    private MyStoryStationBean mBean;


    /**
     * Request values read in toReplayBiz; region, floor, unit and branch come from the first
     * adapter row, not from the header TextViews.
     */
    private String companyName;
    private String regionName;
    private String floorName;
    private String unitNum;
    private String unitChildNum;
    private String contactsName;
    private String contactsMobile;
    private String contactsName2;
    private String contactsMobile2;

    /**
     * Gates the row picker callback onClick(pos, action); refreshUI turns it off only for an
     * approved station viewed read-only.
     */
    private boolean isEdit = true;
    private ArrayList<String> unitChildList;
    private ArrayList<String> unitList;
    /**
     * Read from the "is_power" extra with default false; without it, re-edit, exit and edit clicks
     * only show a toast, and status 0 shows noPowerLayout.
     */
    private boolean isPowerChange;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateKey) {
        // Only the layout is set here; views are looked up in findView and filled in initialize.
        setContentView(R.layout.activity_settled_in_authentication);
    }

    @Override
    protected void findView() {
        // The company name is shown before any server data arrives; refreshUI later overwrites it
        // with the bean's companyName.
        companyName = getIntent().getStringExtra(IntentConfig.NAME);
        companyId = getIntent().getStringExtra(IntentConfig.ID);
        isPowerChange = getIntent().getBooleanExtra("is_power",false);

        ((TextView)findViewById(R.id.txt_title)).setText("入驻认证");
        checkStatusLayout = (LinearLayout) findViewById(R.id.checkStatusLayout);
        mRecycleView = (RecyclerView)findViewById(R.id.iRecycleView);
        mAddFloor = (TextView)findViewById(R.id.add_tag);
        addTagLayout = (RelativeLayout) findViewById(R.id.add_tag_layout);

        unCheckLayout = (LinearLayout) findViewById(R.id.unCheckLayout);
        fileCheckLayout = (LinearLayout) findViewById(R.id.fileCheckLayout);
        successCheckLayout = (LinearLayout) findViewById(R.id.successCheckLayout);

        areaLayout = (LinearLayout) findViewById(R.id.areaLayout);
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        areaTv = (TextView) findViewById(R.id.areaTv);

        recheckEditTv = (TextView) findViewById(R.id.recheckEditTv);
        // OR-ing the underline flag into the current flags keeps the paint's existing flags such
        // as antialiasing.
        recheckEditTv.getPaint().setFlags(recheckEditTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        recheckEditTv2 = (TextView) findViewById(R.id.recheckEditTv2);
        recheckEditTv2.getPaint().setFlags(recheckEditTv2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lookCheckTv = (TextView) findViewById(R.id.lookCheckTv);
        lookCheckTv.getPaint().setFlags(lookCheckTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        exitTv = (TextView) findViewById(R.id.exitTv);


        companyNameTv = (TextView) findViewById(R.id.companyNameTv);
        regionNameTv = (TextView) findViewById(R.id.regionNameTv);
        floorNameTv = (TextView) findViewById(R.id.floorNameTv);
        tipTv = (TextView) findViewById(R.id.tipTv);
        unitNumTv = (TextView) findViewById(R.id.unitNumTv);
        unitChildNumTv = (TextView) findViewById(R.id.unitChildNumTv);
        contactsNameTv = (EditText) findViewById(R.id.contactsNameTv);
        contactsMobileTv = (EditText) findViewById(R.id.contactsMobileTv);
        contactsNameTv2 = (EditText) findViewById(R.id.contactsNameTv2);
        contactsMobileTv2 = (EditText) findViewById(R.id.contactsMobileTv2);
        submitTv = (TextView) findViewById(R.id.submitTv);

        // The picture fragment accepts up to 20 images with cropping and is placed in the
        // task_add_picture container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setMaxPicNum(20);
        mPictureFragment.setmIsToCrop(true);
        fragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();

        // Every clickable view routes to onClick(View); refreshUI later detaches or reattaches
        // this listener on the four header pickers through the boolean overload below.
        setViewsOnClick(this, findViewById(R.id.btn_title_left),mAddFloor,
                regionNameTv, floorNameTv, unitNumTv, unitChildNumTv,
                submitTv, recheckEditTv, recheckEditTv2, lookCheckTv, exitTv, editLayout);
    }

    @Override
    protected void initialize() {
        MerchantsDetailBean mData = (MerchantsDetailBean) getIntent().getSerializableExtra("extra:info");
        companyNameTv.setText(companyName);


        // Selecting 店面 in a row forces its floor to 01F and locks the floor picker; on submit it
        // is serialized as AB.
        regionList = new ArrayList<>();
        regionList.add("店面");
        regionList.add("A");
        regionList.add("B");


        // Builds 32 labels from i = 2 to 33, zero-padding single digits: i = 5 gives "05F", i = 12
        // gives "12F". 01F is absent and only appears when a row's region is 店面.
        floorList = new ArrayList<>();
        for (int i = 2; i < 34; i++) {
            String s = "";
            if (i < 10) {
                s = "0" + i;
            } else {
                s = i + "";
            }
            floorList.add(s + "F");

        }
        // Gives "01" to "07".
        unitList = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            unitList.add("0"+ i);
        }
        // Gives "01" to "20", padding below 10 as for floors.
        unitChildList = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            unitChildList.add(i < 10 ? "0" + i : i + "");
        }


        // The request is asynchronous; status panels change only when mCheckStatusCallBack runs.
        getCheckStatus();
        floorAdapter = new FloorAdapter(true);
        floorAdapter.setOnClickListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(SettledInAuthenticationActivity.this));
        mRecycleView.setAdapter(floorAdapter);

        // The placeholder texts act as "not chosen yet" markers: the add-row and submit checks
        // compare each row against exactly these strings.
        FloorInfo floorInfo = new FloorInfo();
        floorInfo.setRegion("栋");
        floorInfo.setFloor("楼层");
        floorInfo.setUnit("单元");
        floorInfo.setUnit_child("单元分支");
        floorAdapter.addData(floorInfo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;


            // A new row is refused while any row still holds the region, floor or unit
            // placeholder; an unset branch is allowed. The row number shown is indexOf + 1, so a
            // gap in the second row reports 单元2.
            case R.id.add_tag:
                ArrayList<FloorInfo> data = floorAdapter.getData();
                if (data.size() > 0) {
                    for (FloorInfo floor : data) {
                        if (floor.getRegion().equals("栋")) {
                            ToastUtil.show(SettledInAuthenticationActivity.this, "请填写单元" + (data.indexOf(floor) + 1) + "的楼层信息。");
                            return;
                        } else if (floor.getFloor().equals("楼层")) {
                            ToastUtil.show(SettledInAuthenticationActivity.this, "请填写单元" + (data.indexOf(floor) + 1) + "的楼层信息。");
                            return;
                        } else if (floor.getUnit().equals("单元")) {
                            ToastUtil.show(SettledInAuthenticationActivity.this, "请填写单元" + (data.indexOf(floor) + 1) + "的楼层信息。");
                            return;
                        }
                    }
                }

                FloorInfo floorInfo = new FloorInfo();
                floorInfo.setRegion("栋");
                floorInfo.setFloor("楼层");
                floorInfo.setUnit("单元");
                floorInfo.setUnit_child("单元分支");
                floorAdapter.addData(floorInfo);
                break;

            // Both re-edit links need permission; the status panel is hidden and the details
            // request fills the form through mCheckInfoCallBack.
            case R.id.recheckEditTv:
            case R.id.recheckEditTv2:
                if (!isPowerChange){
                    ToastUtil.show(this,"您无操作权限");
                    return;
                }
                if (checkStatusLayout.getVisibility() == View.VISIBLE) {
                    checkStatusLayout.setVisibility(View.GONE);
                }
                getStationInfoCheck();
                break;

            // Viewing the submitted details needs no permission and uses the same detail request
            // as re-editing.
            case R.id.lookCheckTv:
                if (checkStatusLayout.getVisibility() == View.VISIBLE) {
                    checkStatusLayout.setVisibility(View.GONE);
                }
                getStationInfoCheck();
                break;

            case R.id.exitTv:
                if (!isPowerChange){
                    ToastUtil.show(this,"您无操作权限");
                    return;
                }
                showExitBuilding();
                break;

            // Setting checkStatus to 3 sends refreshUI into its editable branch and makes a later
            // submit take the edit request, since 3 is neither 0 nor 2. mBean is set here because
            // editLayout only becomes visible after a detail load.
            case R.id.editLayout:
                if (!isPowerChange){
                    ToastUtil.show(this,"您无操作权限");
                    return;
                }
                checkStatus = 3;
                refreshUI(mBean, 2);
                break;

            // The four header pickers only change their own text; the submitted values are taken
            // from the adapter rows.
            case R.id.regionNameTv:
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "请选择所在区域", regionList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        regionNameTv.setText(regionList.get(postion));

                    }
                }, 0);
                break;

            case R.id.floorNameTv:
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "请选择所在楼层", floorList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        floorNameTv.setText(floorList.get(postion));
                    }
                }, 0);
                break;

            case R.id.unitNumTv:
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "请选择所在单元号",
                        unitList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                unitNumTv.setText(unitList.get(postion));
                            }
                        }, 0);
                break;

            case R.id.unitChildNumTv:
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "所在单元号分支", unitChildList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        unitChildNumTv.setText(unitChildList.get(postion));
                    }
                }, 0);
                break;

            case R.id.submitTv:
                toReplayBiz();
                break;
        }
    }


    /**
     * Stays 0 until the status answer arrives, so a submit before that goes through the
     * new-application branch.
     */
    private int checkStatus = 0;
    MyStoreStationCheckStatusBiz.CallBack mCheckStatusCallBack = new MyStoreStationCheckStatusBiz.CallBack() {
        @Override
        public void onSuccess(MyStoreStationCheckStatusBean myStoreStationCheckStatusBean) {
            checkStatus = myStoreStationCheckStatusBean.status;
            joinId = myStoreStationCheckStatusBean.id;
            // status: 3 未认证, 0 初次认证, 2 认证失败, 1 认证成功
            if (checkStatus == 0) {

                if (!isPowerChange){
                    checkStatusLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.noPowerLayout).setVisibility(View.VISIBLE);
                }else {
                    checkStatusLayout.setVisibility(View.GONE);
                }

                addTagLayout.setVisibility(View.VISIBLE);
                return;
            }

            // For 1, 2 or 3 the container is shown with the one matching sub-panel; any other
            // value shows the container alone.
            checkStatusLayout.setVisibility(View.VISIBLE);
            if (checkStatus == 3) {
                unCheckLayout.setVisibility(View.VISIBLE);
            } else if (checkStatus == 2) {
                fileCheckLayout.setVisibility(View.VISIBLE);
            } else if (checkStatus == 1) {
                successCheckLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String code, int errorCode) {
            // The failure text from the request is shown as is.
            ToastUtil.show(SettledInAuthenticationActivity.this, code);
        }
    };

    /**
     * Copies the bean into the form, replaces the adapter rows with regionJson when it is not
     * empty, then sets editability by checkStatus. action matters only for status 1: 2 makes the
     * rows editable while header pickers and contacts stay locked, and 1 makes everything
     * read-only.
     */
    private void refreshUI(MyStoryStationBean myStoryStationBean, int action) {
        companyId = myStoryStationBean.companyId;
        joinId = myStoryStationBean.id;

        companyNameTv.setText(myStoryStationBean.companyName);
        regionNameTv.setText(myStoryStationBean.region);
        floorNameTv.setText(myStoryStationBean.floor);
        unitNumTv.setText(myStoryStationBean.unit);
        unitChildNumTv.setText(myStoryStationBean.unitChild);
        contactsNameTv.setText(myStoryStationBean.linkName);
        contactsMobileTv.setText(myStoryStationBean.linkMobile);

        contactsNameTv2.setText(myStoryStationBean.alternateContact);
        contactsMobileTv2.setText(myStoryStationBean.alternateMobile);

        mPictureFragment.setDetailData(myStoryStationBean.image);

        String regionJson = myStoryStationBean.regionJson;
        if (!TextUtils.isEmpty(regionJson)) {
            // regionJson is a JSON array of FloorInfo; an empty value keeps the current rows, such
            // as the placeholder row from initialize.
            ArrayList<FloorInfo> info = new Gson().fromJson(regionJson, new TypeToken<ArrayList<FloorInfo>>() {
            }.getType());
            floorAdapter.setData(info);
        }

        // Status 3 is reached only through the editLayout click, which is why it shares the
        // editable branch with first and failed applications.
        if (checkStatus == 0 || checkStatus == 2 || checkStatus == 3) {
            mPictureFragment.setShowEdit();
            tipTv.setVisibility(View.VISIBLE);
            submitTv.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            areaLayout.setVisibility(View.GONE);

            // Reattaches this activity as listener on the header pickers that the approved branch
            // may have cleared.
            setViewsOnClick(true,
                    regionNameTv, floorNameTv, unitNumTv, unitChildNumTv);

            EditTextUtil.setEnableViews(true,
                    contactsNameTv, contactsMobileTv, contactsNameTv2, contactsMobileTv2);
            addTagLayout.setVisibility(View.VISIBLE);
            floorAdapter.setIsEdit(true);
            isEdit = true;
        } else if (checkStatus == 1) {
            mPictureFragment.setShowUnEdit();
            areaLayout.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.GONE);
            submitTv.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(myStoryStationBean.area)) {
                areaTv.setText(myStoryStationBean.area);
            }
            // Action 2 comes from the edit link and opens the rows for change; action 1 comes from
            // a plain detail load.
            if (action == 2) {
                addTagLayout.setVisibility(View.VISIBLE);
                floorAdapter.setIsEdit(true);
                isEdit = true;
            } else {
                addTagLayout.setVisibility(View.GONE);
                floorAdapter.setIsEdit(false);
                isEdit = false;
            }
            areaLayout.setVisibility(View.VISIBLE);
            setViewsOnClick(false,
                    regionNameTv, floorNameTv, unitNumTv, unitChildNumTv);
            EditTextUtil.setEnableViews(false,
                    contactsNameTv, contactsMobileTv, contactsNameTv2, contactsMobileTv2);
        }
    }


    /**
     * Passing false sets a null listener, so those views then do nothing on tap; true restores
     * this activity as their listener.
     */
    private void setViewsOnClick(boolean onClick, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClick ? this : null);
        }
    }

    private void showExitBuilding() {
        // Only the positive button starts exitBuilding; both buttons dismiss the dialog first.
        new CustomDialog.Builder(mContext).setMessage("确认退出本大楼？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitBuilding();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void getCheckStatus() {
        // The biz object is created once and reused; each request sends the companyId current at
        // call time.
        if (mCheckStatusBiz == null) {
            mCheckStatusBiz = new MyStoreStationCheckStatusBiz(mCheckStatusCallBack);
        }
        mCheckStatusBiz.request(companyId);
    }

    /**
     * Checks run in order: companyId, at least one row, no placeholders in region, floor or unit,
     * then contact name and mobile. The second contact pair is optional and sent as typed, even
     * when empty.
     */
    private void toReplayBiz() {
        contactsName = contactsNameTv.getText().toString().trim();
        contactsMobile = contactsMobileTv.getText().toString().trim();

        contactsName2 = contactsNameTv2.getText().toString().trim();
        contactsMobile2 = contactsMobileTv2.getText().toString().trim();


        picIds = mPictureFragment.getList();
        if (TextUtils.isEmpty(companyId)) {
            ToastUtil.show(SettledInAuthenticationActivity.this, "公司信息错误！");
            return;
        }
        if (TextUtils.isEmpty(unitChildNum)) unitChildNum = "00";
        String floors = "";
        if (floorAdapter != null) {
            ArrayList<FloorInfo> mData = floorAdapter.getData();
            if (mData.size() <= 0) {
                ToastUtil.show(SettledInAuthenticationActivity.this, "请选择楼层信息");
                return;
            }

            // The first row supplies the scalar fields. A row {A, 05F, 03, 单元分支} gives regionName
            // A, floorName 05F, unitNum 03 and unitChildNum 01.
            regionName = mData.get(0).getRegion();
            floorName = mData.get(0).getFloor();
            unitNum = mData.get(0).getUnit();
            unitChildNum = mData.get(0).getUnit_child().equals("单元分支") ? "01" : mData.get(0).getUnit_child();

            for (FloorInfo floor : mData) {
                // Rows are checked top to bottom and the first placeholder found stops the submit,
                // reporting its 1-based row number.
                if (floor.getRegion().equals("栋")) {
                    ToastUtil.show(SettledInAuthenticationActivity.this, "请选择所单元" + (mData.indexOf(floor) + 1) + "的区域");
                    return;
                } else if (floor.getFloor().equals("楼层")) {
                    ToastUtil.show(SettledInAuthenticationActivity.this, "请选择所在单元" + (mData.indexOf(floor) + 1) + "的楼层");
                    return;
                } else if (floor.getUnit().equals("单元")) {
                    ToastUtil.show(SettledInAuthenticationActivity.this, "请选择所在单元" + (mData.indexOf(floor) + 1) + "的单元");
                    return;
                }
            }

            // Rewrites copies of the rows from getData before they are serialized. 店面 is sent as
            // AB and an unset branch as 01. regionName was read before this loop, so a first row
            // of 店面 goes out as 店面 in regionName but as AB inside floors.
            ArrayList<FloorInfo> rows = new Gson().fromJson(new Gson().toJson(mData), new TypeToken<ArrayList<FloorInfo>>() {
            }.getType());
            for (FloorInfo floor : rows) {
                if (floor.getRegion().equals("店面")) {
                    rows.get(rows.indexOf(floor)).setRegion("AB");
                }
                if (floor.getUnit_child().equals("单元分支")) {
                    rows.get(rows.indexOf(floor)).setUnit_child("01");
                }
            }
            // The rewritten copy is sent as a JSON array in floors alongside the first-row fields.
            floors = new Gson().toJson(rows);
        }
        if (TextUtils.isEmpty(contactsName)) {
            ToastUtil.show(this, "请填写联系人");
            return;
        } else if (TextUtils.isEmpty(contactsMobile)) {
            ToastUtil.show(this, "请填写联系电话");
            return;
        }
        // Statuses 0 and 2 create a new application; 1 and 3 update the existing one identified by
        // joinId.
        if (checkStatus == 0 || checkStatus == 2) {
            if (mReplayBiz == null) {
                mReplayBiz = new MyStoreStationReplayBiz(mAddCallBack);
            }
            mReplayBiz.request(companyId, regionName, floorName, unitNum, unitChildNum, picIds, contactsName, contactsMobile, contactsName2, contactsMobile2, floors);

        } else {
            if (mEditCheckInfoBiz == null) {
                mEditCheckInfoBiz = new MyStoreStationInfoEditCheckBiz(mEditIndoCallBack);
            }
            mEditCheckInfoBiz.request(joinId, companyId, regionName, floorName, unitNum, unitChildNum, picIds, contactsName, contactsMobile, contactsName2, contactsMobile2, "", floors);
        }
    }

    MyStoreStationReplayBiz.Listener mAddCallBack = new MyStoreStationReplayBiz.Listener() {
        @Override
        public void onSuccess() {
            ToastUtil.show(SettledInAuthenticationActivity.this, "入驻认证已提交");
            // The UP_SETTLED_IN_LIST event lets other screens refresh their list before this one
            // closes.
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_SETTLED_IN_LIST));
            finish();
        }

        @Override
        public void onFailure(String code, int errorCode) {
            ToastUtil.show(SettledInAuthenticationActivity.this, code);
        }
    };

    MyStoreStationInfoEditCheckBiz.CallBackListener mEditIndoCallBack = new MyStoreStationInfoEditCheckBiz.CallBackListener() {
        @Override
        public void onSuccess(MyStoryStationBean myStoryStationBean) {
            ToastUtil.show(SettledInAuthenticationActivity.this, "入驻认证已重新提交");

            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_SETTLED_IN_LIST));
            finish();
        }

        @Override
        public void onFailure(String code, int errorCode) {
            ToastUtil.show(SettledInAuthenticationActivity.this, code);
        }
    };

    private void getStationInfoCheck() {
        // Uses joinId, so it is meant to run after the status callback has set it.
        if (mCheckInfoBiz == null) {
            mCheckInfoBiz = new MyStoreStationInfoCheckBiz(mCheckInfoCallBack);
        }
        mCheckInfoBiz.request(joinId, companyId);
    }

    MyStoreStationInfoCheckBiz.CallBackListener mCheckInfoCallBack = new MyStoreStationInfoCheckBiz.CallBackListener() {
        @Override
        public void onSuccess(MyStoryStationBean myStoryStationBean) {
            // Action 1 means an approved station opens read-only; editing needs the editLayout
            // click afterwards.
            mBean = myStoryStationBean;
            refreshUI(myStoryStationBean, 1);
        }

        @Override
        public void onFailure(String code, int errorCode) {

        }
    };

    private void exitBuilding() {
        if (mStationOutBiz == null) {
            mStationOutBiz = new MyStoreStationOutBiz(mExitCallBack);
        }
        // Sends companyId and joinId; on success the list refresh event is posted and the screen
        // closes without a toast.
        mStationOutBiz.request(companyId, joinId);
    }

    MyStoreStationOutBiz.CallBackListener mExitCallBack = new MyStoreStationOutBiz.CallBackListener() {
        @Override
        public void onSuccess() {
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_SETTLED_IN_LIST));
            finish();
        }

        @Override
        public void onFailure(String code, int errorCode) {
            ToastUtil.show(SettledInAuthenticationActivity.this, code);
        }
    };

    @Override
    public void onClick(final int pos, final int action) {
        // Read-only mode set by refreshUI makes every row tap do nothing.
        if (!isEdit) return;
        switch (action) {
            case 1:
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "请选择所在区域", regionList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        String region = regionList.get(postion);
                        floorAdapter.getData().get(pos).setRegion(regionList.get(postion));


                        String string;
                        // Choosing a region always resets the floor: 店面 gets 01F and any other
                        // region 02F, so a row at 10F switched to B becomes 02F. The payload then
                        // carries both values, for example "1,店面,01F".
                        if (region.equals("店面")) {
                            floorAdapter.getData().get(pos).setFloor("01F");
                            string = action + "," + regionList.get(postion) + "," + "01F";
                        } else {
                            floorAdapter.getData().get(pos).setFloor("02F");
                            string = action + "," + regionList.get(postion) + "," + "02F";
                        }

                        floorAdapter.notifyItemChanged(pos, string);
                        regionNameTv.setText(regionList.get(postion));

                    }
                }, 0);
                break;
            case 2:
                // A 店面 row keeps its fixed 01F because the floor picker is not opened for it.
                if (floorAdapter.getData().get(pos).getRegion().equals("店面")) return;
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "请选择所在楼层", floorList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {

                        floorAdapter.getData().get(pos).setFloor(floorList.get(postion));
                        String string = action + "," + floorList.get(postion);
                        floorAdapter.notifyItemChanged(pos, string);

                        floorNameTv.setText(floorList.get(postion));
                    }
                }, 0);
                break;
            case 3:
                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "请选择所在单元号",
                        unitList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {

                                floorAdapter.getData().get(pos).setUnit(unitList.get(postion));
                                String string = action + "," + unitList.get(postion);
                                floorAdapter.notifyItemChanged(pos, string);

                                unitNumTv.setText(unitList.get(postion));
                            }
                        }, 0);
                break;
            case 4:

                Util.alertBottomWheelCustomOption(SettledInAuthenticationActivity.this, "所在单元号分支", unitChildList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {

                        floorAdapter.getData().get(pos).setUnit_child(unitChildList.get(postion));
                        String string = action + "," + unitChildList.get(postion);
                        floorAdapter.notifyItemChanged(pos, string);

                        unitChildNumTv.setText(unitChildList.get(postion));
                    }
                }, 0);
                break;
        }
    }
}
