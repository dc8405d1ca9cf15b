/*
 * Lists the hot bloggers of one category and opens the personal page of the one tapped. findView
 * builds an inline adapter that shows each KnowHotWeiboBean's nickname and avatar, and attaches it
 * to the list. initialize requests the bloggers for the category passed as IntentConfig.TYPE and
 * replaces the adapter's data with the reply. onItemClick maps the tapped position back to the
 * adapter item and sends its memberId to PersonalMainPageAcivity.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.KnowHotWeiboBean;
import com.app.zsha.biz.KnowHotBoZhuBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.ViewHolder;

import java.util.List;

/**
 * 某分类的全部热门博主，点一位进入其主页
 */
public class HotBoZhuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared by the list and onItemClick, so a position from the list indexes the same data
     * source.
     */
    private BaseAbsAdapter<KnowHotWeiboBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.hot_bozhu_activity);
    }

    @Override
    protected void findView() {
        // One loader serves every row, created once outside getView.
        final ImageLoader imageLoader = new ImageLoader(this);
        mAdapter = new BaseAbsAdapter<KnowHotWeiboBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated only when the list has none to recycle; a recycled row just
                // gets new text and a new image.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
                }
                KnowHotWeiboBean bean = getItem(position);
                ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(bean.nickname);
                imageLoader.DisplayImage(bean.avatar, (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
                return convertView;
            }
        };
        ListView listView = (ListView) findViewById(R.id.bozhu_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("热门博主").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        new KnowHotBoZhuBiz(new KnowHotBoZhuBiz.OnCallBackListener() {
            @Override
            public void onSuccess(List<KnowHotWeiboBean> subColume) {
                mAdapter.setDataSource(subColume);
            }

            @Override
            public void onFail(String info, int status) {
                ToastUtil.show(HotBoZhuActivity.this, info);
            }
        }).request(getIntent().getIntExtra(IntentConfig.TYPE, 0), 100, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the click position equals the adapter
        // position.
        Intent intent = new Intent(this, PersonalMainPageAcivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID, mAdapter.getItem(position).memberId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
