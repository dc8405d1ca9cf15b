/*
 * Binds portal posts and rental listings into one row layout and decides per row whether the
 * delete button is visible. The type parameter is unrestricted: items are dispatched by
 * instanceof. Any other item type leaves the name and content views as they were and hides the
 * delete button. Delete taps go to the listener with the item, its bound position and the data
 * type given at construction.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HotMerchantsRentBean;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * The list part of a portal section (policies 4, investment 5, merchant listings 6): posts or
 * listings one per row, with a delete button for the publisher or when delete power is given.
 */
public class FirstListAdapter<T> extends RecyclerViewAdapter<T> {

    private final int mDataType;
    private int mIsDelPower;
    private DeleteOnClickListener mDeleteListener;

    public FirstListAdapter(Context context, int dataType) {
        super(context, R.layout.first_list_item);
        mDataType = dataType;
    }

    /**
     * Only the value 1 lets the user delete any post. It applies to KnowHotBoWenBean rows only and
     * takes effect on the next bind.
     */
    public void setIsDelPower(int isDelPower) {
        mIsDelPower = isDelPower;
    }

    public void setDeleteOnClickListener(DeleteOnClickListener listener) {
        mDeleteListener = listener;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final T item) {
        boolean canDelete = false;
        if (item instanceof KnowHotBoWenBean) {
            KnowHotBoWenBean bean = (KnowHotBoWenBean) item;
            holder.setText(R.id.name_tv, bean.nickname);
            holder.setText(R.id.content_tv, bean.content);
            // Authors can always delete their own post, matched by comparing the stored user id
            // with the post's memberId.
            canDelete = mIsDelPower == 1 || DaoSharedPreferences.getInstance().getUserId().equals(bean.memberId);
        } else if (item instanceof HotMerchantsRentBean) {
            HotMerchantsRentBean bean = (HotMerchantsRentBean) item;
            holder.setText(R.id.name_tv, bean.nickname);
            holder.setText(R.id.content_tv, bean.content);
            // Listings ignore the delete power flag and follow the item's own del_contorl flag
            // alone.
            canDelete = bean.del_contorl == 1;
        }
        holder.setVisible(R.id.delete_tv, canDelete);
        // The listener is read at click time, so setting it after binding still works; with none
        // set, the tap does nothing.
        holder.setOnClickListener(R.id.delete_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    mDeleteListener.deleteOnClick(item, position, mDataType);
                }
            }
        });
    }

    public interface DeleteOnClickListener {
        void deleteOnClick(Object o, int position, int dataType);
    }
}
