/*
 * Lists the names of members whose status matches the "status" argument. searchData builds the
 * request from the key and company id, the status and a keyword, and posts it to the job-status
 * list endpoint. On success it replaces the names and reports the count to the host activity's
 * title. An empty keyword is used for the first load.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OAArchivesHRActivity;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 人事档案：在职（status 1）或离职（status 0）成员
 */
public class OAOnLineMemberFragment extends BaseFragment {

    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * Stores the status in the arguments, where searchData reads it on every search.
     */
    public static OAOnLineMemberFragment newInstance(int status) {
        OAOnLineMemberFragment fragment = new OAOnLineMemberFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        ListView listView = new ListView(getActivity());
        listView.setId(R.id.list_view);
        return listView;
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mNames);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        searchData("");
    }

    public void searchData(String keyword) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        // With no arguments the status is 1; with arguments but no "status" key, getInt returns 0.
        int status = getArguments() == null ? 1 : getArguments().getInt("status");
        try {
            params.put("status", status);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(OAMemberListBean.class).onSuccessArray(list -> {
            mNames.clear();
            for (OAMemberListBean bean : list) {
                mNames.add(bean.name);
            }
            mAdapter.notifyDataSetChanged();
            ((OAArchivesHRActivity) getActivity()).updateTitle(status, list.size() + "");
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(getActivity(), msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_GET_JOBSTATUSLIST, params, null);
    }
}
