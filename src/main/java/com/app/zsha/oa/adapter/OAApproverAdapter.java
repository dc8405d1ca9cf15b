/*
 * Drives a grouped member picker: group titles and member lists arrive as parallel lists through
 * setData, and check states arrive separately through setState. The adapter only reads those
 * states and passes a tap on a group checkbox to onGroupItemListener. The boxes match the host's
 * choice only after the host updates the states and calls setState. Member taps reach the list's
 * own child-click handling, because every child is selectable.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按部门分组的成员多选：组头勾选整组，成员行显示头像、姓名与勾选
 */
public class OAApproverAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private List<String> mGroups = new ArrayList<>();
    /**
     * Must hold one member list per group, in the same order as mGroups, or getChildrenCount fails
     * for the group that has none.
     */
    private List<? extends List<OAMemberListBean>> mChildren = new ArrayList<>();
    /**
     * Keyed by group position; a missing key reads as unchecked.
     */
    private SparseBooleanArray mGroupState = new SparseBooleanArray();
    /**
     * Maps a group position to the checked flags of its members, keyed by child position; a
     * missing group or child reads as unchecked.
     */
    private SparseArray<SparseBooleanArray> mChildState = new SparseArray<>();
    private onGroupItemListener mListener;

    public interface onGroupItemListener {
        void onGroupItem(int position);
    }

    public OAApproverAdapter(Context context) {
        mContext = context;
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's lists themselves, not copies, so later changes to them appear on the next
     * refresh. States stay keyed by position, so reordering groups without a matching setState
     * leaves checks on the wrong rows.
     */
    public void setData(List<String> groups, List<? extends List<OAMemberListBean>> children) {
        mGroups = groups;
        mChildren = children;
        notifyDataSetChanged();
    }

    public void setState(SparseBooleanArray groupState, SparseArray<SparseBooleanArray> childState) {
        mGroupState = groupState;
        mChildState = childState;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list rebinds rows by position
        // after each change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_approver_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(mGroups.get(groupPosition));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.group_check);
        // Redrawn from mGroupState on every bind; the CheckBox toggles itself when tapped, so it
        // can differ from the state until the host refreshes.
        check.setChecked(mGroupState.get(groupPosition));
        // The listener is set on the checkbox rather than the row, so tapping the group title
        // still expands or collapses the group.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_approver_child, parent, false);
        }
        OAMemberListBean bean = mChildren.get(groupPosition).get(childPosition);
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.child_avatar));
        ((TextView) convertView.findViewById(R.id.child_name)).setText(bean.name);
        SparseBooleanArray state = mChildState.get(groupPosition);
        ((CheckBox) convertView.findViewById(R.id.child_check)).setChecked(state != null && state.get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
