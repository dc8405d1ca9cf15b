/*
 * Feeds a two-level ExpandableListView of departments: mGroups holds the group rows, and mChildren
 * holds, at the same index, the department rows under each group. Both levels go through one row
 * builder, which shows the title and reflects bean.state as the selected state of the check icon.
 * A tap on a group's check icon only reports the group position to the listener. The adapter never
 * changes state itself, so the icon changes only after the owner updates state and the list is
 * redrawn.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OADepartmentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选部门：组行（全选）与部门行，各带勾选（state）；点组行的勾选回调 onGroupItem
 */
public class OAMultipleChoiceDepartmentAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private List<OADepartmentListBean> mGroups = new ArrayList<>();
    /**
     * Must hold one inner list per entry of mGroups, in the same order, because getChildrenCount,
     * getChild and getChildView index it by group position.
     */
    private List<? extends List<OADepartmentListBean>> mChildren = new ArrayList<>();
    private onGroupItemListener mListener;

    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }

    public OAMultipleChoiceDepartmentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        mListener = listener;
    }

    /**
     * Replaces both lists by reference, not by copy, and then redraws; later changes to the passed
     * lists show up on the next redraw.
     */
    public void setDataSource(List<OADepartmentListBean> groups, List<? extends List<OADepartmentListBean>> children) {
        mGroups = groups;
        mChildren = children;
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

    /**
     * Ids are plain positions and hasStableIds is false, so the list does not rely on ids to keep
     * rows across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * Shared by group and child rows, so both levels use item_select_check and show state the same
     * way.
     */
    private View row(View convertView, ViewGroup parent, OADepartmentListBean bean) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_check, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.title);
        convertView.findViewById(R.id.check_iv).setSelected(bean.state);
        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = row(convertView, parent, mGroups.get(groupPosition));
        // Set on every bind so that a click reports the group this view now shows. Child rows get
        // no such listener, which leaves their taps to the list's own child click handling.
        view.findViewById(R.id.check_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupItem(groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = row(convertView, parent, mChildren.get(groupPosition).get(childPosition));
        // Indents child rows by 24dp converted to pixels with the screen density, for example 48
        // px at density 2.0. The top and bottom padding are set to 0 here, and the right padding
        // is kept.
        view.setPadding((int) (24 * view.getResources().getDisplayMetrics().density), 0, view.getPaddingRight(), 0);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
