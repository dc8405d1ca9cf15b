/*
 * Binds policy titles into oa_item_policy rows, and two flags set by the caller decide whether the
 * date and the drag handle are shown.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 制度列表；排序模式（setDrag）下显示拖动把手，setLatest 为 true 时显示发布时间
 */
public class OAPolicyAdapter extends BaseAbsAdapter<OAPolicyListBean> {

    /**
     * Both flags default to false, and their setters do not redraw, so the caller has to refresh
     * the list for visible rows to follow a change.
     */
    private boolean mDrag;
    private boolean mLatest;

    public OAPolicyAdapter(Context context) {
        super(context);
    }

    public void setDrag(boolean drag) {
        mDrag = drag;
    }

    public boolean getDrag() {
        return mDrag;
    }

    public void setLatest(boolean latest) {
        mLatest = latest;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_policy, parent, false);
        }
        OAPolicyListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        TextView time = (TextView) convertView.findViewById(R.id.item_time);
        // The date is formatted even when it is hidden, so showing it needs only the flag.
        time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        time.setVisibility(mLatest ? View.VISIBLE : View.GONE);
        // Visibility is applied on every bind so that recycled rows follow the current flag, not
        // the one in force when they were inflated.
        convertView.findViewById(R.id.item_drag).setVisibility(mDrag ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
