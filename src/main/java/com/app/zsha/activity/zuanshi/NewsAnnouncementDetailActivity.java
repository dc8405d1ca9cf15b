/*
 * Shows one property news or notice item, whose id comes from the IntentConfig.ID extra.
 * initialize reads the extras and calls getDetail. NewsAnnouncementDetailBiz then answers through
 * mDetailCallBack, which fills the title, content, a five-column picture grid, the attachment
 * list, type, publisher name and time. When the is_power extra is true, a delete action appears.
 * It asks for confirmation, sends NewsAnnouncementDelBiz with the same id, and on success posts
 * UP_NEWS and closes. initialize relies on findView having set up the views and adapters first.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.adapter.OAPictureRecyclerViewAdapter;
import com.app.zsha.bean.NewsAnnouncementDetailBean;
import com.app.zsha.biz.zuanshi.NewsAnnouncementDelBiz;
import com.app.zsha.biz.zuanshi.NewsAnnouncementDetailBiz;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.UnScrollListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

public class NewsAnnouncementDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTv;
    private TextView titleTv;
    private TextView contentTitleTv;
    private TextView contentTv;
    private RecyclerView mRecyclerView;
    private OAPictureRecyclerViewAdapter mPictureAdapter;
    private UnScrollListView mListAnnex;
    private OAAnnexAdapter mAnnexAdapter;
    private TextView typeTv;
    private TextView companyNameTv;
    private TextView timeTv;
    /**
     * Set once from the Intent and used by both the detail request and the delete request.
     */
    private String newsId;
    /**
     * False unless the caller passes is_power true, which keeps the delete action hidden by
     * default.
     */
    private boolean isPower;
    private NewsAnnouncementDetailBiz mNewsDetailBiz;
    private NewsAnnouncementDelBiz mNewsDeleteBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_annoucement_detail);
    }

    @Override
    protected void findView() {
        rightTv = (TextView) findViewById(R.id.right_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTitleTv = (TextView) findViewById(R.id.contentTitleTv);
        contentTv = (TextView) findViewById(R.id.contentTv);

        mRecyclerView = (RecyclerView) findViewById(R.id.task_picture_recyclerview);
        // Vertical scrolling is turned off so the grid lays out all its rows instead of scrolling
        // inside the page.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mPictureAdapter = new OAPictureRecyclerViewAdapter(this);
        mPictureAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String item) {
                // The whole picture list is passed as an array along with the tapped position, so
                // the pager opens on that picture and the user can swipe to the others.
                String[] urls = mPictureAdapter.getList().toArray(new
                        String[mPictureAdapter.getSize()]);
                Intent intent = new Intent(NewsAnnouncementDetailActivity.this,
                        ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mPictureAdapter);

        mListAnnex = (UnScrollListView) findViewById(R.id.report_list_annex);
        mListAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
                // Items missing a url or a name are ignored. Otherwise both are passed to
                // DownloadUtil.
                if (!TextUtils.isEmpty(bean.url)
                        && !TextUtils.isEmpty(bean.name)) {
                    DownloadUtil.getInstance(NewsAnnouncementDetailActivity.this).start(bean
                            .name, bean.url);
                }
            }
        });
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        typeTv = (TextView) findViewById(R.id.typeTv);
        companyNameTv = (TextView) findViewById(R.id.companyNameTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        setViewsOnClick(this, findViewById(R.id.left_tv), rightTv);
    }

    @Override
    protected void initialize() {
        newsId = getIntent().getStringExtra(IntentConfig.ID);
        isPower = getIntent().getBooleanExtra("is_power", false);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("详情");
        rightTv.setText("删除");
        // The delete text is set every time but shown only when is_power is true.
        rightTv.setVisibility(isPower ? View.VISIBLE : View.GONE);
        getDetail();
    }

    /**
     * 获取物业新闻详情
     */
    private void getDetail() {
        // The request object is built once and reused, so repeated calls share mDetailCallBack.
        if (mNewsDetailBiz == null) {
            mNewsDetailBiz = new NewsAnnouncementDetailBiz(mDetailCallBack);
        }
        mNewsDetailBiz.request(newsId);
    }

    /**
     * 删除物业新闻
     */
    private void deleteNews() {
        if (mNewsDeleteBiz == null) {
            mNewsDeleteBiz = new NewsAnnouncementDelBiz(mDeleteCallBack);
        }
        mNewsDeleteBiz.request(newsId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                showDeleteDialog();
                break;
        }
    }

    /**
     * setCancelable(false) means only the two buttons close the dialog. Confirming starts the
     * delete request, and its result comes back later through mDeleteCallBack.
     */
    private void showDeleteDialog() {
        new CustomDialog.Builder(NewsAnnouncementDetailActivity.this)
                .setCancelable(false)
                .setMessage("是否确定删除？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteNews();
                                dialog.dismiss();
                            }
                        }).setNeutralButton("取消", new DialogInterface
                        .OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Fills every detail view from one response. The company name line shows the bean's nickname
     * field.
     */
    private void setDetailContent(NewsAnnouncementDetailBean bean) {
        contentTitleTv.setText(bean.title);
        contentTv.setText(bean.content);
        mPictureAdapter.addAll(bean.pics);
        mAnnexAdapter.addAll(bean.files);
        typeTv.setText("类型：" + bean.typeText);
        companyNameTv.setText(bean.nickname);
        timeTv.setText(bean.timeFormat);
    }

    NewsAnnouncementDetailBiz.OnCallbackListener mDetailCallBack = new NewsAnnouncementDetailBiz
            .OnCallbackListener() {

        @Override
        public void onGetListSuccess(NewsAnnouncementDetailBean bean) {
            // A null bean leaves the page blank without any message.
            if (bean == null) {
                return;
            }
            setDetailContent(bean);
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(NewsAnnouncementDetailActivity.this, message);
        }
    };

    NewsAnnouncementDelBiz.OnCallbackListener mDeleteCallBack = new NewsAnnouncementDelBiz
            .OnCallbackListener() {

        @Override
        public void onGetListSuccess() {
            // Same follow-up as after creating an item: UP_NEWS is posted so subscribers can
            // refresh, then this screen closes.
            EventBusUtils.post(EventBusConfig.UP_NEWS);
            finish();
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(NewsAnnouncementDetailActivity.this, message);
        }
    };
}
