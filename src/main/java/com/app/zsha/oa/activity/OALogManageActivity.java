/*
 * Shows a grid of log categories built from the oa_log_manage string array, with a matching icon
 * in each cell, and opens OALogQueryActivity for the tapped cell. The cell's position is passed as
 * the "extra:status" int, so the order of the string array decides which status each category
 * sends.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OALogManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView mGridView;

    private String[] mItems;
    /**
     * Icons by position, read alongside mItems; the string array may hold at most three entries,
     * since getView reads mIcon[position] for every cell.
     */
    private int[] mIcon = new int[]{R.drawable.oa_icon_daily, R.drawable.oa_icon_weekly, R.drawable.oa_icon_monthly};

    @Override
    protected void onCreate(Bundle savedInstanceState, String firstTag) {
        setContentView(R.layout.oa_activity_log_mamage);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.log_management).setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.log_grid);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mItems = getResources().getStringArray(R.array.oa_log_manage);
        mGridView.setAdapter(new MyAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }


    /**
     * Cell count comes from the string array length, with text and icon both looked up by
     * position.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent; a ViewHolder caching the two child views is stored as
                // the tag so recycled cells skip findViewById.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_log_manage, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_img);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setImageResource(mIcon[position]);
            holder.text.setText(mItems[position]);
            return convertView;
        }

        /**
         * Returns null here and 0 from getItemId, so click handling relies on the position alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            private ImageView image;
            private TextView text;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Positions 0, 1 and 2 match the daily, weekly and monthly icons in mIcon, and that same
        // position is sent as the status.
        bundle.putInt("extra:status", position);
        startIntent(OALogQueryActivity.class, bundle);
    }
}
