/*
 * Shows the store's current package with its expiry and bought extensions, lists the expansion
 * options, and sends the picked ones on to MineExpansionBuyBottomPopActivity. initialize fires two
 * independent requests. The bound package fills the header through setcontent and is kept in
 * mPaidBean, while the option list fills the adapter. On submit, every option whose selected count
 * is above zero is gathered and passed along with the package id, which the next screen reads as
 * its combo id. Submit does nothing until the package has loaded.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.mine.adapter.MineExpansionPackageAdapter;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.bean.MinePackageStandardBean;
import com.app.zsha.mine.biz.GetBindPackageBiz;
import com.app.zsha.mine.biz.GetPackageOpenStandaList;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MineExpansionPackageBuyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mPackageOutTimetv;
    private LinearLayout mPackageNameLL;
    private UnScrollListView mUnScrollListView;
    private TextView mSubmittv;
    private MineExpansionPackageAdapter mMineExpansionPackageAdapter;
    /**
     * Intent extras sent with the bound-package request; storetype is also sent with the option
     * list request.
     */
    private String storeid, storetype;
    /**
     * Bound package from the server. It is null until its request succeeds, and submit needs its
     * id.
     */
    private MineAllPaidPackageBean mPaidBean;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;
    private GetBindPackageBiz mGetBindPackageBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_mine_expansion_package_buy);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("购买人数扩展包").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPackageOutTimetv = (TextView) findViewById(R.id.package_outtime_tv);
        mPackageNameLL = (LinearLayout) findViewById(R.id.package_content_ll);
        mUnScrollListView = (UnScrollListView) findViewById(R.id.buy_package_expansion_list);
        mMineExpansionPackageAdapter = new MineExpansionPackageAdapter(this);
        mUnScrollListView.setAdapter(mMineExpansionPackageAdapter);
        mSubmittv = (TextView) findViewById(R.id.pay_btn_submit);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        storeid = this.getIntent().getStringExtra("extra:id");
        storetype = this.getIntent().getStringExtra("extra:from_where");
        mGetBindPackageBiz = new GetBindPackageBiz(new GetBindPackageBiz.Callback() {
            @Override
            public void onSuccess(MineAllPaidPackageBean data) {
                setcontent(data);
            }

            @Override
            public void onFailure(String failMsg, int statusCode) {
                // A refused package says why, as the expansion list's refusal below does
                ToastUtil.show(MineExpansionPackageBuyActivity.this, failMsg);
            }
        });
        mGetBindPackageBiz.request(storeid, storetype);
        mGetPackageOpenStandaList = new GetPackageOpenStandaList(new GetPackageOpenStandaList.Callback() {
            @Override
            public void onSuccess(List<MinePackageStandardBean> data) {
                mMineExpansionPackageAdapter.setDataSource(data);
            }

            @Override
            public void onFailure(String failMsg, int statusCode) {
                ToastUtil.show(MineExpansionPackageBuyActivity.this, failMsg);
            }
        });
        // This is the same list request MinePackageOpenActivity makes with "1". Here it is "2"
        // plus the store type, and the string concatenation turns a missing type into "null".
        mGetPackageOpenStandaList.request("2", "" + storetype);
    }

    private void setcontent(MineAllPaidPackageBean data) {
        if (data != null) {
            mPaidBean = data;
            // An is_expire of 0 shows the first ten characters of the expiry in grey. Any other
            // value shows the expired text in red.
            if(data.getIs_expire() == 0){
                mPackageOutTimetv.setText("到期时间：" + data.getCombo_expire_time().substring(0, 10));
                mPackageOutTimetv.setTextColor(getResources().getColor(R.color.commo_grey_color));
            } else {
                mPackageOutTimetv.setTextColor(getResources().getColor(R.color.red_txt));
                mPackageOutTimetv.setText("已过期");
            }

            // The first row names the base package and hides its count column.
            View content_item = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header, null);
            TextView name = (TextView) content_item.findViewById(R.id.standard_package_name_tv);
            TextView num = (TextView) content_item.findViewById(R.id.standard_package_num_tv);
            num.setVisibility(View.GONE);
            name.setText(data.getCombo_name());
            // Rows are appended to the container, so each call adds to whatever is already shown
            // there.
            mPackageNameLL.addView(content_item);
            // Each extension adds a row with its name and count; a count of 3 reads "X3".
            if (data.getCombo_extend_list() != null && data.getCombo_extend_list().size() > 0) {
                for (int i = 0; i < data.getCombo_extend_list().size(); i++) {
                    View content_itemS = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header, null);
                    TextView names = (TextView) content_itemS.findViewById(R.id.standard_package_name_tv);
                    TextView nums = (TextView) content_itemS.findViewById(R.id.standard_package_num_tv);
                    MineAllPaidPackageBean.ComboExtendListBean bean = data.getCombo_extend_list().get(i);
                    names.setText(bean.getExtend_combo_name());
                    nums.setText("X" + bean.getCombo_num());
                    mPackageNameLL.addView(content_itemS);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn_submit:
                // Built as an ArrayList so that the cast for the parcelable extra below holds.
                List<MinePackageStandardBean> mSelectBean = new ArrayList<>();
                if(mMineExpansionPackageAdapter.getDataSource() !=null && mMineExpansionPackageAdapter.getDataSource().size() >0){
                    for(int i = 0 ; i < mMineExpansionPackageAdapter.getDataSource().size(); i++){
                        // Only options with a chosen count above zero are sent. If there are none,
                        // a toast asks for a choice.
                        if(mMineExpansionPackageAdapter.getDataSource().get(i).getSelectnum() > 0){
                            mSelectBean.add(mMineExpansionPackageAdapter.getDataSource().get(i));
                        }
                    }
                }
                if (mSelectBean.size() > 0) {
                    // Before the bound package has loaded, a tap with a valid choice does nothing
                    // and shows no message.
                    if (mPaidBean == null) {
                        break;
                    }
                    Intent intent = new Intent(MineExpansionPackageBuyActivity.this, MineExpansionBuyBottomPopActivity.class);
                    intent.putParcelableArrayListExtra("extra:list_data", (ArrayList<? extends Parcelable>) mSelectBean);
                    // The package id arrives at MineExpansionBuyBottomPopActivity as its combo id.
                    intent.putExtra("extra:id",mPaidBean.getId());
                    MineExpansionPackageBuyActivity.this.startActivity(intent);
                }  else {
                    ToastUtil.show(this, "请先选择套餐");
                }
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
