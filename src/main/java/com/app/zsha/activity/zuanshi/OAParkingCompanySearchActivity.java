/*
 * Lets the user search parking companies by name and return one to the calling screen. The text is
 * sent to ParkingCompanyListBiz when the keyboard's search action is pressed. Results replace the
 * list, and tapping a row returns the bean under "extra:bean" with RESULT_OK, then finishes.
 * findView binds the views, builds the adapter and adds every listener. initialize only creates
 * biz, which the search-action listener calls. The back button is visible only while the field is
 * empty. The right text clears both the field and the results.
 */
package com.app.zsha.activity.zuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.ParkingCompanyBean;
import com.app.zsha.biz.zuanshi.ParkingCompanyListBiz;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAParkingCompanySearchActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton left_img_btn;
    private TextView right_tv;
    private EditText et_search;
    /**
     * Shared with the adapter; it is cleared and refilled in place, and every change is followed
     * by notifyDataSetChanged.
     */
    private List<ParkingCompanyBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private XRecyclerView rv;
    /**
     * Used to hide the soft keyboard before a search runs, before leaving, and when the field is
     * cleared.
     */
    private InputMethodManager imm;
    private View empty_view;
    private ParkingCompanyListBiz biz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_parking_company_search);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        empty_view = findViewById(R.id.empty_view);
        ImageView empty_img_view = (ImageView) findViewById(R.id.nomoment_img_layout);
        empty_img_view.setImageResource(R.drawable.manage_quanxian_search);
        left_img_btn = (ImageButton) findViewById(R.id.left_img_btn);
        et_search = (EditText) findViewById(R.id.et_search);
        right_tv = (TextView) findViewById(R.id.right_tv);
        rv = (XRecyclerView) findViewById(R.id.rv);
        left_img_btn.setOnClickListener(this);
        right_tv.setOnClickListener(this);

        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<ParkingCompanyBean>(mContext, R.layout.item_textview, datas) {
            @Override
            protected void convert(ViewHolder holder, final ParkingCompanyBean bean, int position) {
                holder.setText(R.id.tv, bean.store_name + "");
                holder.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The bean must implement Parcelable, or this cast throws
                        // ClassCastException on tap.
                        intent.putExtra("extra:bean", (Parcelable) bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // With pull-to-refresh and load-more both turned off, the list changes only through a
        // search or the clear button.
        rv.setPullRefreshEnabled(false);
        rv.setLoadingMoreEnabled(false);
        rv.setEmptyView(empty_view);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" hides the back button, and deleting it shows the button
                // again, so the back button and typed text are never visible together.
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
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The check uses the trimmed text, so input of only spaces clears the
                        // results without a request. Text that is not blank is sent untrimmed, so
                        // " abc " goes out with its spaces.
                        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                            // A new search replaces the previous results only when onSuccess runs.
                            biz.request(et_search.getText().toString());
                        }
                        // Returning true consumes the search action. Every other editor action
                        // returns false and keeps its default handling.
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    protected void initialize() {

        biz = new ParkingCompanyListBiz(new ParkingCompanyListBiz.Listener() {
            @Override
            public void onSuccess(List<ParkingCompanyBean> beans) {
                // Unlike the company list screen, the empty view is not toggled here. Only the
                // list is refilled.
                datas.clear();
                datas.addAll(beans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error, int errorType) {
                // A failed search shows the error and keeps the previous results on screen.
                ToastUtil.show(mContext, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                finish();
                break;
            case R.id.right_tv:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                // Setting the text to "" also triggers afterTextChanged, which makes the back
                // button visible again.
                et_search.setText("");
                datas.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
