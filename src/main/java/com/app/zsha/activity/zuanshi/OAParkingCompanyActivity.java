/*
 * Shows the list of parking companies and returns the one the user taps to the calling screen as a
 * result. The list is loaded once through ParkingCompanyListBiz with an empty search string.
 * Tapping a row puts the bean into the result intent under "extra:bean" and closes the screen. The
 * title's right button opens the search screen with request code 4, and a bean picked there is
 * passed back under the same key. initialize relies on rv and empty_view being bound in findView,
 * so findView must run first.
 */
package com.app.zsha.activity.zuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.ParkingCompanyBean;
import com.app.zsha.biz.zuanshi.ParkingCompanyListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAParkingCompanyActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private ParkingCompanyListBiz biz;
    /**
     * The adapter holds this same list object, so every update clears and refills it in place and
     * then calls notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<ParkingCompanyBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * Visible only after a successful load that returned no companies; a failed load shows a toast
     * and leaves it as it was.
     */
    private View empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_parking_company);
    }

    @Override
    protected void findView() {
        findViewById(R.id.right_img_btn).setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        empty_view = findViewById(R.id.empty_view);
        ImageView empty_img_view = (ImageView) findViewById(R.id.nomoment_img_layout);
        empty_img_view.setImageResource(R.drawable.manage_quanxian_search);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("选择公司")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<ParkingCompanyBean>(mContext, R.layout.item_textview, datas) {
            @Override
            protected void convert(ViewHolder holder, final ParkingCompanyBean bean, int position) {
                // Appending "" means a null store_name is shown as the text "null" instead of
                // throwing.
                holder.setText(R.id.tv, bean.store_name + "");
                holder.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The bean must implement Parcelable, or this cast throws
                        // ClassCastException when the row is tapped.
                        intent.putExtra("extra:bean", (Parcelable) bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        rv.setAdapter(adapter);

        biz = new ParkingCompanyListBiz(new ParkingCompanyListBiz.Listener() {
            @Override
            public void onSuccess(List<ParkingCompanyBean> beans) {
                datas.clear();
                datas.addAll(beans);
                adapter.notifyDataSetChanged();
                if (datas.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error, int errorType) {
                ToastUtil.show(mContext, error);
            }
        });
        // Sends an empty search string, while the search screen sends the typed text to the same
        // request.
        biz.request("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4 is the request code used to launch the search screen in onClick; if the search is
        // cancelled or returns anything but RESULT_OK, this screen stays open.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // The pick is re-packed under the same key, so the caller reads "extra:bean" whichever
            // screen the choice was made on.
            intent.putExtra("extra:bean", data.getSerializableExtra("extra:bean"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_iv is handled here because this activity is passed to TitleBuilder as the left
            // click listener.
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_img_btn:
                startActivityForResult(new Intent(mContext, OAParkingCompanySearchActivity.class), 4);
                break;
        }
    }
}
