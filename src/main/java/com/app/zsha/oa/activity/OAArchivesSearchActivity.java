/*
 * Searches archives by keyword and shows the matches in a paged list with pull-to-refresh and
 * load-more. Pressing the keyboard search action resets to the first page and calls the list
 * request. Each response arrives in one callback that replaces or appends to the shared datas list
 * and advances mPage. Refresh, load-more and the archive-changed event all reuse request(), which
 * sends whatever the search box holds at that moment.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.OAArchiveListBean;
import com.app.zsha.oa.biz.OAArchiveListBiz;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAArchivesSearchActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private ImageButton left_img_btn;

    private TextView right_tv;

    private XRecyclerView rv;

    private List<OAArchiveListBean> datas = new ArrayList<>();

    private CommonRecyclerViewAdapter adapter;

    private OAArchiveListBiz mArchiveListBiz;

    /**
     * Page number sent with the next request. At 0 the response replaces the list, and it goes up
     * by one after each non-empty page.
     */
    private int mPage = 0;

    /**
     * Cleared when a page comes back empty, so onLoadMore stops sending requests until a refresh
     * or a new search.
     */
    private boolean loadMore = true;

    private EditText et_search;

    private InputMethodManager imm;

    private View empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.activity_oa_archives_search);
    }


    @Override
    protected void initialize() {
        mArchiveListBiz = new OAArchiveListBiz(new OAArchiveListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveListBean> resultList) {
                // Both callbacks end the refresh or load indicator so it does not keep spinning.
                rv.refreshComplete();

                // Example: a first search returns 10 items, so the list is cleared, filled with
                // 10, and mPage becomes 1. A load-more that then returns nothing keeps the 10,
                // turns load-more off and triggers the end-of-list toast below.
                if (resultList.size() > 0) {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage += 1;
                } else {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(resultList);
                adapter.notifyDataSetChanged();
                // Shown only when an empty page follows earlier results; an empty first page
                // leaves the list empty and the empty view takes its place.
                if (datas.size() > 0 && resultList.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFailure(String code, int errorNo) {
                ToastUtil.show(mContext, code + "");
                rv.refreshComplete();
            }
        });
        // an archive deleted or modified from its detail is searched for again, as the level lists reload it
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Other event values are ignored.
                if (s.equals("MOD") || s.equals("DEL")) {
                    onRefresh();
                }
            }
        }));
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        empty_view = findViewById(R.id.view_empty_employee);

        ImageView iv_hint_icon = (ImageView) findViewById(R.id.iv_hint_icon);
        iv_hint_icon.setImageResource(R.drawable.manage_quanxian_search);

        left_img_btn = (ImageButton) findViewById(R.id.left_img_btn);
        et_search = (EditText) findViewById(R.id.et_search);
        right_tv = (TextView) findViewById(R.id.right_tv);
        rv = (XRecyclerView) findViewById(R.id.rv);

        left_img_btn.setOnClickListener(this);
        right_tv.setOnClickListener(this);

        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the title with its level name, the add time as year-month-day
        // hour:minute, and the uploader. It also shows the new tag only when is_new is 1, and the
        // encrypted label only when the item is encrypted.
        adapter = new CommonRecyclerViewAdapter<OAArchiveListBean>(mContext, R.layout.item_rv_archives_person, datas) {

            @Override
            protected void convert(ViewHolder holder, OAArchiveListBean item, int position) {
                holder.setText(R.id.tv_content, item.getTitle() + "    （" + item.getLevelName() + "）");
                holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_uploader, "上传者：" + item.getUploader_name());
                if (item.getIs_new() == 1) {
                    holder.setVisible(R.id.iv_new_tag, true);
                } else {
                    holder.setVisible(R.id.iv_new_tag, false);
                }
                if (item.isEncrypt()) {
                    holder.setVisible(R.id.tv_jiami,true);
                }else {
                    holder.setVisible(R.id.tv_jiami,false);
                }

            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is one greater than the row's index in datas, so one is
                // subtracted before reading the id.
                OAArchiveDetailActivity.startAct(mContext, datas.get(position - 1).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The back button is shown only while the search box is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    left_img_btn.setVisibility(View.VISIBLE);

                } else {
                    left_img_btn.setVisibility(View.GONE);

                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query clears the list locally without a request,
                    // and the action still counts as handled by returning true.
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        datas.clear();
                        adapter.notifyDataSetChanged();

                    } else {
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        // A new search restarts from the first page, so its response replaces the
                        // previous results, and load-more is on again, as on a refresh.
                        mPage = 0;
                        request();
                        rv.setLoadingMoreEnabled(true);

                    }
                    return true;
                }
                return false;
            }
        });


    }

    private void request() {
        // Only the page and the box's current text change from one call to the next.
        mArchiveListBiz.request(mPage, 0, et_search.getText().toString(), "", "", 0, 0);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 0 so the response replaces the list, and turns back on the
        // load-more that an earlier empty page switched off.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_img_btn) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            finish();

        } else if (i == R.id.right_tv) {
            // Clears the query and the results locally without a request, and resets mPage so the
            // next search starts from the first page.
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            et_search.setText("");
            mPage = 0;
            datas.clear();
            adapter.notifyDataSetChanged();

        }
    }
}
