/*
 * Adapts a two-method listener to the parent's removal-only listener. Removals go through the
 * parent, and add-cell clicks go to onAddData instead of the item-click listener.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.oa.bean.OAMemberListBean;

import java.util.ArrayList;

/**
 * 审批人头像：末尾“添加”格回调 onAddData；setNotEdit 后只读。
 */
public class OAApproveAvatarAdapter extends OAAddAvatarAdapter {

    public interface OnAddDataListener {
        void onAddData();

        void onRemoveData(int position);
    }

    private final OnAddDataListener mAddListener;

    /**
     * The listener must be non-null, because both add clicks and removals call it without a check.
     */
    public OAApproveAvatarAdapter(final OnAddDataListener listener, Context context) {
        super(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                listener.onRemoveData(position);
            }
        }, context);
        mAddListener = listener;
    }

    public void setNotEdit(boolean notEdit) {
        // Inverts the flag: read-only means no add cell and no removal on long press.
        setIscanchange(!notEdit);
    }

    public ArrayList<OAMemberListBean> getmDatas() {
        // The cast holds only when the parent's list is an ArrayList.
        return (ArrayList<OAMemberListBean>) getList();
    }

    @Override
    protected void onAddClick(View view, int position) {
        mAddListener.onAddData();
    }
}
