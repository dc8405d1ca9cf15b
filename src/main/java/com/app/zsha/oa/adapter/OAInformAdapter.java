/*
 * Feeds an expandable list of departments and their members for picking people. Groups and
 * children come from setData and checked states from setState, both of which redraw; the adapter
 * never changes these states itself. A tap on a group check box goes to onGroupItemListener with
 * the group position, while member rows are plain checked rows whose taps the list itself handles.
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
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.oa.bean.OAMemberListBean;

import java.util.ArrayList;

/**
 * 按部门分组的成员勾选：勾部门交给 onGroupItemListener 全选/全不选，点部门展开，勾成员由列表的子项点击处理
 */
public class OAInformAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the position of the department whose check box was tapped; the host updates the
     * states and passes them back through setState.
     */
    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }

    private final Context mContext;
    private ArrayList<String> mGroups = new ArrayList<>();
    /**
     * mChildren.get(i) holds the members of mGroups.get(i), so both lists must have the same
     * length.
     */
    private ArrayList<ArrayList<OAMemberListBean>> mChildren = new ArrayList<>();
    /**
     * Keyed by group position; a missing key reads as unchecked.
     */
    private SparseBooleanArray mGroupState = new SparseBooleanArray();
    /**
     * Keyed by group position, then by child position; a group without an entry shows all its
     * members unchecked.
     */
    private SparseArray<SparseBooleanArray> mChildState = new SparseArray<>();
    private onGroupItemListener mListener;

    public OAInformAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> groups, ArrayList<ArrayList<OAMemberListBean>> children) {
        mGroups = groups;
        mChildren = children;
        notifyDataSetChanged();
    }

    public void setState(SparseBooleanArray groupState, SparseArray<SparseBooleanArray> childState) {
        mGroupState = groupState;
        mChildState = childState;
        notifyDataSetChanged();
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects a child list for every group position; fewer child lists than groups throws
        // here.
        return mChildren.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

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
        // Ids are plain positions, which change whenever the data changes, so they are not
        // reported as stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled LinearLayout is emptied and refilled with a new check box and title on each
        // bind, so no old listener or text survives.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(mContext);
        row.removeAllViews();
        row.setPadding(48, 24, 24, 24);
        CheckBox checkBox = new CheckBox(mContext);
        // Kept unfocusable so that a tap on the rest of the row still expands the group instead of
        // being taken by the check box.
        checkBox.setFocusable(false);
        checkBox.setChecked(mGroupState.get(groupPosition));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupItem(groupPosition);
                }
            }
        });
        TextView title = new TextView(mContext);
        title.setText(getGroup(groupPosition));
        row.addView(checkBox);
        row.addView(title);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckedTextView view = row(convertView, parent);
        // Four leading spaces indent member names under their department.
        view.setText("    " + getChild(groupPosition, childPosition).name);
        SparseBooleanArray state = mChildState.get(groupPosition);
        // With childState for group 1 holding {2: true}, only member 2 of department 1 shows
        // checked.
        view.setChecked(state != null && state.get(childPosition));
        return view;
    }

    private CheckedTextView row(View convertView, ViewGroup parent) {
        return convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
