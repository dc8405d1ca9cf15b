/*
 * Shows one company policy record and lets the member mark it as read. initialize reads the record
 * id, company id and a title level from the intent extras. It uses the level to set the title bar
 * and the member-list labels, builds the adapters, and requests the details.
 * onSuccess(OAPolicyDetailsBean) fills the text, picture grid, attachment list, confirm button and
 * read/unread avatar grids, then scrolls back to the top. The confirm button sends a confirm
 * request, and when that succeeds the details are requested again so the page reflects the new
 * state. Taps on items either download an attachment or open the image pager.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.adapter.OAPolicyAvatarAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAPolicyDetailsBean;
import com.app.zsha.oa.biz.OAPolicyConfirmBiz;
import com.app.zsha.oa.biz.OAPolicyDetailsBiz;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 文件名　：OAPolicyDetailsActivity
 * 描述　　：公司制度详情界面
 */
public class OAPolicyDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAPolicyDetailsBiz.OnCallbackListener, OAPolicyConfirmBiz.OnCallbackListener,
        AdapterView.OnItemClickListener {

    /**
     * Record id from "extra:id". It is reused for the details request, the confirm request and the
     * refresh after confirming.
     */
    private String id;
    //ScrollView
    private ScrollView mScrollView;
    //标题栏
    private TitleBuilder mTitleBuilder;
    //标题level
    private int mTitleType;
    //宫格控件
    private UnScrollGridView mGridPicture;
    //适配器
    private OAPictureAdapter mPictureAdapter;
    //附件列表
    private UnScrollListView mListAnnex;
    //适配器
    private OAAnnexAdapter mAnnexAdapter;
    //宫格控件
    private RecyclerView mUnreadRecycler;
    //适配器
    private OAPolicyAvatarAdapter mUnreadAdapter;
    //数据源
    private ArrayList<OAPolicyDetailsBean.MemberBean> mUnreadDatas;
    //宫格控件
    private RecyclerView mReadRecycler;
    //适配器
    private OAPolicyAvatarAdapter mReadAdapter;
    //数据源
    private ArrayList<OAPolicyDetailsBean.MemberBean> mReadDatas;
    //更多
    private FrameLayout mBtnRead;
    /**
     * "More" frame for the unread list. Like mBtnRead, it opens OAAvatarListActivity with the full
     * list and is shown only when the list has more than six members.
     */
    private FrameLayout mBtnUnread;
    //公司制度详情biz
    private OAPolicyDetailsBiz mPolicyDetailsBiz;
    //公司制度确认biz
    private OAPolicyConfirmBiz mPolicyConfirmBiz;
    //图片数据源
    private ArrayList<String> mPictureDatas;
    //附件数据源
    private ArrayList<OAAnnexBean> mAnnexDatas;
    //标题
    private TextView mTvTitle;
    //内容
    private TextView mTvContent;
    //文号
    private TextView mTvAgreement;
    //时间
    private TextView mTvTime;
    //落款公司
    private TextView mTvCompany;
    //确认
    private TextView mBtnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_policy_details);
    }

    @Override
    protected void findView() {
        mScrollView = (ScrollView) findViewById(R.id.policy_scroll);
        mGridPicture = (UnScrollGridView) findViewById(R.id.policy_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.policy_list_annex);
        mTvTitle = (TextView) findViewById(R.id.policy_tv_title);
        mTvContent = (TextView) findViewById(R.id.policy_tv_content);
        mTvAgreement = (TextView) findViewById(R.id.policy_tv_agreement);
        mTvTime = (TextView) findViewById(R.id.policy_tv_time);
        mTvCompany = (TextView) findViewById(R.id.policy_tv_company);
        mBtnConfirm = (TextView) findViewById(R.id.policy_btn_confirm);

        mReadRecycler = (RecyclerView) findViewById(R.id.policy_recycler_view_read);
        mBtnRead = (FrameLayout) findViewById(R.id.policy_btn_read);
        mUnreadRecycler = (RecyclerView) findViewById(R.id.policy_recycler_view_unread);
        mBtnUnread = (FrameLayout) findViewById(R.id.policy_btn_unread);
        // This activity is the one click listener for confirm, both "more" frames and the title
        // back button, and onClick tells them apart by view id.
        mBtnConfirm.setOnClickListener(this);
        mBtnRead.setOnClickListener(this);
        mBtnUnread.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle holding "extra:id".
        id = getIntent().getExtras().getString("extra:id");
        // The level defaults to 0. Levels 1 to 5 pick the title text and labels below. Any other
        // value builds no title bar here and leaves the labels as the layout set them.
        mTitleType = getIntent().getExtras().getInt("extra:title", 0);
        mTitleBuilder = new TitleBuilder(this);
        if (mTitleType == 3) {
            mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                    .setTitleText("制度详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("制度已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("制度未读成员");
        } else if (mTitleType == 4) {
            mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                    .setTitleText("章程详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        } else if (mTitleType == 5) {
            mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                    .setTitleText("制度详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        } else if (mTitleType == 1 || mTitleType == 2) {
            mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                    .setTitleText("店铺制度详情")
                    .build();
            ((TextView) findViewById(R.id.policy_detail_read_num)).setText("章程已读成员");
            ((TextView) findViewById(R.id.policy_detail_unread_num)).setText("章程未读成员");
        }
        mReadDatas = new ArrayList<>();
        mUnreadDatas = new ArrayList<>();
        mReadAdapter = new OAPolicyAvatarAdapter(this, mReadDatas);
        mUnreadAdapter = new OAPolicyAvatarAdapter(this, mUnreadDatas);
        mPolicyDetailsBiz = new OAPolicyDetailsBiz(this);
        // Loads the record. The result arrives in onSuccess(OAPolicyDetailsBean), and an error
        // arrives in onFailure.
        mPolicyDetailsBiz.request(id, getIntent().getExtras().getString("extra:company_id"));
        mPolicyConfirmBiz = new OAPolicyConfirmBiz(this);
        //网格布局管理器
        FullyGridLayoutManager readLayoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mReadRecycler.setLayoutManager(readLayoutManager);
        mReadAdapter = new OAPolicyAvatarAdapter(this, mReadDatas);
        mReadRecycler.setAdapter(mReadAdapter);
        //网格布局管理器
        FullyGridLayoutManager unreadLayoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mUnreadRecycler.setLayoutManager(unreadLayoutManager);
        mUnreadAdapter = new OAPolicyAvatarAdapter(this, mUnreadDatas);
        mUnreadRecycler.setAdapter(mUnreadAdapter);

        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);
        // Both lists share onItemClick, which checks which parent view was tapped.
        mListAnnex.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131299954://返回
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.policy_btn_confirm:
                mPolicyConfirmBiz.request(id);
                break;
            case R.id.policy_btn_read:
                Bundle bundleRead = new Bundle();
                bundleRead.putString("extra:title", getString(R.string.read_system_members));
                // Hands the current read list and a string-resource title to OAAvatarListActivity.
                bundleRead.putParcelableArrayList("extra:list", mReadDatas);
                startIntent(OAAvatarListActivity.class, bundleRead);
                break;
            case R.id.policy_btn_unread:
                Bundle bundleUnread = new Bundle();
                bundleUnread.putString("extra:title", getString(R.string.unread_system_members));
                bundleUnread.putParcelableArrayList("extra:list", mUnreadDatas);
                startIntent(OAAvatarListActivity.class, bundleUnread);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, whether hardware or the title button, returns RESULT_OK to the caller
        // before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSuccess(OAPolicyDetailsBean data) {
        // Null or empty fields show as "" instead of the text "null". Content and company get a
        // two-space prefix for indentation.
        mTvAgreement.setText(TextUtils.isEmpty(data.agreement) ? "" : data.agreement);
        mTvTitle.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
        mTvContent.setText(TextUtils.isEmpty(data.content) ? "" : "  " + data.content);
        mTvCompany.setText(TextUtils.isEmpty(data.company) ? "" : "  " + data.company);
        // Formats the record time with the "yyyy-MM-dd" pattern through OATimeUtils.
        mTvTime.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
        // Pictures are replaced only when the response carries at least one. A null or empty list
        // leaves whatever the grid already showed. Attachments below follow the same rule.
        if (data.pic != null && !data.pic.isEmpty()) {
            if (data.pic.size() > 0) {
                mPictureDatas.clear();
                for (String picUrl : data.pic){
                    mPictureDatas.add(picUrl);
                }
                mPictureAdapter.setDataSource(mPictureDatas);
            }
        }
        if (data.file != null && !data.file.isEmpty()) {
            if (data.file.size() > 0) {
                mAnnexDatas.clear();
                mAnnexDatas.addAll(data.file);
                mAnnexAdapter.setDataSource(mAnnexDatas);
            }
        }
        // A read value of "0" means not yet confirmed, which shows the blue "confirm" button. Any
        // other value, including null, shows the green "confirmed" state.
        if ("0".equals(data.read)){
            mBtnConfirm.setBackgroundResource(R.drawable.oa_btn_blue_pressed);
            mBtnConfirm.setText(R.string.confirm);
        }else {
            mBtnConfirm.setBackgroundResource(R.drawable.oa_btn_green_pressed);
            mBtnConfirm.setText(R.string.confirmed);
        }

        // With members present, the grid is shown. The "more" frame appears only past six members,
        // one full row of the six-column grid: 7 members show it, 6 do not.
        if (data.read_members != null && data.read_members.size() > 0) {
            mReadRecycler.setVisibility(View.VISIBLE);
            if (mReadDatas != null && mReadDatas.size() > 0) {
                mReadDatas.clear();
            }
            // The list is refilled in place rather than replaced, so the adapter built on this
            // same list object sees the new items when notifyDataSetChanged runs.
            mReadDatas.addAll(data.read_members);
            mReadAdapter.notifyDataSetChanged();
            if (mReadDatas.size() > 6) {
                mBtnRead.setVisibility(View.VISIBLE);
            } else {
                mBtnRead.setVisibility(View.GONE);
            }
        } else {
            mReadRecycler.setVisibility(View.GONE);
            mBtnRead.setVisibility(View.GONE);
        }
        if (data.unread_members != null && data.unread_members.size() > 0) {
            mUnreadRecycler.setVisibility(View.VISIBLE);
            // This visibility is set again by the size check just below, so only the more-than-six
            // rule decides the final state.
            mBtnUnread.setVisibility(View.VISIBLE);
            if (mUnreadDatas != null && mUnreadDatas.size() > 0) {
                mUnreadDatas.clear();
            }
            mUnreadDatas.addAll(data.unread_members);
            mUnreadAdapter.notifyDataSetChanged();
            if (mUnreadDatas.size() > 6) {
                mBtnUnread.setVisibility(View.VISIBLE);
            } else {
                mBtnUnread.setVisibility(View.GONE);
            }
        }else {
            mUnreadRecycler.setVisibility(View.GONE);
            mBtnUnread.setVisibility(View.GONE);
        }
        // The scroll is posted to the current thread's looper so it runs after the views changed
        // above have been laid out again.
        Handler handler = new Handler();
        Runnable scrollToTopRunnable = new Runnable() {
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        };
        handler.post(scrollToTopRunnable);
    }

    @Override
    public void onSuccess() {
        // The confirm request succeeded. Requesting the details again runs
        // onSuccess(OAPolicyDetailsBean) once more, which refreshes the button and both member
        // lists from the server.
        mPolicyDetailsBiz.request(id, getIntent().getExtras().getString("extra:company_id"));
    }

    @Override
    public void onFailure(final String msg, int code) {
        // Failures from both the details request and the confirm request land here.
        ToastUtil.show(this, msg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the message mentions "删除", the background thread waits 2000 ms so the
                    // toast can be read, then closes the screen. Other failures leave the screen
                    // open.
                    if (msg.contains("删除")) {
                        Thread.sleep(2000);//休眠2秒
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListAnnex) {
            OAAnnexBean item = (OAAnnexBean) parent.getItemAtPosition(position);
            // Downloads only when the attachment has both a name and a URL. The name is passed to
            // DownloadUtil along with the URL.
            if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                DownloadUtil.getInstance(OAPolicyDetailsActivity.this).start(item.name, item.url);
            }
        }
        if (parent == mGridPicture) {
            if (mPictureDatas != null && mPictureDatas.size() > 0) {
                // The picture list is copied into an array for "image_urls", and the tapped
                // position becomes "image_index". For example, tapping the third of five pictures
                // opens the pager at index 2.
                String[] urls = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    urls[i] = mPictureDatas.get(i);
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass.
        super.onDestroy();
    }
}
