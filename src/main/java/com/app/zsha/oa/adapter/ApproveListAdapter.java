/*
 * Binds approval items to rows showing the title, the applicant with a time, the status text and
 * an urge button, and reports urge taps through OnClockListener. hideUrge is fixed when the
 * adapter is built, while the new mark and the listener can be changed later.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 审批列表：标题（未读的带 new）、申请人、状态（0 待审批 1 已通过 2 已拒绝 3 已转交）、时间；
 * 待审批的单子可加急，档案里查看时不显示加急
 */
public class ApproveListAdapter extends BaseAbsAdapter<ApproveListBean> {
    /**
     * Indexed by the numeric status; a value outside 0 to 3 shows no text.
     */
    private static final String[] STATUS = {"待审批", "已通过", "已拒绝", "已转交"};

    private final boolean mHideUrge;
    private boolean mShowNewTips = true;
    private OnClockListener mListener;

    public ApproveListAdapter(Context context) {
        this(context, false);
    }

    public ApproveListAdapter(Context context, boolean hideUrge) {
        super(context);
        mHideUrge = hideUrge;
    }

    public void setshownewtis(boolean show) {
        mShowNewTips = show;
    }

    public void setOnClockListener(OnClockListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_approve_list, parent, false);
        }
        final ApproveListBean bean = getItem(position);
        // Falls back to approve_type when the title is empty.
        String title = TextUtils.isEmpty(bean.title) ? bean.approve_type : bean.title;
        // Either flag at 1 marks the row new, and setshownewtis(false) turns the mark off for
        // every row.
        boolean isNew = mShowNewTips && (bean.is_new == 1 || bean.new_read == 1);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(isNew ? title + " new" : title);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.member_name + "  " + OATimeUtils.getTime(bean.update_time * 1000, "yyyy-MM-dd HH:mm"));
        // An empty status becomes -1, which shows no status text and hides the urge button.
        int status = TextUtils.isEmpty(bean.status) ? -1 : Integer.parseInt(bean.status);
        ((TextView) convertView.findViewById(R.id.item_status)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        View urge = convertView.findViewById(R.id.item_remind);
        // The urge button shows only for status 0, and never when hideUrge was set.
        urge.setVisibility(!mHideUrge && status == 0 ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind, so a tap reports this row's bean rather than
        // one a recycled view showed before. If no listener is set, the tap does nothing.
        urge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClock(bean);
                }
            }
        });
        return convertView;
    }

    public interface OnClockListener {
        void onClock(ApproveListBean bean);
    }
}
