/*
 * Lists the members returned by OAIndexPeopleListBiz as plain text rows, each with its unread
 * count. mList and mNames are filled together in onSuccess, so a row position indexes both. A row
 * tap opens that member's log detail. setaddpeople opens the add-viewer screen with the whole
 * loaded list, two permission flags and the type from OALogStatisticalIndexActivity's static
 * field.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAAttentionListActivity;
import com.app.zsha.oa.activity.OALogDetailActivity;
import com.app.zsha.oa.activity.OALogStatisticalIndexActivity;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.biz.OAIndexPeopleListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志大厅的成员列表：点一人看其日/周/月日志；setaddpeople 打开“添加查看人”
 */
public class OALogListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAIndexPeopleListBiz.OnCallbackListener {

    /**
     * Declared as ArrayList because putParcelableArrayListExtra requires one; it holds the same
     * order as mNames.
     */
    private final ArrayList<OALogIndexBean> mList = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The list is built in code and given an id so that findView can look it up.
        ListView listView = new ListView(getActivity());
        listView.setId(R.id.list_view);
        return listView;
    }

    @Override
    protected void findView() {
        // The adapter reads mNames directly, so changes to it show only after
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mNames);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new OAIndexPeopleListBiz(this).request("1000", "1");
    }

    public void setaddpeople(boolean permission, boolean readPermission) {
        Intent intent = new Intent(getActivity(), OAAttentionListActivity.class);
        // Sends whatever is loaded at the moment of the call, which is empty if the request has
        // not yet succeeded.
        intent.putParcelableArrayListExtra("extra:log_add_people_list", mList);
        intent.putExtra("extra:permission", permission);
        intent.putExtra("extra:read_permission", readPermission);
        intent.putExtra("extra:type_id", OALogStatisticalIndexActivity.institutiontype);
        startActivity(intent);
    }

    @Override
    public void onSuccess(String newLoginTime, List<OALogIndexBean> list, boolean hasMore) {
        // Each response replaces the previous rows, and a null list leaves the list empty.
        mList.clear();
        mNames.clear();
        if (list != null) {
            for (OALogIndexBean bean : list) {
                mList.add(bean);
                // Example: day_new 1, week_new 2, month_new 0 gives "Name（3）"; with a total of 0
                // only the name is shown.
                int unread = bean.day_new + bean.week_new + bean.month_new;
                mNames.add(bean.member_name + (unread > 0 ? "（" + unread + "）" : ""));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String info, int code) {
        ToastUtil.show(getActivity(), info);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OALogDetailActivity.class);
        // Same position in mList because both lists are filled in one loop.
        intent.putExtra("extra:log_people_info", mList.get(position));
        startActivity(intent);
    }
}
