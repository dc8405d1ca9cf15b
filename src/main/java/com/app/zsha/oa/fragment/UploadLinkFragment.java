/*
 * Keeps a list of links for a form and shows it through UploadAnnexAdapter, with the adapter's
 * release flag set. Tapping the add row opens CommentInputActivity. The text it returns becomes an
 * entry whose name is the link and whose url and size are empty. The list holds at most 20 links
 * and is read by the host through getList. Display switching and the host callback work as in
 * UploadAnnexFragment, and they also need initialize to have run first.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.CommentInputActivity;
import com.app.zsha.oa.adapter.UploadAnnexAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAUploadAnnexBiz;
import com.app.zsha.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UploadLinkFragment extends BaseFragment implements UploadAnnexAdapter.onAnnexListener, OAUploadAnnexBiz.OnCallbackListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private UploadAnnexAdapter mAdapter;
    private ArrayList<OAAnnexBean> mList = new ArrayList<>();
    private OAUploadAnnexBiz mUploadAnnexBiz;

    /**
     * When false, onAddAnnex ignores taps on the add row.
     */
    private boolean iscanupannex = true;//是否可以上传附件

    private onFragmentCreateListener mOnFragmentCreateListener;//页面创建成功回调


    public static UploadLinkFragment newInstance() {
        return new UploadLinkFragment();
    }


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
     * Stores the caller's list itself and uses mAdapter without a check, so it must run after
     * initialize. A null list reaches the adapter unchanged.
     */
    public void setDetailData(ArrayList<OAAnnexBean> list) {
        mList = list;
        mAdapter.setShowDetail(true);
        mAdapter.setIsRelese(true);
        mAdapter.setData(list);
    }

    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the entries so removals here do not change the caller's list; before initialize, that
     * method replaces the copy.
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
        // The release flag is set before any data is bound so that the first rows already use that
        // mode.
        mList = new ArrayList<>();
        mAdapter = new UploadAnnexAdapter(getActivity());
        mAdapter.setIsRelese(true);

        // Unlike the attachment fragment, vertical scrolling is left on.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnAnnexListener(this);
        mUploadAnnexBiz = new OAUploadAnnexBiz(this);
        // Notifies the host only after the adapter exists.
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
            // The same limit is checked again when the link comes back.
            if (mList != null && mList.size() >= 20) {
                ToastUtil.show(getActivity(), "最多只能20个链接");
                return;
            }

            AppUtil.hideSoftInput(getActivity());
            // Request code 304 is the one onActivityResult matches; log_id 0 and type 16 are
            // passed through unchanged.
            Intent intent = new Intent(getContext(), CommentInputActivity.class);
            intent.putExtra("log_id", 0);
            intent.putExtra("type", 16);
            startActivityForResult(intent, 304);
        }

    }


    @Override
    public void onRemoveAnnex(int position) {
        // position comes from the adapter and indexes mList directly.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> list) {
        // Adds returned entries only while the list has fewer than 20.
        dismissNotTouchDialog();
        if (list != null && list.size() > 0) {
            for (OAAnnexBean entity : list) {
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

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 304) {
                // The entered text is stored as the entry's name; url and size stay empty because
                // nothing is uploaded. A link beyond the 20th is dropped without a message.
                String url = data.getStringExtra("link");
                OAAnnexBean bean = new OAAnnexBean();
                bean.name = url;
                bean.url = "";
                bean.size = "";
                if (mList != null) {
                    if (mList.size() < 20)
                        mList.add(bean);
                } else {
                    mList = new ArrayList<>();
                    mList.add(bean);
                }

                mAdapter.setData(mList);

            }

        }
    }


    //页面可见的时候是加载的
    @Override
    protected void onVisible() {
        // Fires on every visibility change, in addition to the call from initialize.
        super.onVisible();
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }

    }

}
