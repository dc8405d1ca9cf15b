/*
 * Shows the current user's own permissions. A header above mListView shows the role: founder,
 * group with id 1, group with id 1000, or ordinary member. mListView lists the remaining groups,
 * and mjobListView lists the job classes. initialize builds the header and adapters and calls
 * setRequest, which starts OAPermissionListBiz.requestIgnore only while isrequest is false. The
 * result arrives in onJobSucess or onFailure, and both clear isrequest again; the other result
 * callbacks are empty. onResume requests again after a pause, and after a failure a tap on the
 * empty view retries.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OASelectCreaterSingleActivity;
import com.app.zsha.oa.adapter.OAPermissionAdapter;
import com.app.zsha.oa.adapter.PermissionSelfJobAdapter;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.oa.util.PermissionOfficeComparator;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的权限页面
 */

public class OAJobMineQXFragment extends BaseFragment implements OAPermissionListBiz.OnCallbackListener {

    private OAPermissionListBiz mPermissionListBiz;
    private OAPermissionAdapter mAdapter;
    private UnScrollListView mListView;
    private View mView;
    private TextView mChangeCreaterTv;
    /**
     * Set in onPause so that onResume refreshes only when the page comes back, not on its first
     * display.
     */
    private boolean ispause = false;
    private TextView selfpermissiontitletv;
    private PermissionSelfJobAdapter mPermissionSelfJobAdapter;
    private UnScrollListView mjobListView;
    private View mEmptyView;
    /**
     * Holds the groups from the latest response that are not shown as a role in the header: every
     * id except 1, 1000 and 8, and no group named "创始人".
     */
    private ArrayList<OAPermissionJobListBean.MygroupBean> mDatas;
    private View headerView;
    private TextView itemName;
    private TextView itemTxt;
    private TextView first_empty_text;
    /**
     * True while a request is outstanding. It stops onResume or repeated retry taps from starting
     * a second request.
     */
    private boolean isrequest=false;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String sequence) {
        // The view is inflated only once and returned again on later calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_permission_list, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {

        mEmptyView = findViewById(R.id.viewEmpty);
        first_empty_text = (TextView) findViewById(R.id.first_empty_text);
        ImageView emptyImage = (ImageView) findViewById(R.id.first_empty_img);
        emptyImage.setImageResource(R.drawable.manage_quanxian_img01);
        mListView = (UnScrollListView) findViewById(R.id.normal_permission_list);
        mjobListView = (UnScrollListView) findViewById(R.id.job_permission_list);
        mAdapter = new OAPermissionAdapter(getContext());
        mPermissionSelfJobAdapter = new PermissionSelfJobAdapter(getContext());

    }

    @Override
    protected void initialize() {
        mDatas = new ArrayList<>();
        headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.oa_self_permission_header, null);
        itemName = (TextView) headerView.findViewById(R.id.itemName);
        itemTxt = (TextView) headerView.findViewById(R.id.itemTxt);
        selfpermissiontitletv = (TextView) headerView.findViewById(R.id.self_permission_title);
        mChangeCreaterTv = (TextView) headerView.findViewById(R.id.change_creater);
        mChangeCreaterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //单独转让创始人
                Intent intent = new Intent(getContext(), OASelectCreaterSingleActivity.class);
                startActivity(intent);

            }
        });
        // Removes headers already on the list before adding headerView, so a second initialize
        // does not add another copy.
        if (mListView.getHeaderViewsCount()>0){
            for (int i=0;i<mListView.getHeaderViewsCount();i++){
                mListView.removeHeaderView(mListView.getChildAt(i));
            }
        }
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mjobListView.setAdapter(mPermissionSelfJobAdapter);

        mPermissionListBiz = new OAPermissionListBiz(this);

        setRequest();

    }


    private void setRequest() {
        // Runs on every call, even when a request is already pending.
        mAdapter.setSelf(true);
        if (!isrequest){
            isrequest=true;
            mPermissionListBiz.requestIgnore();
        }


    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {
        // Clears the groups from the previous response so that a refresh replaces the entries
        // instead of appending to them.
        if (mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
        }
        // The header is taken off here and added back below, so the list carries it once after
        // each response.
        if (mListView.getHeaderViewsCount()>0){
           mListView.removeHeaderView(headerView);
        }
        if (bean.getMygroup()!=null&&bean.getMygroup().size()>0){
            itemName.setText("");
            for (OAPermissionJobListBean.MygroupBean item:bean.getMygroup()){
                // The last role group in the response decides the header. An id of 1 named "创始人"
                // shows the founder text and the transfer button. Any other id-1 group shows its
                // own name with the admin icon. An id of 1000 shows the super-admin text. For
                // example, groups {1000, 5} give the super-admin header and one list row for id 5.
                if (item.getId()==1){
                    if (item.getName().equals("创始人")){
                        itemName.setText("创建人");
                        itemTxt.setText("你是创建人，拥有最高权限\n"+"您可以将创建人的身份进行转让，转让后您将是普通成员。");

                        Drawable drawable = getResources().getDrawable(R.drawable.cuanshiren_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemName.setCompoundDrawables(drawable, null, null, null);
                        mChangeCreaterTv.setVisibility(View.VISIBLE);
                        selfpermissiontitletv.setVisibility(View.GONE);
                    }else {
                        itemName.setText(item.getName());
                        itemTxt.setText("你可以权限管理中分配权限给成员");
                        Drawable drawable = getResources().getDrawable(R.drawable.guanliyuan_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemName.setCompoundDrawables(drawable, null, null, null);
                        mChangeCreaterTv.setVisibility(View.GONE);
                        selfpermissiontitletv.setVisibility(View.VISIBLE);
                    }

                }else if (item.getId()==1000){
                    itemName.setText(item.getName());
                    itemTxt.setText("你是超级管理员，拥有最高权限\n"+"您可以分配权限与职位。");
                    Drawable drawable = getResources().getDrawable(R.drawable.chaoguan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemName.setCompoundDrawables(drawable, null, null, null);
                    mChangeCreaterTv.setVisibility(View.GONE);
                    selfpermissiontitletv.setVisibility(View.GONE);
                }else if (item.getId()!=8&&!item.getName().equals("创始人")){
                    mDatas.add(item);
                }
            }
            // This fallback applies only while itemName is still empty. It is cleared before
            // each response's groups are read, so no earlier role's text stays.
            if (TextUtils.isEmpty(itemName.getText().toString()))
            {
                itemName.setText("普通成员");
                itemTxt.setText("拥有权限");
                mChangeCreaterTv.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.putongchengyuan_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemName.setCompoundDrawables(drawable, null, null, null);
                selfpermissiontitletv.setVisibility(View.VISIBLE);
            }
            // The list order comes from PermissionOfficeComparator, applied before the groups are
            // converted to rows.
            Collections.sort(mDatas,new PermissionOfficeComparator());
            headerView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }else {
            // With no groups at all, the header, its title and the group list are all hidden.
            headerView.setVisibility(View.GONE);
            selfpermissiontitletv.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);

        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);

        // Converts each remaining group into an OAPermissionListBean for OAPermissionAdapter,
        // turning the numeric id into a string.
        List<OAPermissionListBean> mListData = new ArrayList<>();
        if (mDatas!=null&&mDatas.size()>0){
            for (OAPermissionJobListBean.MygroupBean data : mDatas){
                OAPermissionListBean listDataBean = new OAPermissionListBean();
                listDataBean.id=String.valueOf(data.getId());
                listDataBean.name=data.getName();
                listDataBean.type=data.getType();
                mListData.add(listDataBean);
            }

        }


        // The empty view appears only when both lists are empty. For example, a founder with no
        // other groups and no job classes gets "暂无权限", and even the founder header is hidden.
        if (mListData.size()<=0&&bean.getMyjobclass().size()<=0){
            mEmptyView.setVisibility(View.VISIBLE);
            first_empty_text.setText("暂无权限");
            headerView.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setDataSource(mListData);
        mPermissionSelfJobAdapter.setDataSource(bean.getMyjobclass());
        // Cleared last so that the next setRequest can start a new request.
        isrequest=false;
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> list) {

    }



    @Override
    public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> list1) {

    }

    @Override
    public void onFailure(String message, int code) {
        // Cleared first so that the retry listener below can start a new request.
        isrequest=false;
        ToastUtil.show(getActivity(), message);
        mEmptyView.setVisibility(View.VISIBLE);
        first_empty_text.setText("数据异常,请重新获取");
        // Turns the empty view into a retry button. Each failure sets a new listener in place of
        // the old one.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRequest();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After any earlier pause, each return reloads the permissions. isrequest still blocks
        // this reload while a request is pending.
        if (ispause) {
            setRequest();
        }
    }
}
