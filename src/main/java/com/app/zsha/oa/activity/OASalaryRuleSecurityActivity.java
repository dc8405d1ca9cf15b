/*
 * Sets the medical and social insurance deduction for one city: the city, an amount for members of
 * that city, an amount for members outside it, and which members fall in each group. Values start
 * from the SalaryCompany held by App. The city list is fetched lazily and shown in a two-level
 * picker; the first city picked when none is set triggers getData, whose reply refills both member
 * lists. Members can be moved between groups in OASalaryOwnerShipActivity. Confirming validates
 * the inputs and sends request type 4. The single OASetCompanySalaryBiz callback tells a member
 * lookup from a save by the content of the reply.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.oa.salary.ui.old.OASalaryOwnerShipActivity;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OASalaryRuleSecurityActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvCity, tvManage;
    private EditText et1, et2;

    private GetJobCityBiz mGetJobCityBiz;
    /**
     * Empty until the first successful fetch; onClick uses its size to decide between fetching and
     * showing the picker straight away.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();

    private OASetCompanySalaryBiz setCompanySalaryBiz;
    private SalaryCompany salaryCompany = null;

    /**
     * Members counted as belonging to the chosen city; notCity holds the rest. Both are filled in
     * place from the stored data, a member lookup or the ownership screen, and are joined into id
     * strings on confirm.
     */
    private List<SalaryCompany.CityMembersInfoBean> thisCity = new ArrayList<>();
    private List<SalaryCompany.CityMembersInfoBean> notCity = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_security);
    }

    @Override
    protected void findView() {
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvManage = (TextView) findViewById(R.id.tvManage);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);

        findViewById(R.id.llCity).setOnClickListener(this);
        findViewById(R.id.llManage).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);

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
                // Each reply replaces the cached list; the picker opens only when the reply has at
                // least one entry.
                mJobcityList = new ArrayList<HRJobCityBean>();
                mJobcityList.addAll(list);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                }


            }

            @Override
            public void onFail(String error, int state) {
                ToastUtil.show(mContext, error);
            }
        });


        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Both getData and request report through this callback. A reply containing
                // "this_city_members_info" is treated as a member lookup and refills the lists
                // without leaving the screen; any other reply is treated as a completed save. If
                // the JSON cannot be parsed, the previous salaryCompany stays in place.
                if (result != null && result.contains("this_city_members_info")) {
                    try {
                        Gson gson = new Gson();
                        salaryCompany = gson.fromJson(result, SalaryCompany.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // Cleared before refilling, so the lists hold only the members returned for
                    // the new city.
                    thisCity.clear();
                    notCity.clear();

                    if (salaryCompany.this_city_members_info != null)
                        thisCity.addAll(salaryCompany.this_city_members_info);
                    if (salaryCompany.not_city_members_info != null)
                        notCity.addAll(salaryCompany.not_city_members_info);
                } else {
                    //保存成功
                    Intent intent = new Intent();
                    // Hands the two entered amounts back to the caller under "BS" and "FBS".
                    intent.putExtra("BS", et1.getText().toString());
                    intent.putExtra("FBS", et2.getText().toString());

                    OASalaryRuleSecurityActivity.this.setResult(RESULT_OK, intent);
                    OASalaryRuleSecurityActivity.this.finish();
                }

            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(mContext, errorMsg);
            }
        });


        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        if (salaryCompany != null) {

            // Each stored field is shown only when present, so missing values leave the layout
            // defaults.
            if (!TextUtils.isEmpty(salaryCompany.city))
                tvCity.setText(salaryCompany.city);
            if (!TextUtils.isEmpty(salaryCompany.this_city_insurance))
                et1.setText(salaryCompany.this_city_insurance);
            if (!TextUtils.isEmpty(salaryCompany.not_city_insurance))
                et2.setText(salaryCompany.not_city_insurance);

            if (salaryCompany.this_city_members_info != null)
                thisCity.addAll(salaryCompany.this_city_members_info);
            if (salaryCompany.not_city_members_info != null)
                notCity.addAll(salaryCompany.not_city_members_info);

        }


    }

    /**
     * Builds a two-level picker. Entry i of options2Items is the city list of mJobcityList entry
     * i, so a selection (options1, option2) maps directly to a city.
     */
    private void showCitychoice() {

        ArrayList<HRJobCityBean> options1Items = new ArrayList<HRJobCityBean>();
        options1Items.addAll(mJobcityList);


        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<ArrayList<HRJobCityBean.CityBean>>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }


        OptionsPickerView pvOptions = new OptionsPickerView<HRJobCityBean>(this);

        pvOptions.setTitle("请选择城市");

        //二级选择器
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);


        //设置外部可点击
        pvOptions.setCancelable(true);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The member lookup runs only while the city label is still empty, meaning the
                // first pick on a screen with no stored city; later changes update only the label.
                // The check must come before setText, or it would never pass. Example: options1 0
                // and option2 2 select the third city of the first entry.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    setCompanySalaryBiz.getData(options2Items.get(options1).get(option2).getName());
                }
                tvCity.setText(options2Items.get(options1).get(option2).getName());
            }
        });


        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });

        pvOptions.setTextSize(20);


        pvOptions.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening the ownership screen. Its "newList1" and
        // "newList2" lists replace thisCity and notCity in place.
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
                // The first tap fetches the cities, and the fetch callback opens the picker; later
                // taps reuse the cached list.
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.llManage:
                // Choosing members requires a city first.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.show(mContext, "请先选择城市");
                    return;
                }
                Intent intent = new Intent(mContext, OASalaryOwnerShipActivity.class);
                intent.putExtra("list1", (Serializable) thisCity);
                intent.putExtra("list2", (Serializable) notCity);
                startActivityForResult(intent, 1);


                break;
            case R.id.tvSure:
                // Checks run in order: city, then the in-city amount, then the out-of-city amount,
                // stopping at the first failure. An amount ending with a decimal point, such as
                // "5.", is rejected.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.show(mContext, "请选择城市");
                    return;
                }

                if (TextUtils.isEmpty(et1.getText().toString())) {
                    ToastUtil.show(mContext, "请输入医社保扣款金额");
                    return;
                } else {
                    if (et1.getText().toString().contains(".") && et1.getText().toString().endsWith(".")) {
                        ToastUtil.show(mContext, "请输入正确的数值");
                        return;
                    }
                }

                if (TextUtils.isEmpty(et2.getText().toString())) {
                    ToastUtil.show(mContext, "请输入医社保扣款金额");
                    return;
                } else {
                    if (et2.getText().toString().contains(".") && et2.getText().toString().endsWith(".")) {
                        ToastUtil.show(mContext, "请输入正确的数值");
                        return;
                    }
                }

                // Member ids are joined with a trailing comma that is then cut off: ids 3 and 7
                // give "3,7," and then "3,7". An empty list stays "" and skips the cut, since
                // substring(0, -1) would throw.
                String city1_member_ids = "";
                String city2_member_ids = "";
                for (SalaryCompany.CityMembersInfoBean bean : thisCity) {
                    city1_member_ids += bean.member_id + ",";
                }

                for (SalaryCompany.CityMembersInfoBean bean : notCity) {
                    city2_member_ids += bean.member_id + ",";
                }

                if (!TextUtils.isEmpty(city1_member_ids)) {
                    city1_member_ids = city1_member_ids.substring(0, city1_member_ids.length() - 1);
                }
                if (!TextUtils.isEmpty(city2_member_ids)) {
                    city2_member_ids = city2_member_ids.substring(0, city2_member_ids.length() - 1);
                }
                // Sends 4 as the first argument, followed by the city name, both id strings and
                // both amounts; a reply without member info counts as saved and closes the screen.
                setCompanySalaryBiz.request(4, null, null, null, null, null, null, tvCity.getText().toString(), city1_member_ids, city2_member_ids, et1.getText().toString(), et2.getText().toString(), null);

                break;
        }


    }
}
