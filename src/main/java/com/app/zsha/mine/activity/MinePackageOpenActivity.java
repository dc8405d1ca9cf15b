/*
 * Lists the packages on offer for one kind of holder, lets the user tick one, and opens
 * MineCommentBuyBottomPopActivity with it for a result. The kind comes from the from_where extra;
 * it picks the title and is sent with the list request and on to the next screen. Item clicks keep
 * mSelectBean and the adapter's check flags in step, and submit does nothing until an item is
 * picked. When the opened screen returns RESULT_OK under request code 0x100, this screen closes as
 * well.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.mine.adapter.MinePackageOpenAdapter;
import com.app.zsha.mine.bean.MinePackageStandardBean;
import com.app.zsha.mine.biz.GetPackageOpenStandaList;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class MinePackageOpenActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSubmitTv;
    private PullToRefreshListView mListView;
    private MinePackageOpenAdapter mAapter;
    private int type;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;
    private MinePackageStandardBean mSelectBean;
    private int opentype = 0; //开通类型 1店铺 3公司 4社会组织
    private TitleBuilder mTitleBuilder;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_open_package);
    }

    @Override
    protected void findView() {
        mSubmitTv = (TextView) findViewById(R.id.pay_btn_submit);
        mListView = (PullToRefreshListView) findViewById(R.id.mine_package_listview);
        // Pull gestures are turned off, so the list is loaded once, from initialize.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setRefreshLabel(null,null,null);
        mListView.setUpLoadLabel(null,null,null);
        mAapter = new MinePackageOpenAdapter(this);
        mListView.setAdapter(mAapter);
        mSubmitTv.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the click position minus one, so the row at position 1 maps
                // to item 0.
                mSelectBean = mAapter.getItem(position - 1);
                // Clearing every flag and then flipping the clicked one leaves exactly that item
                // checked.
                for (int i = 0; i < mAapter.getDataSource().size(); i++) {
                    mAapter.getDataSource().get(i).setIscheck(false);
                }
                mAapter.getItem(position - 1).setIscheck(!mAapter.getItem(position - 1).isIscheck());
                mAapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // Defaults to 1 when the extra is absent. Values other than 1, 3 and 4 set no title text.
        opentype = this.getIntent().getIntExtra("extra:from_where", 1);
        if (opentype == 3) {
            mTitleBuilder.setTitleText("公司套餐");
        } else if (opentype == 1) {
            mTitleBuilder.setTitleText("店铺套餐");
        } else if(opentype == 4){
            mTitleBuilder.setTitleText("社会组织套餐");
        }

        mGetPackageOpenStandaList = new GetPackageOpenStandaList(new GetPackageOpenStandaList.Callback() {
            @Override
            public void onSuccess(List<MinePackageStandardBean> data) {
                mListView.onRefreshComplete();
                mAapter.setDataSource(data);
            }

            @Override
            public void onFailure(String failMsg, int statusCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(MinePackageOpenActivity.this, failMsg);
            }
        });
        mGetPackageOpenStandaList.request("1", "" + opentype);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn_submit:
                // With nothing picked yet, the tap is ignored.
                if (mSelectBean == null) return;
                Intent intent = new Intent(MinePackageOpenActivity.this, MineCommentBuyBottomPopActivity.class);
                intent.putExtra("extra:list_data", mSelectBean);
                intent.putExtra("extra:from_where", opentype);
                intent.putExtra("extra:package_opentype", 0);
                // The request code 0x100 is matched in onActivityResult.
                startActivityForResult(intent, 0x100);
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves this screen open for another pick.
        if (resultCode == RESULT_OK && requestCode == 0x100) {
            finish();
        }
    }
}
