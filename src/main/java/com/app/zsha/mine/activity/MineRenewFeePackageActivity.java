/*
 * Shows the package bound to one store, company or organisation, named by extra:id and
 * extra:from_where, and offers renewal and add-on purchase. setcontent lists the base package name
 * and each add-on with its count, and puts the package as a single row in the adapter's list. When
 * extra:combo_id is "100", the renew and add-on bar is replaced by a single change-package button.
 * GetBindPackageBiz loads the package in initialize and again whenever the screen resumes after a
 * pause. Add-ons can't be bought while the package is expired, and both renewal and changing the
 * package open MineRenewFeePackageBuyActivity.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.mine.adapter.MinePackagerIndexAdapter;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.biz.GetBindPackageBiz;
import com.app.zsha.mine.biz.GetPackageOpenStandaList;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MineRenewFeePackageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loads the single package bound to storeid and storetype.
     */
    private GetBindPackageBiz mGetBindPackageBiz;
    /**
     * Id and type are read once from the intent and passed unchanged to the request and to both
     * purchase screens.
     */
    private String storeid;
    private String storetype;
    private OAEmptyView mEmptyView;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;
    private MinePackagerIndexAdapter mAadpter;
    private UnScrollListView mListView;
    /**
     * Last package the server returned; it stays null until a load succeeds, and until then the
     * add-on button does nothing.
     */
    private MineAllPaidPackageBean mPaidBean;
    private TextView mRenewfeetv;
    private LinearLayout mPackageNameLL;
    private String mTotalExpairTime;
    private TextView mBuyExpansiontv;
    private LinearLayout bottom_view_ll;
    private TextView changeMenu;
    /**
     * Only its value "100" matters here; it picks which buttons appear at the bottom.
     */
    private String  combo_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_mine_renewfee_package);
        new TitleBuilder(this).setTitleText("我的套餐").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPackageNameLL = findViewById(R.id.package_content_ll);
        bottom_view_ll = findViewById(R.id.bottom_view_ll);
        changeMenu = findViewById(R.id.changeMenu);
        changeMenu.setOnClickListener(this);
        mListView= (UnScrollListView) findViewById(R.id.buy_package_paid_list);
       mAadpter=new MinePackagerIndexAdapter(this);
       mAadpter.setfrom(1);//套餐续费
       mListView.setAdapter(mAadpter);

        mRenewfeetv=findViewById(R.id.renewfee_tv);
        mBuyExpansiontv=findViewById(R.id.buy_expansion_tv);
        mRenewfeetv.setOnClickListener(this);
        mBuyExpansiontv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mEmptyView=new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.mine_mingrentang_new_friend_img01);
        // The list is made unfocusable and the name container takes focus, so the page does not
        // open with focus on the list.
        mListView.setFocusable(false);
        mPackageNameLL.setFocusableInTouchMode(true);
        mPackageNameLL.setFocusable(true);
        mPackageNameLL.requestFocus();
        storeid=getIntent().getStringExtra("extra:id");
        storetype=getIntent().getStringExtra("extra:from_where");

        combo_id=getIntent().getStringExtra("extra:combo_id");
        // Comparing from the constant side means a missing combo_id falls into the else branch
        // instead of throwing.
        if ("100".equals(combo_id)){
            bottom_view_ll.setVisibility(View.GONE);
            changeMenu.setVisibility(View.VISIBLE);
        }else {
            bottom_view_ll.setVisibility(View.VISIBLE);
            changeMenu.setVisibility(View.GONE);
        }
        mGetBindPackageBiz=new GetBindPackageBiz(new GetBindPackageBiz.Callback() {
            @Override
            public void onSuccess(MineAllPaidPackageBean bean) {
                // Success may still carry a null package, which setcontent turns into the empty
                // message.
                setcontent(bean);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // A refused load says why over the page, as the paid package list shows its empty view when refused
                mEmptyView.setVisible(true).setImageVisible(true).setFirstText(error);
            }
        });
        // First load; later ones come from onResume.
        mGetBindPackageBiz.request(storeid,storetype);
    }

    /**
     * Set by onPause, so that only a resume following a pause reloads, not the first one after
     * creation.
     */
    private boolean   isPause=false;



    @Override
    protected void onResume() {
        super.onResume();
        if(isPause){
            isPause=false;
            mGetBindPackageBiz.request(storeid,storetype);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }

    private void setcontent(MineAllPaidPackageBean bean) {
        // Old rows are cleared first, so a reload does not stack a second copy under the first.
        mPackageNameLL.removeAllViews();
        if(bean!=null){
            mPaidBean=bean;
            mEmptyView.setVisible(false); // a reload on resume clears what a refusal or an empty answer showed
            // Each row is inflated without a parent and then added to the container.
            View view = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header,null);
            TextView itemnametv = view.findViewById(R.id.standard_package_name_tv);
            TextView itemnumtv = view.findViewById(R.id.standard_package_num_tv);
            // The base package row shows only its name; the count is used only on the add-on rows.
            itemnumtv.setVisibility(View.GONE);
            itemnametv.setText(bean.getCombo_name());
            mPackageNameLL.addView(view);

            // Each add-on gets its own row after the base name, in the order the server sent them.
            if(bean.getCombo_extend_list()!=null&&bean.getCombo_extend_list().size()>0){
                for (int i=0;i<bean.getCombo_extend_list().size();i++){
                    View itemView = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header,null);
                    TextView itemnametv1 = itemView.findViewById(R.id.standard_package_name_tv);
                    TextView itemnumtv1 = itemView.findViewById(R.id.standard_package_num_tv);
                    MineAllPaidPackageBean.ComboExtendListBean combolist = bean.getCombo_extend_list().get(i);
                    itemnametv1.setText(combolist.getExtend_combo_name());
                    // The count is prefixed with X, so an add-on bought twice shows X2.
                    itemnumtv1.setText("X"+combolist.getCombo_num());

                    mPackageNameLL.addView(itemView);
                }

                // The list is made visible only when the package has add-ons; otherwise it keeps
                // whatever visibility it had.
                mListView.setVisibility(View.VISIBLE);
            }
            // The adapter takes a list, so the single package is wrapped in a one-item list.
            List<MineAllPaidPackageBean> list=new ArrayList<>();
            list.add(bean);
            mAadpter.setDataSource(list);


        }else{
            mListView.setVisibility(View.GONE);
            // A null package hides the list and tells the user no package has been bought yet.
            mEmptyView.setVisible(true).setImageVisible(true).setFirstText("暂无购买套餐，快去开通吧");
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.buy_expansion_tv:
                // Before any successful load there is no package to check, so the tap is ignored.
                if(mPaidBean==null){
                    break;
                }
                // Only a package whose is_expire is 0 can get add-ons; otherwise a toast asks the
                // user to renew first.
                if(mPaidBean.getIs_expire()==0){
                    intent =new Intent(this,MineExpansionPackageBuyActivity.class);
                    intent.putExtra("extra:id",storeid);
                    intent.putExtra("extra:from_where",storetype);
                    startActivity(intent);
                }else{
                    ToastUtil.show(this,"当前套餐已过期，请先续费~");
                }
                break;
            case R.id.renewfee_tv:
            // Renewal and changing the package share a target screen and pass it the same id and
            // type.
            case R.id.changeMenu:
                intent =new Intent(this,MineRenewFeePackageBuyActivity.class);
                intent.putExtra("extra:id",storeid);
                intent.putExtra("extra:from_where",storetype);
                startActivity(intent);
                break;
        }
    }
}
