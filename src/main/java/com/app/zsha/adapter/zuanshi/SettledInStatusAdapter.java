/*
 * Binds MyStoryStationBean rows into item_settled_in_status. The status label and both action
 * buttons follow the list-wide mStatus set through setStatus; the row's own status only picks the
 * label when the list is not certified. Both buttons of every row report to the one listener given
 * to the constructor, which finds the row through the view tag.
 */
package com.app.zsha.adapter.zuanshi;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.zuanshi.MyStoryStationBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 入驻管理列表：status 2 已申请（待审核），1 已认证（可修改入驻信息、退出大楼，按钮带本行 bean 作 tag）
 */
public class SettledInStatusAdapter extends RecyclerViewAdapter<MyStoryStationBean> {

    /**
     * Shared by both buttons of every row, so it has to tell them apart by the clicked view's id.
     */
    private final View.OnClickListener mListener;
    /**
     * Status for the whole list, 0 until setStatus runs, and 0 binds rows as not certified; rows
     * already on screen keep their old state until they are bound again.
     */
    private int mStatus;

    public SettledInStatusAdapter(Context context, View.OnClickListener listener) {
        super(context, R.layout.item_settled_in_status);
        mListener = listener;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MyStoryStationBean item) {
        holder.setText(R.id.company_name_tv, item.companyName);
        holder.setText(R.id.contact_tv, "联系人：" + item.linkName + "  " + item.linkMobile);
        // Parts are joined with "-": region A, floor 3, unit 2 gives 所在楼层：A-3-2, and a null part
        // prints as the text null.
        holder.setText(R.id.floor_tv, "所在楼层：" + item.region + "-" + item.floor + "-" + item.unit);
        holder.setText(R.id.time_tv, OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"));
        boolean certified = mStatus == 1;
        // A certified list shows 已认证 on every row whatever item.status is; otherwise item.status 2
        // gives 认证失败 and any other value gives 待审核.
        holder.setText(R.id.status_tv, certified ? "已认证" : item.status == 2 ? "认证失败" : "待审核");
        // Visibility is set on every bind, so a recycled row never keeps buttons shown for an
        // earlier certified list.
        holder.setVisible(R.id.exitTv, certified);
        holder.setVisible(R.id.changeInfoTv, certified);
        // Each bind puts the current row's bean on the buttons, replacing the bean of whatever
        // position the reused holder showed before.
        holder.setTag(R.id.exitTv, item);
        holder.setTag(R.id.changeInfoTv, item);
        holder.setOnClickListener(R.id.exitTv, mListener);
        holder.setOnClickListener(R.id.changeInfoTv, mListener);
    }
}
