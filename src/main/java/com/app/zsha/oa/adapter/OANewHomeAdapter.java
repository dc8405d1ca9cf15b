/*
 * Shows workbench modules as grid cells with an icon, a name and a new-message dot. The dot shows
 * when count(item.downPosition) is above zero. For module 10 that count comes from
 * mSalaryMessageCount, and for the other listed modules from mMessageBean. Both setters redraw
 * every cell, while onlyAdd leaves the redraw to the caller, so several modules can be added
 * before a single notifyDataSetChanged.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台模块格子：图标、名称与新消息红点（按模块编号取 OAHomeNoticationMessageBean 中的计数）
 */
public class OANewHomeAdapter extends EasyRVAdapter<MyDiscoverBean> {

    /**
     * Null until setMessageBean is called; until then every module except 10 shows no dot.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    private int mSalaryMessageCount;

    public OANewHomeAdapter(Context context) {
        super(context, new ArrayList<MyDiscoverBean>(), R.layout.oa_item_text4);
    }

    public void setMessageBean(OAHomeNoticationMessageBean bean) {
        mMessageBean = bean;
        notifyDataSetChanged();
    }

    public void setSalaryMessageCount(int count) {
        mSalaryMessageCount = count;
        notifyDataSetChanged();
    }

    /**
     * Adds the module unless it is already shown, without refreshing.
     */
    public void onlyAdd(MyDiscoverBean bean) {
        // The duplicate check relies on MyDiscoverBean's equals. If that is the default identity
        // equals, only the very same instance counts as already shown.
        if (!mList.contains(bean)) {
            mList.add(bean);
        }
    }

    public void add(MyDiscoverBean bean) {
        onlyAdd(bean);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<MyDiscoverBean> getList() {
        return mList;
    }

    public int getSize() {
        return mList.size();
    }

    /**
     * Module 10 is checked before the null test, so the salary count works even before any message
     * bean arrives. Module 8 adds two counters, so roster 2 and newpeople 1 give 3 and the dot
     * shows. Modules not listed here always count 0.
     */
    private int count(int module) {
        if (module == 10) {
            return mSalaryMessageCount;
        }
        if (mMessageBean == null) {
            return 0;
        }
        switch (module) {
            case 0:
                return mMessageBean.getApprove();
            case 1:
                return mMessageBean.getCan_get_task();
            case 2:
                return mMessageBean.getLog();
            case 6:
                return mMessageBean.getPersonnel();
            case 8:
                return mMessageBean.getRoster() + mMessageBean.getNewpeople();
            case 13:
                return mMessageBean.getCustomer();
            default:
                return 0;
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MyDiscoverBean item) {
        holder.setImageResource(R.id.img, item.icon);
        holder.setText(R.id.text, item.name);
        holder.getView(R.id.new_msg_tv).setVisibility(count(item.downPosition) > 0 ? View.VISIBLE : View.GONE);
    }
}
