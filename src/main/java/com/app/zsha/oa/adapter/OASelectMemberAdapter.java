/*
 * Member list with two modes switched by setSelected. In selection mode each row shows a check
 * mark that reflects the bean's state; otherwise it shows an inquire button that reports the row
 * position to OnInquireListener. getView reads the mode on every call, and setSelected itself does
 * not notify, so a change appears on the next redraw.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMemberListBean;

/**
 * 成员列表：姓名；selected 为 true 时显示勾选，否则行尾“查询”回调 onInquire
 */
public class OASelectMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {

    /**
     * True shows the check column and hides the inquire button; false does the reverse.
     */
    private boolean mSelected;
    private OnInquireListener mListener;

    /**
     * Receives the adapter position of the tapped row, which the caller can pass to getItem to
     * find the member.
     */
    public interface OnInquireListener {
        void onInquire(int position);
    }

    public OASelectMemberAdapter(Context context) {
        super(context);
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setOnInquireListener(OnInquireListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_member, parent, false);
        }
        OAMemberListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.name);
        View check = convertView.findViewById(R.id.check_iv);
        check.setVisibility(mSelected ? View.VISIBLE : View.GONE);
        // The check state is set even while the check mark is hidden, so a recycled row never
        // keeps another member's state.
        check.setSelected(bean.state);
        View inquire = convertView.findViewById(R.id.inquire_tv);
        inquire.setVisibility(mSelected ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind so the captured position matches the row's
        // current item. With no listener set, a tap does nothing.
        inquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInquire(position);
                }
            }
        });
        return convertView;
    }
}
