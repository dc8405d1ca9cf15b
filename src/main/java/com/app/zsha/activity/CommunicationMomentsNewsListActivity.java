/*
 * Lists moments notifications in a pull-to-refresh RecyclerView, loading them through
 * CommunicationMomentsNewsListBiz with status "1", page mCurrentPage and 50 rows. Each successful
 * load replaces the adapter contents and rebuilds the clear-all popup. Deletions go through
 * CommunicationMomentsRemoveNewsBiz. A confirmed long press sends that row's id, and the popup's
 * clear entry sends null. After either succeeds, acknowledging the dialog starts a refresh that
 * reloads the list. A footer row opens the older-messages screen, and tapping a row opens its
 * detail screen.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRecyclerItemClickListener;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.bean.MomentsNewsDetailsBean;
import com.app.zsha.biz.CommunicationMomentsNewsListBiz;
import com.app.zsha.biz.CommunicationMomentsRemoveNewsBiz;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈消息列表
 */

public class CommunicationMomentsNewsListActivity extends BaseActivity implements View.OnClickListener,
        OnRvItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private List<MomentsNewsDetailsBean> mDataList;
    private MomentsNewsAdapter mMomentsNewsAdapter;
    private CommunicationMomentsNewsListBiz mMomentsNewsListBiz;
    /**
     * Sent unchanged as the first argument of every list request.
     */
    private String status = "1"; //朋友圈消息类型
    /**
     * It is only set here, so initialize and every pull-down refresh ask for page 0 with mPageSize
     * rows.
     */
    private int mCurrentPage = 0;//加载页数
    private int mPageSize = 50;//每页的加载条数
    /**
     * Layout ids handed to the adapter. The single entry is the row layout used for every message.
     */
    private int[] layoutIndex;
    /**
     * Created only in showMsgDialog after a successful load. The clear button reaches it only when
     * the adapter holds rows, and rows are only added by such a load.
     */
    private PopupView mPopupView;
    private TextView mMoretv;
    private CommunicationMomentsRemoveNewsBiz mMomentsRemoveNewsBiz;
    /**
     * On Android 6.0 and later, all of these must be granted before the clear-all popup appears.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.communication_moments_news_list_activity);
        // The back and clear-all title buttons both route to onClick, which handles them under the
        // ids left_tv and right_tv.
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("消息")
                .setRightText(R.string.clear_all)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.moment_new_rv);
        // Only pull-down is enabled, so onPullUpToRefresh stays empty and older messages are
        // reached through the footer instead.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mDataList = new ArrayList<>();
        layoutIndex = new int[]{R.layout.communication_moments_news_list_item};
        mMomentsNewsAdapter = new MomentsNewsAdapter(this, mDataList, this, layoutIndex);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mMomentsNewsAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        // This touch listener is used only for long presses. Plain taps reach onItemClick through
        // the click listener bound in onBindData, so its own onItemClick is empty.
        mPullToRefreshRecyclerView.getRefreshableView().addOnItemTouchListener(new
                OnRecyclerItemClickListener(mPullToRefreshRecyclerView.getRefreshableView()) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {

                    }

                    @Override
                    public void onItemLOngClick(final RecyclerView.ViewHolder vh) {
                        // The last row is the footer (查看更早的消息), not a message to delete.
                        if (vh.getPosition() >= mMomentsNewsAdapter.getDataSize()) return;
                        new CustomDialog.Builder(CommunicationMomentsNewsListActivity.this)
                                .setCancelable(false)
                                .setMessage("是否删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//先只删除一个
                                        // The position is read when the user confirms, and the
                                        // adapter row at that position supplies the id. The shown
                                        // list only changes after the deletion succeeds and is
                                        // reloaded.
                                        mMomentsRemoveNewsBiz.request(mMomentsNewsAdapter.getData(vh.getPosition()).getId());
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create()
                                .show();
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                        super.onTouchEvent(rv, e);

                    }
                });
        //footerView
        View mFooterView = mMomentsNewsAdapter.setFooterView(R.layout.item_header_footer);
        mMoretv = (TextView) mFooterView.findViewById(R.id.empty_tv);
        mMoretv.setText("查看更早的消息...");
        mMoretv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // On success the old rows are dropped and replaced by the returned page, then the
        // clear-all popup is rebuilt.
        mMomentsNewsListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {
            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> list) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Both the backing list and the adapter are cleared before addAll, so a refresh
                // does not append copies of rows already shown.
                mDataList.clear();
                mMomentsNewsAdapter.clear();
                mMomentsNewsAdapter.addAll(list);
                showMsgDialog();

            }

            @Override
            public void onFail(String error, int errno) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsListActivity.this, error);
            }
        });
        // Single and clear-all deletions both report here, and neither edits the shown rows
        // directly.
        mMomentsRemoveNewsBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                mPullToRefreshRecyclerView.onRefreshComplete();
                new CustomDialog.Builder(CommunicationMomentsNewsListActivity.this)
                        .setCancelable(false)
                        .setMessage("该内容已删除")
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starting the refresh here makes the pull-down handler reload the
                                // list, so removed rows disappear only after the user acknowledges
                                // the dialog.
                                mPullToRefreshRecyclerView.setRefreshing();
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void onFail(String error, int errno) {
                // Nothing is removed on failure. The error is only shown.
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsListActivity.this, error);
            }
        });
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.empty_tv:
                Intent intent = new Intent(this, CommunicationMomentsNewsMoreListActivity.class);
                startActivity(intent);
                break;
            case R.id.right_tv:
                // An empty adapter gets a toast instead of the popup. When the permission check
                // reports false, the popup is left to onRequestPermissionsResult.
                if (mMomentsNewsAdapter.getDataSize() > 0) {
                    if (checkStoragePermission()) {
                        mPopupView.showView(v);
                    }
                } else {
                    ToastUtil.show(this, "没有待清空的消息了");
                }
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                // This path passes null where a long-press deletion passes one row's id. No
                // confirmation is asked beyond the popup itself.
                mMomentsRemoveNewsBiz.request(null);
                break;
        }
    }

    /**
     * Builds the clear-all popup from the oa_popup_take_photo layout. The take-photo entry is
     * relabelled as clear all, the local-photo entry is hidden, and both remaining entries route
     * to onClick.
     */
    private void showMsgDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        ((TextView) v.findViewById(R.id.popup_take_phone)).setText("清空所有消息");
        ((TextView) v.findViewById(R.id.popup_cancel)).setText("取消");
        v.findViewById(R.id.popup_local_phone).setVisibility(View.GONE);
        v.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        v.findViewById(R.id.popup_cancel).setOnClickListener(this);
        // A new PopupView replaces the previous one after every successful load.
        mPopupView = new PopupView(this, v);
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        // The item is the bound MomentsNewsDetailsBean, whose mid_member_id and mid are passed to
        // the detail screen.
        MomentsNewsDetailsBean data = (MomentsNewsDetailsBean) item;
        Intent intent = new Intent(mContext, KnowDetailActivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID, data.getMid_member_id());
        intent.putExtra(IntentConfig.ID, data.getMid());
        mContext.startActivity(intent);
    }

    @Override
    public void onLongClick(View v, int position, Object item) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Re-requests the same status, page and size as initialize. The success callback then
        // replaces the shown rows.
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * 动态权限
     */
    private boolean checkStoragePermission() {
        // Below Android 6.0, permissions are granted at install, so the popup may show at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // PermissionUtils checks all entries of REQUEST_PERMSSION together, and a false result
            // stops the popup here.
            if (PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied permission stops the popup from showing. requestCode is not checked, and an
        // empty grantResults (an interrupted request) leaves isAllGranted false.
        boolean isAllGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            mPopupView.showView(findViewById(R.id.right_tv));
        }
    }


    /**
     * Binds one message row: the author's avatar, name, message and time, plus a preview taken
     * from the post's video, its first image or its text.
     */
    private class MomentsNewsAdapter extends EasyRVAdapter<MomentsNewsDetailsBean> {
        private OnRvItemClickListener itemClickListener;

        public MomentsNewsAdapter(Context mContext, List<MomentsNewsDetailsBean> mDataList, OnRvItemClickListener itemClickListener, int... layoutId) {
            super(mContext, mDataList, layoutId);
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected void onBindData(final EasyRVHolder viewHolder, final int position, final MomentsNewsDetailsBean item) {
            // A null item binds nothing and gets no click listener.
            if (item != null) {
                viewHolder.setImageUrl(R.id.item_portrait, item.getAvatar());
                viewHolder.setText(R.id.item_name, item.getNickname());
                viewHolder.setText(R.id.content, item.getMsg());
                viewHolder.setText(R.id.publish_time, item.getTime());

                // The preview is chosen in this order. A non-empty video shows its cover with
                // imageView10 visible. Otherwise a non-empty image list shows the first image with
                // imageView10 hidden. Otherwise the preview layout is hidden and the post's
                // content, or an empty string, goes into moment_content_tv. For example, a post
                // with both a video and three images shows only the video cover.
                if (item.getMovie() != null && !item.getMovie().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.VISIBLE);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, item.getMovie_pic());
                } else if (item.getImages() != null && item.getImages() != null && item.getImages().size() > 0) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.GONE);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, item.getImages().get(0).getImg());
                } else if (item.getContent() != null && !item.getContent().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                    viewHolder.setText(R.id.moment_content_tv, item.getContent());
                } else {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                    viewHolder.setText(R.id.moment_content_tv, "");
                }
                // The click passes the position and item captured at bind time to the activity's
                // onItemClick.
                viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                    }
                });
            }
        }
    }
}
