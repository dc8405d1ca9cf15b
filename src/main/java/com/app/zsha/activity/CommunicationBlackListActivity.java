/*
 * Shows the blacklisted users in a plain list, using the stranger-list layout and adapter.
 * initialize builds the adapter and GetBlackListBiz and asks for the list once. Success hands the
 * users to the adapter and toggles the blank_tv placeholder; failure shows a toast. Row taps open
 * the member's personal page, row long presses open a confirm dialog, and leaving through back
 * always reports RESULT_OK.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.CommunicationStrangerAdpter;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetBlackListBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

/**
 * 黑名单
 */
public class CommunicationBlackListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnLongClickListener,View.OnClickListener{
    private TextView mTitleTv;
    private ListView mListView;
    private CommunicationStrangerAdpter mAdpter;
    private GetBlackListBiz mBiz; /*请求网络数据*/
    private Dialog mCustomDialog;
    /**
     * This flag is set in onPause and never cleared. The first onResume, before any pause,
     * therefore skips a request, since initialize has already made one. Every resume after a pause
     * reloads the list.
     */
    private boolean isPause = false; /*返回页面时刷新*/
    private TitleBuilder mTitleBuilder;
    private TextView mBlankTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String viewConfig) {
        setContentView(R.layout.communication_stranger_activity);
        // The title bar is built here, and its left icon's clicks are sent to this activity's
        // onClick.
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText("黑名单").setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mListView = (ListView) findViewById(R.id.refresh_list_view);
        mListView.setOnItemClickListener(this);
        // Row long presses are passed on to onLongClick.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the list does not also deliver an
                // item click for the same touch. onLongClick's own return value is not used.
                onLongClick(view);
                return true;
            }
        });
        mBlankTv = (TextView) findViewById(R.id.blank_tv);
        mBlankTv.setText("小黑屋还没有人~");

        // setCompoundDrawables draws nothing for a drawable without bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds. The icon is therefore given its minimum width
        // and height as bounds first.
        Drawable top_Drawable = getResources().getDrawable(R.drawable.mingrentang_blacklist_img01); //头部icon
        top_Drawable.setBounds(0, 0, top_Drawable.getMinimumWidth(), top_Drawable.getMinimumHeight());  //设置边界
        mBlankTv.setCompoundDrawables(null,top_Drawable,null,null); //设置图片在文字上边（默认左边
    }

    @Override
    protected void initialize() {
        mTitleTv.setText("黑名单");
        mAdpter = new CommunicationStrangerAdpter(this);
        mListView.setAdapter(mAdpter);

        mBiz = new GetBlackListBiz(new GetBlackListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                // Both branches pass the list to the adapter. Only the non-empty branch also
                // clears the title bar's right text and hides the placeholder.
                if (CollectionUtil.isEmpty(userInfos)){
                    mAdpter.setDataSource(userInfos);
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                }else {
                    mAdpter.setDataSource(userInfos);
                    mTitleBuilder.setRightText("");
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(CommunicationBlackListActivity.this,error);
            }
        });
        mBiz.request();
    }

    /**
     * item点击进入个人主页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter's rows being UserInfo. The member id travels under the
        // IntentConfig.MEMBER_ID key.
        UserInfo personalBean = (UserInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID,personalBean.member_id);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog is built on the first long press and reused afterwards. Both of its buttons
        // only dismiss it.
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage("确定是否删除陌生人")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mCustomDialog.show();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();

                break;

            case R.id.delete_iv:
                startIntent(CommunicationContactsActivity.class);

                break;
        }
    }
    /**
     * 监听back事件
     */
    @Override
    public void onBackPressed() {
        // Both the back key and the left_iv case in onClick end here, and they always set
        // RESULT_OK before finishing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume checks this to decide whether to request the list again.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            mBiz.request();
        }
    }
}
