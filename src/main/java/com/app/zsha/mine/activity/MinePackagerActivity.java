/*
 * Home screen for the user's paid packages. It shows a pull-to-refresh list of all of them
 * (request type "0") under a header with shop, company and group entries. When the answer is empty
 * or the request fails, the list is hidden and a default view with its own copies of the same
 * three entries takes its place, so those entries stay reachable either way. Each entry opens
 * MinePackageOpenActivity with extra:from_where 1, 3 or 4. The list loads once in initialize,
 * again on a pull in either direction, and again each time the screen comes back from a pause.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.mine.adapter.MinePackagerIndexAdapter;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.biz.GetMinePaidPackageBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class MinePackagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request helper; initialize creates it, and the refresh listener and onResume reuse it.
     */
    private GetMinePaidPackageBiz mGetMinePaidPackageBiz;
    private boolean isrequest=false;
    private PullToRefreshListView mListView;
    private MinePackagerIndexAdapter mAadpter;

    private int mPage =1;
    /**
     * Header inflated by initheadview; it must exist before findView adds it to the list.
     */
    private View mHeadView;
    private RelativeLayout mCompanyrl;
    private RelativeLayout mShoprl;
    private RelativeLayout mGrouprl;
    /**是否刚刚在暂停*/
    private boolean isPause=false;
    /**
     * Takes the list's place when there is nothing to show.
     */
    private LinearLayout mDefaultView;
    private RelativeLayout mDefaultCompanyrl;
    private RelativeLayout mDefaultShoprl;
    private RelativeLayout mDefaultGrouprl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_mine_packager_index);
        // The back image routes to onClick, whose left_iv case closes the screen.
        new TitleBuilder(this).setTitleText("我的套餐").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        // The header has to be built first, because it is added to the list further down.
        initheadview();

       mDefaultView= (LinearLayout) findViewById(R.id.no_data_defaultview);
        mDefaultCompanyrl = mDefaultView.findViewById(R.id.default_company_package_rl);
        mDefaultShoprl = mDefaultView.findViewById(R.id.default_shop_package_rl);
        mDefaultGrouprl = mDefaultView.findViewById(R.id.default_group_package_rl);
        mDefaultCompanyrl.setOnClickListener(this);
        mDefaultShoprl.setOnClickListener(this);
        mDefaultGrouprl.setOnClickListener(this);

        mListView= (PullToRefreshListView) findViewById(R.id.mine_paidoff_listview);
        // BOTH lets the user pull down and pull up.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Null labels are passed for all three states of both the pull-down and pull-up
        // indicators.
        mListView.setRefreshLabel(null,null,null);
        mListView.setUpLoadLabel(null,null,null);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both directions send the same request for every package, so a pull up reloads
                // the whole list rather than fetching a next page.
                mGetMinePaidPackageBiz.request("0");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetMinePaidPackageBiz.request("0");
            }
        });
        // The header is attached before the adapter is set.
        mListView.addHeader(mHeadView);
        mAadpter=new MinePackagerIndexAdapter(this);
        mListView.setAdapter(mAadpter);


    }

    private void initheadview() {
       // Inflated without a parent because the list becomes its parent once it is added as a
       // header.
       mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_mine_package_index_head,null);
        mCompanyrl = mHeadView.findViewById(R.id.company_package_rl);
        mShoprl = mHeadView.findViewById(R.id.shop_package_rl);
        mGrouprl = mHeadView.findViewById(R.id.group_package_rl);
        mCompanyrl.setOnClickListener(this);
        mShoprl.setOnClickListener(this);
        mGrouprl.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mGetMinePaidPackageBiz=new GetMinePaidPackageBiz(new GetMinePaidPackageBiz.Callback() {
            @Override
            public void onSuccess(List<MineAllPaidPackageBean> bean) {
                // The refresh spinner is stopped on both success and failure, or it would keep
                // spinning.
                MinePackagerActivity.this.mListView.onRefreshComplete();
                // A null answer and an empty one are treated alike: for example, zero packages
                // hides the list and shows the default view.
                if(bean!=null&&bean.size()>0){
                    MinePackagerActivity.this.mListView.setVisibility(View.VISIBLE);
                    // The adapter gets the new list in place of the old one before the default
                    // view is hidden.
                    MinePackagerActivity.this.mAadpter.setDataSource(bean);
                    MinePackagerActivity.this.mDefaultView.setVisibility(View.GONE);
                }else{
                    MinePackagerActivity.this.mListView.setVisibility(View.GONE);
                    MinePackagerActivity.this.mDefaultView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String error, int errorCode) {
                MinePackagerActivity.this.mListView.onRefreshComplete();
                MinePackagerActivity.this.mListView.setVisibility(View.GONE);
                MinePackagerActivity.this.mDefaultView.setVisibility(View.VISIBLE);

            }
        });
        // First load, made once the callback exists.
        mGetMinePaidPackageBiz.request("0");
    }

    @Override
    public void onClick(View v) {
        // One intent is built up front; each package case adds its type and target.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.left_iv:
               finish();
                break;
            // Header and default-view entries share cases, so each type opens the same screen from
            // either place: shop 1, company 3, group 4.
            case R.id.shop_package_rl:
            case R.id.default_shop_package_rl:
               intent.putExtra("extra:from_where",1);
                intent.setClass(this, MinePackageOpenActivity.class);
                startActivity(intent);
                break;
            case R.id.company_package_rl:
            case R.id.default_company_package_rl:
                intent.putExtra("extra:from_where",3);
                intent.setClass(this, MinePackageOpenActivity.class);
                startActivity(intent);
                break;
            case R.id.group_package_rl:
            case R.id.default_group_package_rl:
                intent.putExtra("extra:from_where",4);
                intent.setClass(this, MinePackageOpenActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading only after a pause keeps the first resume after creation from repeating the
        // request initialize has just made.
        if(isPause){
            isPause=false;
            mGetMinePaidPackageBiz.request("0");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume follows a pause and should reload.
        isPause=true;
    }
}
