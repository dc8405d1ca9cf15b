/*
 * Edits the medical and social insurance deduction rule: a city, four amounts, and two member
 * lists split by whether members belong to that city. initialize() fills the fields from the
 * SalaryCompany held by App. The city row loads the province and city list once through
 * GetJobCityBiz and opens a two-level picker; the first pick, made while no city is shown, asks
 * OASetCompanySalaryBiz.getData for that city's members. The manage row edits the two member lists
 * in OASalaryOwnerShipActivity. Submit checks the four amounts, joins member ids, sends request
 * type 4, then returns the first two amounts to the caller.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利薪酬-医保扣款规则
 */

public class OASalaryRuleSecurityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * et1 to et4 hold, in order, this_city_insurance, not_city_insurance,
     * company_this_city_insurance and company_not_city_insurance.
     */
    private EditText et1, et2, et3, et4;
    private TextView tvCity, tvManage;
    private OASetCompanySalaryBiz setCompanySalaryBiz;
    private GetJobCityBiz mGetJobCityBiz;
    /**
     * Province list kept after the first successful load, so later taps on the city row reopen the
     * picker without a new request.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private SalaryCompany company = null;
    /**
     * Members counted as in the chosen city (thisCity) and not in it (notCity); each is replaced
     * as a whole when new data comes back, and their member ids are sent on submit.
     */
    private List<SalaryCompany.CityMembersInfoBean> thisCity = new ArrayList<>();
    private List<SalaryCompany.CityMembersInfoBean> notCity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraKey) {
        setContentView(R.layout.oa_activity_salary_rule_security);
    }

    @Override
    protected void findView() {
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvManage = (TextView) findViewById(R.id.tvManage);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et4 = (EditText) findViewById(R.id.et4);
        findViewById(R.id.llCity).setOnClickListener(this);
        findViewById(R.id.llManage).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText("医社保扣款规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> list) {
                // The list is rebuilt from the response; an empty response opens no picker.
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(list);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                }
            }

            @Override
            public void onFail(String showmsg, int code) {
                ToastUtil.show(mContext, showmsg);
            }
        });
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The same callback serves getData and the submit request, told apart by text: a
                // response naming this_city_members_info is the member lookup, anything else is a
                // finished submit.
                if (data != null && data.contains("this_city_members_info")) {//获取管理属地成功
                    try {
                        Gson gson = new Gson();
                        company = gson.fromJson(data, SalaryCompany.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // Both lists are cleared before refilling, so a field missing from the
                    // response leaves that list empty.
                    thisCity.clear();
                    notCity.clear();
                    if (company.this_city_members_info != null)
                        thisCity.addAll(company.this_city_members_info);
                    if (company.not_city_members_info != null)
                        notCity.addAll(company.not_city_members_info);
                } else {
                    // After a successful submit the first two amounts go back to the caller as BS
                    // and FBS.
                    Intent it = new Intent();
                    it.putExtra("BS", et1.getText().toString());
                    it.putExtra("FBS", et2.getText().toString());
                    setResult(RESULT_OK, it);
                    finish();
                }
            }

            @Override
            public void onFailure(String msg, int status) {
                ToastUtil.show(mContext, msg);
            }
        });

        company = (SalaryCompany) App.getInstance().getObject();
        if (company != null) {
            if (!TextUtils.isEmpty(company.city)) tvCity.setText(company.city);
            if (!TextUtils.isEmpty(company.this_city_insurance))
                et1.setText(company.this_city_insurance);
            if (!TextUtils.isEmpty(company.not_city_insurance))
                et2.setText(company.not_city_insurance);
            if (!TextUtils.isEmpty(company.company_this_city_insurance))
                et3.setText(company.company_this_city_insurance);
            if (!TextUtils.isEmpty(company.company_not_city_insurance))
                et4.setText(company.company_not_city_insurance);

            // The saved members are appended to the empty lists declared above, so the manage
            // screen starts from them.
            if (company.this_city_members_info != null)
                thisCity.addAll(company.this_city_members_info);
            if (company.not_city_members_info != null)
                notCity.addAll(company.not_city_members_info);

        }
    }


    /**
     * 地址选择信息
     */
    private void showCitychoice() {
        // op1 holds the provinces and options2Items holds each province's cities at the same
        // index, so the options1 and option2 values the listener receives pick a province and a
        // city within it.
        ArrayList<HRJobCityBean> op1 = new ArrayList<>();
        op1.addAll(mJobcityList);

        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        //遍历省份
        for (int i = 0; i < mJobcityList.size(); i++) {
            // 添加该省的城市列表（第二级）
            options2Items.add(mJobcityList.get(i).getCity());
        }
        final OptionsPickerView optionsPickerView = new OptionsPickerView<>(this);
        optionsPickerView.setTitle("请选择城市");
        optionsPickerView.setPicker(op1, options2Items, true);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setCancelable(true);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only a pick made while no city is shown fetches members; a later pick changes
                // the text without a new lookup.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    setCompanySalaryBiz.getData(options2Items.get(options1).get(option2).getName());
                }
                tvCity.setText(options2Items.get(options1).get(option2).getName());//城市
            }


        });
        optionsPickerView.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {

            }
        });
        optionsPickerView.setTextSize(20);
        optionsPickerView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the manage row; newList1 and newList2 replace the in-city and
        // not-in-city lists.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            thisCity.clear();
            thisCity.addAll((List<SalaryCompany.CityMembersInfoBean>) data.getSerializableExtra("newList1"));
            notCity.clear();
            notCity.addAll((List<SalaryCompany.CityMembersInfoBean>) data.getSerializableExtra("newList2"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.llCity:
                // Uses the cached provinces when present, otherwise requests them; the success
                // callback then opens the picker.
                if (mJobcityList.size() > 0)
                    showCitychoice();
                else
                    mGetJobCityBiz.request();
                break;
            case R.id.llManage:
                // The member split depends on a city, so the manage screen opens only after one is
                // chosen.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.show(mContext, "请先选择城市");
                    return;
                }
                Intent it = new Intent(mContext, OASalaryOwnerShipActivity.class);
                it.putExtra("list1", (java.io.Serializable) thisCity);
                it.putExtra("list2", (java.io.Serializable) notCity);
                startActivityForResult(it, 1);
                break;
            case R.id.tvSubmit:
                String tempCity = "", tempManage = "";
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.show(mContext, "请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(et1.getText().toString())) {
                    ToastUtil.show(mContext, "请输入医社保扣款金额");
                    return;
                }
                // Each amount must be filled and must not end in a dot: "300." is rejected,
                // "300.5" passes. Checks stop at the first failure.
                if (et1.getText().toString().contains(".") && et1.getText().toString().endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }

                if (TextUtils.isEmpty(et2.getText().toString())) {
                    ToastUtil.show(mContext, "请输入医社保扣款金额");
                    return;
                }
                if (et2.getText().toString().contains(".") && et2.getText().toString().endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }

                if (TextUtils.isEmpty(et3.getText().toString())) {
                    ToastUtil.show(mContext, "请输入公司本市医社保扣款金额");
                    return;
                }
                if (et3.getText().toString().contains(".") && et3.getText().toString().endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }

                if (TextUtils.isEmpty(et4.getText().toString())) {
                    ToastUtil.show(mContext, "请输入公司非本市医社保扣款金额");
                    return;
                }
                if (et4.getText().toString().contains(".") && et4.getText().toString().endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }


                // Ids are joined with commas and the trailing comma is cut: ids 3 and 7 give
                // "3,7," and then "3,7"; an empty list leaves an empty string.
                for (SalaryCompany.CityMembersInfoBean m : thisCity) {
                    tempCity = tempCity + m.member_id + ",";
                }
                for (SalaryCompany.CityMembersInfoBean m : notCity) {
                    tempManage = tempManage + m.member_id + ",";
                }
                tempCity = (!TextUtils.isEmpty(tempCity)) ? tempCity.substring(0, tempCity.length() - 1) : tempCity;
                tempManage = (!TextUtils.isEmpty(tempManage)) ? tempManage.substring(0, tempManage.length() - 1) : tempManage;

                // Type 4 sends the city, both id lists and the four amounts; the remaining
                // arguments are null.
                setCompanySalaryBiz.request(4, null, null, null, null, null, null,
                        tvCity.getText().toString(), tempCity, tempManage, et1.getText().toString(),
                        et2.getText().toString(), et3.getText().toString(), et4.getText().toString(), null);
                break;
        }
    }

}
