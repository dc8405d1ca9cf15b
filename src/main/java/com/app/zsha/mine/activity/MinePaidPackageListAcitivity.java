/*
 * Lists the user's paid packages of one type, given as a string in extra:from_where; the titles
 * set here name "1" shop, "3" company and "4" social organisation packages. A plus image in the
 * title opens MinePackageOpenActivity for the same type. initialize reads the type, sets up the
 * title and the request helper, and loads. onResume loads again whenever the helper exists, so a
 * pull in either direction, creation and every return to the screen all send the same request.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.mine.adapter.MinePackagerIndexAdapter;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.biz.GetMinePaidPackageBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class MinePaidPackageListAcitivity extends BaseActivity implements View.OnClickListener {
    private GetMinePaidPackageBiz mGetMinePaidPackageBiz;
    private boolean isrequest=false;
    private PullToRefreshListView mListView;
    private MinePackagerIndexAdapter mAadpter;
    /**
     * Kept as the string from the intent and passed unchanged to every request; equals is called
     * on it directly, so the extra has to be present.
     */
    private String fromtype;
    /**
     * Shown over the list when a load fails and hidden again on the next success.
     */
    private OAEmptyView mEmptyView;
    private int mPage=1;
    private TitleBuilder mTitleBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_mine_paid_package_list);
    }




    @Override
    protected void findView() {

        mListView= (PullToRefreshListView) findViewById(R.id.mine_paidoff_type_listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setRefreshLabel(null,null,null);
        mListView.setUpLoadLabel(null,null,null);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down and pulling up make the same request; the adapter's list is
                // replaced, not extended.
                mGetMinePaidPackageBiz.request(fromtype);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetMinePaidPackageBiz.request(fromtype);
            }
        });
        // The type id is read here, separately from extra:from_where, and goes only to the
        // adapter.
        String type=getIntent().getStringExtra("extra:type_id");
        mAadpter=new MinePackagerIndexAdapter(this,type);
        mListView.setAdapter(mAadpter);

    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            // The title's right image; it opens the screen for adding a package of the current
            // type.
            case R.id.iv_right:
                //新增套餐按钮
                if(fromtype.equals("1")){
                    // Types "1", "3" and "4" pass the same number on as an int; any other type
                    // does nothing.
                    intent.putExtra("extra:from_where",1);
                    intent.setClass(this, MinePackageOpenActivity.class);
                    startActivity(intent);
                }else  if(fromtype.equals("3")){
                    intent.putExtra("extra:from_where",3);
                    intent.setClass(this, MinePackageOpenActivity.class);
                    startActivity(intent);
                }else if(fromtype.equals("4")){
                    intent.putExtra("extra:from_where",4);
                    intent.setClass(this, MinePackageOpenActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void initialize() {
        mEmptyView=new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.mine_mingrentang_new_friend_img01);
        // A missing extra gives null here, and the equals call below would then throw.
        fromtype=getIntent().getStringExtra("extra:from_where");
        mTitleBuilder=new TitleBuilder(this);
        // Both title images send their clicks to this activity's onClick.
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setRightImage(R.drawable.oa_icon_newphoto).setRightOnClickListener(this).build();

        // A type other than the three leaves the title text unset.
        if(fromtype.equals("1")){
            mTitleBuilder.setTitleText("店铺套餐");
        }else if(fromtype.equals("3")){
            mTitleBuilder.setTitleText("公司套餐");
        }else if(fromtype.equals("4")){
            mTitleBuilder.setTitleText("社会组织套餐");
        }
        mGetMinePaidPackageBiz=new GetMinePaidPackageBiz(new GetMinePaidPackageBiz.Callback() {
            @Override
            public void onSuccess(List<MineAllPaidPackageBean> bean) {
                // The spinner is stopped before the result is handled, whether the request
                // succeeds or fails.
                MinePaidPackageListAcitivity.this.mListView.onRefreshComplete();
                // Success hands the result straight to the adapter, empty or not, and hides the
                // empty view that a failure shows.
                MinePaidPackageListAcitivity.this.mEmptyView.setVisible(false);
                MinePaidPackageListAcitivity.this.mAadpter.setDataSource(bean);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                MinePaidPackageListAcitivity.this.mListView.onRefreshComplete();
                // The error message is not shown; a failure only brings up the empty view with its
                // image.
                MinePaidPackageListAcitivity.this.mEmptyView.setVisible(true).setImageVisible(true);
            }
        });
        // First load for this type.
        mGetMinePaidPackageBiz.request(fromtype);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers an onResume that comes before initialize has created the helper.
        if(mGetMinePaidPackageBiz!=null)
        mGetMinePaidPackageBiz.request(fromtype);
    }
}
