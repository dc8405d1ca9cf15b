/*
 * Shows one member's posts of one type in a two-column staggered grid. It asks for page 0 with a
 * page size of 50 in a single request and never requests further pages. The type and member id
 * travel in the arguments and are read back in onCreate, before findView and initialize use them.
 * initialize is also the reload path: a delete from an item's own control or a DELETE_SINGLE event
 * refetches and replaces the whole list. Tapping a card opens KnowDetailActivity with the post's
 * member id and mid.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.KnowDetailActivity;
import com.app.zsha.adapter.KnowMainAdapter;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.Unit;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 会员主页的一类动态（1 话题，2 趣事，3 视频，4 政策，5 投融资），两列卡片
 */
public class PersonalPageFragment extends BaseFragment {
    private int mType;
    private String mMemberId;
    private KnowMainAdapter<KnowHotBoWenBean> mAdapter;

    public PersonalPageFragment() {
    }

    /** The type and member id are kept in the arguments, so a recreated fragment keeps them. */
    public PersonalPageFragment(int type, String memberId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("member_id", memberId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the view methods, so mType and mMemberId are ready when initialize
        // builds its request.
        mType = getArguments().getInt("type");
        mMemberId = getArguments().getString("member_id");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.personal_page_fragment, container, false);
    }

    @Override
    protected void findView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new KnowMainAdapter<>(getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
            @Override
            public void onItemClick(View v, int position, KnowHotBoWenBean data) {
                Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                intent.putExtra(IntentConfig.ID, data.mid);
                startActivity(intent);
            }
        });
        // The delete callback's argument is ignored; any delete simply refetches the whole list.
        mAdapter.setOnDelClick(type -> initialize());
        recyclerView.setAdapter(mAdapter);
        // A post deleted from its detail leaves the list, as it leaves the moments feed.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(mid -> initialize()));
    }

    @Override
    protected void initialize() {
        // Starts from the JSON returned by DataManager.INSTANCE.getKey() and adds the query fields
        // to it.
        JSONObject params = DataManager.INSTANCE.getKey();
        try {
            params.put("member_id", mMemberId).put("type", mType).put("page", 0).put("pagesize", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<KnowHotBoWenBean>(KnowHotBoWenBean.class).onSuccessArray(list -> {
            // Clearing before adding makes each reload replace the list rather than append to it.
            // The received list is copied into an ArrayList for addAll.
            mAdapter.clear();
            mAdapter.addAll(new ArrayList<KnowHotBoWenBean>(list));
            // The callbacks are Kotlin function types returning Unit, so each Java lambda must
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            // On error, the list already shown is left as it is.
            ToastUtil.show(getActivity(), msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.MEMBER_MOMENTS_LIST, params, null);
    }

    @Override
    public void onClick(View v) {
    }
}
