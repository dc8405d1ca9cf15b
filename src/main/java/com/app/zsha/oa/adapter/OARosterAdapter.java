/*
 * Drives an ExpandableListView in which each department in mGroups is a group, and mChildren maps
 * a group position to the members loaded for it. Groups and members can arrive separately through
 * setGroupDatas and setChildDatas, and each setter redraws the list. A group with no entry in
 * mChildren reports zero children, so it can be expanded before its members are loaded.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 花名册：部门为组，组下为已加载的该部门成员（按组位置缓存）
 */
public class OARosterAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private List<OADepartmentListBean> mGroups = new ArrayList<>();
    /**
     * Keys are group positions, not department ids, so they must match the current order of
     * mGroups; if they do not, a group shows another department's members.
     */
    private SparseArray<ArrayList<OAMemberListBean>> mChildren = new SparseArray<>();

    public OARosterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setGroupDatas(List<OADepartmentListBean> groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole map by reference and redraws; the members shown for each group are
     * whatever the passed SparseArray holds at the next redraw.
     */
    public void setChildDatas(SparseArray<ArrayList<OAMemberListBean>> children) {
        mChildren = children;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // SparseArray.get returns null for a missing key, and that counts as zero children.
        List<OAMemberListBean> children = mChildren.get(groupPosition);
        return children == null ? 0 : children.size();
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are positions and not stable, which suits children that are keyed by position and can be
     * replaced at any time.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.department_title)).setText(mGroups.get(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Each member is shown in the built-in two-line item, with the name above the phone
            // number.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The list asks for child views only at positions below getChildrenCount, so a member list
        // exists for this group whenever this line runs.
        OAMemberListBean member = mChildren.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(member.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(member.phone);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
