/*
 * Binds a job listing row with name, salary, location, education, experience, company and a masked
 * contact line. Two private helpers mask the contact's name and phone before they are joined with
 * a middle dot.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HotJoinWorkBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @Describe 职位页面--adapter
 */

public class JobAdapter extends RecyclerViewAdapter<HotJoinWorkBean> {

    public JobAdapter(Context context) {
        super(context, R.layout.litem_job);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, HotJoinWorkBean item) {
        holder.setText(R.id.jobNameTv, item.name);//岗位名称
        //薪资范围
        if (!TextUtils.isEmpty(item.minsalary) && !TextUtils.isEmpty(item.maxsalary)) {
            holder.setText(R.id.salaryRangeTv, item.minsalary + "-" + item.maxsalary);
        } else if (!TextUtils.isEmpty(item.salaryName)) {
            holder.setText(R.id.salaryRangeTv, item.salaryName);
        } else {
            holder.setText(R.id.salaryRangeTv, "");
        }

        // Province and city are joined with no separator.
        holder.setText(R.id.locationTv, item.provinceName + item.cityName);
        holder.setText(R.id.degreeTv, item.eduName);//学历要求
        holder.setText(R.id.workExperienceTv, item.expName);//工作经验
        holder.setText(R.id.companyNameEdt, item.companyName);//公司名称

        //联系人信息
        holder.setText(R.id.peopleMobileTv, setValue(item.memberName) + "·" + setValue2(item.memberPhone));
    }


    /**
     * 将人名用*号替代，只显示第一个字
     */
    private String setValue(String value) {
        // Keeps the first character and replaces each later one with *, so the length stays the
        // same. Empty input gives "".
        String mValue = "";
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < value.length(); i++) {
                if (i == 0) {
                    mValue = mValue + value.charAt(i);
                } else {
                    mValue = mValue + "*";
                }

            }
        }

        return mValue;
    }

    /**
     * 电话号码隐藏
     */
    private String setValue2(String value) {
        String mValue2 = "";

        // Only an 11-character value is masked. Indices 3 to 6 become *, so "12345678901" becomes
        // "123****8901". A value of any other length is returned unchanged.
        if (!TextUtils.isEmpty(value) && value.length() == 11) {
            for (int i = 0; i < value.length(); i++) {
                if (i > 2 && i < 7) {
                    mValue2 = mValue2 + "*";
                } else {
                    mValue2 = mValue2 + value.charAt(i);
                }
            }
        } else {
            mValue2 = value;
        }

        return mValue2;
    }
}
