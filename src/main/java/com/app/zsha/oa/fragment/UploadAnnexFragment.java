/*
 * Keeps the list of attachments for a form and shows it through UploadAnnexAdapter in a
 * RecyclerView that does not scroll on its own. A tap on the add row opens a dialog with two
 * sources. Local files need storage permission, are picked in OAFileHomeActivity and are uploaded
 * by OAUploadAnnexBiz, whose callbacks add the results. Files picked in WebMyFileActivity already
 * have a URL and go straight into the list. Every path that adds entries stops at 20, except the
 * branch that starts a new list after it was null. The host reads the result with getList and
 * switches between detail and edit display, but only after initialize has created the adapter.
 */
package com.app.zsha.oa.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.activity.OAFileHomeActivity;
import com.app.zsha.oa.activity.WebMyFileActivity;
import com.app.zsha.oa.adapter.UploadAnnexAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAUploadAnnexBiz;
import com.app.zsha.widget.FullyLinearLayoutManager;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadAnnexFragment extends BaseFragment implements UploadAnnexAdapter.onAnnexListener, OAUploadAnnexBiz.OnCallbackListener {

    /**
     * Cached so that onCreateView inflates the layout once and returns the same view on later
     * calls.
     */
    private View mView;
    private RecyclerView mRecyclerView;
    private UploadAnnexAdapter mAdapter;
    /**
     * The list the adapter shows and getList returns; onCreate, initialize, setDetailData and
     * setShowEdit(List) each replace it.
     */
    private ArrayList<OAAnnexBean> mList = new ArrayList<>();
    private OAUploadAnnexBiz mUploadAnnexBiz;
    private onFragmentCreateListener mOnFragmentCreateListener;//页面创建成功回调
    /**
     * When false, onAddAnnex ignores taps on the add row.
     */
    private boolean iscanupannex = true;//是否可以上传附件

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true at once if both storage permissions are held. Otherwise it shows a confirm
     * dialog whose confirm button requests them, and returns false so the caller stops; the user
     * must tap again after granting.
     */
    private static boolean checkPermission(Fragment fragment, String[] permissions) {
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            return true;
        }

        // The first lambda is a no-op for the cancel button; both lambdas return null because the
        // dialog helper expects a value.
        DialogExtendKt.showAskTitleSureCancelDialog(fragment.getContext(), "上传本地文件需要读写sdk 权限, 请先授权! ", "温馨提示", () -> null, "授权", "取消",
                () -> {
                    PermissionCheckUtil.requestPermissions(fragment, permissions);
                    return null;
                });
        return false;
    }

    public static UploadAnnexFragment newInstance() {
        return new UploadAnnexFragment();
    }


    /**
     * Never returns null, so callers can iterate without checking.
     */
    public ArrayList<OAAnnexBean> getList() {
        return mList == null ? new ArrayList<OAAnnexBean>() : mList;
    }


    public void setcanUpAnnex(boolean iscanupannex) {
        this.iscanupannex = iscanupannex;
    }


    public interface onFragmentCreateListener {
        public void oncreatesuc();
    }


    /**
     * Ignored until initialize has created the adapter.
     */
    public void setIsEnableClick(boolean isEnable) {
        if (null != mAdapter) {
            mAdapter.setIsClick(isEnable);
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later removals also change the caller's
     * list. mAdapter is used without a check, so this must run after initialize.
     */
    public void setDetailData(ArrayList<OAAnnexBean> list) {
        if (list == null) {
            return;
        }
        mList = list;
        mAdapter.setShowDetail(true);
        mAdapter.setData(list);
    }

    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies the entries so edits here leave the caller's list untouched. If called before
     * initialize, that method later replaces the copy with an empty list.
     */
    public void setShowEdit(List<OAAnnexBean> list) {
        mList = new ArrayList<>();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
        }
    }

    /**
     * 设置当页面初始化时候为了给外面的对象创建完成时的回调
     */

    public void setmOnFragmentCreateListener(onFragmentCreateListener onFragmentCreateListener) {
        this.mOnFragmentCreateListener = onFragmentCreateListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }


    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        // Resets the list again because initialize runs after onCreate; anything stored earlier is
        // dropped here.
        mList = new ArrayList<>();
        mAdapter = new UploadAnnexAdapter(getActivity());
        // Turning off vertical scrolling lets an enclosing scroll view scroll the whole page while
        // every row stays laid out.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnAnnexListener(this);
        mUploadAnnexBiz = new OAUploadAnnexBiz(this);
        // Fires only after the adapter exists, so the host can safely call setDetailData or
        // setShowEdit from the callback.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAddAnnex() {

        if (iscanupannex) {

            // Same limit of 20 that the merge steps below enforce.
            if (mList != null && mList.size() >= 20) {
                ToastUtil.show(getActivity(), "最多只能上传20个附件");
                return;
            }

            AppUtil.hideSoftInput(getActivity());


            choiceAnnexType();
        }

    }

    /**
     * 选择附件类型
     */
    private void choiceAnnexType() {
        // Reuses the photo-picker dialog layout: its two rows are relabelled as web and local
        // sources and its title is hidden.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.person_photo_dialog, null);
        ((TextView) view.findViewById(R.id.local_phone)).setText("上传网络附件");
        ((TextView) view.findViewById(R.id.take_phone)).setText("上传本地文件");
        ((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The request code 258 passed here is the one onActivityResult checks to read the
                // returned "files" list.
                if (checkPermission(UploadAnnexFragment.this, PERMISSIONS_STORAGE)) {
                    Intent intent = new Intent(getActivity(), OAFileHomeActivity.class);
                    intent.putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath());
                    intent.putExtra("request", 258);
                    intent.putExtra("result", "files");
                    startActivityForResult(intent, 258);
                }
            }
        });

        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 297 routes the picked web files to their own branch in
                // onActivityResult.
                Intent intent = new Intent(getActivity(), WebMyFileActivity.class);
                startActivityForResult(intent, 297);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onRemoveAnnex(int position) {
        // position comes from the adapter and indexes mList directly, so the adapter must be
        // showing this same list.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> list) {
        // Closes the blocking dialog opened after the upload started.
        dismissNotTouchDialog();
        if (list != null && list.size() > 0) {
            for (OAAnnexBean entity : list) {
                // Adds results only while there is room. For example, with 18 entries and 5
                // uploaded files, 2 are added and 3 are dropped.
                if (mList.size() < 20) {
                    mList.add(entity);
                }
            }
        }
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexFailure(String message, int requester) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. The network check covers both branches, even the web
        // branch, which uploads nothing.
        if (resultCode == Activity.RESULT_OK) {

            if (!NetworkUtil.isNetworkConnected(getContext())) {
                ToastUtil.show(getActivity(), "当前网络不可用");
                return;
            }

            if (requestCode == 258) {//文件管理回调
                ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("files");
                List<String> list = new ArrayList<>();

                // diff is the number of free slots. With 17 entries, diff is 3, so only the first
                // 3 of 5 picked paths are sent; with 20 entries an empty list is sent.
                int diff = 20 - mList.size();

                for (File file : files) {
                    if (diff > list.size())
                        list.add(file.getAbsolutePath());
                }
                mUploadAnnexBiz.request(list, "file");//上传附件
                // The non-cancelable dialog stays up until onAnnexSuccess or onAnnexFailure
                // dismisses it.
                showNotTouchDialog();
            } else if (requestCode == 297) {
                List<MyFileEntity> list = data.getParcelableArrayListExtra("files");
                if (list != null && list.size() > 0) {
                    for (MyFileEntity file : list) {
                        // Only ticked entries are copied. Their name, url and size go into a new
                        // bean as-is, because these files are already on the server.
                        if (file.ischeck) {
                            OAAnnexBean bean = new OAAnnexBean();
                            bean.name = file.name;
                            bean.url = file.url;
                            bean.size = file.size;
                            if (mList != null) {
                                if (mList.size() < 20)
                                    mList.add(bean);
                            } else {
                                // The branch for a null list adds without checking the limit.
                                mList = new ArrayList<>();
                                mList.add(bean);
                            }
                        }
                    }
                }

                mAdapter.setData(mList);
            }
        }
    }


    //页面可见的时候是加载的
    @Override
    protected void onVisible() {
        // Runs each time the page becomes visible, so the host callback can fire many times after
        // the first call from initialize.
        super.onVisible();
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

}
