/*
 * Shows the user's moments messages in a pull-to-refresh list that loads fixed-size pages,
 * appending on pull-up and replacing on pull-down. It also deletes one message on long press or
 * clears all of them from a popup. The list and remove biz objects report back through listeners
 * that end the refresh state and update the adapter. mCurrentPage and mRefreshType are set by the
 * pull handlers and read when a page arrives, to decide whether it replaces or extends the list.
 * The biz objects and the popup are created in initialize, and the long-press, pull and title
 * handlers use them.
 */
package com.app.zsha.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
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
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class CommunicationMomentsNewsMoreListActivity extends BaseActivity implements View.OnClickListener
        , OnRvItemClickListener
        , PullToRefreshBase.OnRefreshListener2 {
    /**
     * Wraps the RecyclerView that holds the messages; every adapter, divider and touch listener is
     * set on its getRefreshableView().
     */
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private List<MomentsNewsDetailsBean> mDataList;
    private int[] layoutIndex;// 列表的xml文件
    private MomentsNewsAdapter mMomentsNewsAdapter;
    private CommunicationMomentsNewsListBiz mMomentsNewsListBiz;
    /**
     * Sent as the first argument of every list request; nothing here reassigns it.
     */
    private String status = "";
    /**
     * True means the next page replaces the list (first load or pull-down); false means it is
     * appended (pull-up). onSuccess hands it to setData.
     */
    private boolean mRefreshType = true;
    /**
     * Zero-based page index: reset to 0 on pull-down, raised by one on pull-up, and lowered again
     * if that load fails.
     */
    private int mCurrentPage = 0;
    private int mPageSize = 50;
    private CommunicationMomentsRemoveNewsBiz mMomentsRemoveNewsBiz;
    private PopupView mPopupView;
    private TextView mMoretv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleName) {
        setContentView(R.layout.communication_moments_news_list_activity);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder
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
        // BOTH enables pulling from either end, which routes to onPullDownToRefresh or
        // onPullUpToRefresh.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        // The same list object is handed to the adapter; later changes go through the adapter's
        // clear/addAll, not this field.
        mDataList = new ArrayList<>();
        layoutIndex = new int[]{R.layout.communication_moments_news_list_item};
        mMomentsNewsAdapter = new MomentsNewsAdapter(this, mDataList, this, layoutIndex);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mMomentsNewsAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        // Only long press is handled here; plain taps arrive through the adapter's listener set in
        // onBindData, which calls this activity's onItemClick.
        mPullToRefreshRecyclerView.getRefreshableView().addOnItemTouchListener(new OnRecyclerItemClickListener(
                mPullToRefreshRecyclerView.getRefreshableView()) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onItemLOngClick(RecyclerView.ViewHolder viewHolder) {
                new CustomDialog.Builder(CommunicationMomentsNewsMoreListActivity.this)
                        .setCancelable(false)
                        .setMessage("是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the message under the pressed row by its id; the result
                                // is handled by the remove listener built in initialize.
                                mMomentsRemoveNewsBiz.request(mMomentsNewsAdapter.getData(viewHolder.getPosition()).getId());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    protected void initialize() {
        mMomentsNewsListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {
            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> listBean) {
                // Ends the spinner first, so the refresh state is cleared even for a page with no
                // items.
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.error(this.getClass(), "加载测试数据");
                mMomentsNewsAdapter.setData(listBean, mRefreshType);
            }

            @Override
            public void onFail(String message, int errorCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again; e.g. page 1 moved to 2, the load failed, so it is back at 1.
                if (!mRefreshType) mCurrentPage--;
                ToastUtil.show(CommunicationMomentsNewsMoreListActivity.this, message);
            }
        });
        mMomentsRemoveNewsBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // The local list is not changed on success, so the deleted row stays on screen
                // until a new load replaces the data.
                new CustomDialog.Builder(CommunicationMomentsNewsMoreListActivity.this)
                        .setMessage("该内容已删除").setCancelable(false)
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Puts the list into the refreshing state only after the user
                                // dismisses the notice.
                                mPullToRefreshRecyclerView.setRefreshing();
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            @Override
            public void onFail(String message, int errorCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsMoreListActivity.this, message);
            }
        });
        // First load: page 0 with mRefreshType still true, so the result replaces the empty list.
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);

        // Builds the popup once; the right title button calls mPopupView.showView, so it must
        // exist before that button is tapped.
        showMsgDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The clear-all popup is offered only when the adapter holds at least one message.
                if (mMomentsNewsAdapter.getDataSize() > 0) {
                    mPopupView.showView(v);

                } else {
                    ToastUtil.show(this, "没有待清空的消息了");
                }
                break;
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                // The same remove request as the single-item delete, but with null in place of an
                // item id.
                mMomentsRemoveNewsBiz.request(null);
                break;

            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
        }
    }

    private void showMsgDialog() {
        // Reuses a three-entry popup layout: the middle entry is hidden, and the other two are
        // relabelled and sent back to onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        ((TextView) view.findViewById(R.id.popup_take_phone)).setText("清空所有消息");
        ((TextView) view.findViewById(R.id.popup_cancel)).setText("取消");
        view.findViewById(R.id.popup_local_phone).setVisibility(View.GONE);
        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        MomentsNewsDetailsBean bean = (MomentsNewsDetailsBean) item;
        Intent intent = new Intent(CommunicationMomentsNewsMoreListActivity.this, KnowDetailActivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID, bean.getMid_member_id());
        intent.putExtra(IntentConfig.ID, bean.getMid());
        startActivity(intent);
    }

    @Override
    public void onLongClick(View v, int position, Object item) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always starts again from page 0 and switches to replace mode.
        mCurrentPage = 0;
        mRefreshType = true;
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Stops when fewer items are loaded than mCurrentPage * mPageSize. Example: page 0 gave 20
        // items, so 20 < 0 is false and page 1 is requested. If page 1 adds none, then 20 < 50 is
        // true and later pull-ups stop here.
        if (mMomentsNewsAdapter.getDataList() != null && mMomentsNewsAdapter.getDataSize() < mCurrentPage * mPageSize) {
            mPullToRefreshRecyclerView.onRefreshComplete();
            ToastUtil.show(this, "没有更多数据了");
            return;
        }
        // Switch to append mode before raising the page, so onSuccess adds the new page after the
        // existing rows.
        mRefreshType = false;
        mCurrentPage++;
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    /**
     * RecyclerView adapter that binds each message row and sends row taps to the listener given in
     * the constructor.
     */
    private class MomentsNewsAdapter extends EasyRVAdapter<MomentsNewsDetailsBean> {

        private OnRvItemClickListener itemClickListener;

        public MomentsNewsAdapter(Context context, List<MomentsNewsDetailsBean> dataList, OnRvItemClickListener listener, int... layoutId) {
            super(context, dataList, layoutId);
            this.itemClickListener = listener;
        }

        /**
         * Acts on the outer mMomentsNewsAdapter field, which is this same instance. True clears
         * the list and adds the new items; false only appends them.
         */
        public void setData(List<MomentsNewsDetailsBean> dataList, boolean type) {
            if (type) {
                mMomentsNewsAdapter.clear();
                mMomentsNewsAdapter.addAll(dataList);
            } else {
                mMomentsNewsAdapter.addAll(dataList);
            }
        }

        @Override
        protected void onBindData(EasyRVHolder viewHolder, final int position, final MomentsNewsDetailsBean item) {
            if (item != null) {
                viewHolder.setImageUrl(R.id.kload_avatar_iv, item.getAvatar());
                viewHolder.setText(R.id.staff_name_tv, item.getNickname());
                viewHolder.setText(R.id.content, item.getMsg());
                viewHolder.setText(R.id.publish_time, item.getTime());
                // Recycled rows are reset first (media hidden, text emptied) so no values from a
                // previous item remain. Then a video wins over images, and images win over text
                // content.
                viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                viewHolder.setText(R.id.moment_content_tv, "");
                if (item.getMovie() != null && !item.getMovie().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    // This view is shown only for video entries and is hidden again in the image
                    // branch.
                    viewHolder.setVisible(R.id.imageView10, View.VISIBLE);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, item.getMovie_pic());

                } else if (item.getImages() != null && item.getImages() != null && item.getImages().size() > 0) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.GONE);
                    // Only the first image of a multi-image entry is shown as the preview.
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, item.getImages().get(0).getImg());

                } else if (item.getContent() != null && !item.getContent().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                    viewHolder.setText(R.id.moment_content_tv, item.getContent());
                }

                // The listener captures this bind's position and item and passes them with the row
                // view to the activity's onItemClick.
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
