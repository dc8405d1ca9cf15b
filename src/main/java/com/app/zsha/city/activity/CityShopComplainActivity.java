/*
 * Lets the user pick one complaint category for a shop before writing the reason. The categories
 * come from a string array and are shown with exactly one marked as checked, starting with the
 * first. Tapping a row moves the check and records the category as its 1-based position. "Next"
 * writes that value into the ComplainBean passed in and forwards the bean to
 * CityShopComplainReasonActivity, closing this screen.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.RongPersonSettingCompalinAdapter;
import com.app.zsha.bean.Compalin;
import com.app.zsha.city.bean.ComplainBean;

import java.util.ArrayList;
import java.util.List;

/**
* @category 同城-店铺-投诉类别
*
*/
public class CityShopComplainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private RongPersonSettingCompalinAdapter mAdapter;
    private Compalin mCompalin;
    private List<Compalin> mCompalins;
    /**
     * Category sent with the complaint as a 1-based string; "1" matches the first row being
     * pre-checked.
     */
    private String mComplainTypeId = "1";
    private ComplainBean mComplainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.rong_person_setting_complain_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.lv);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The same ComplainBean travels on to the reason screen with its type filled in.
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");

        mAdapter = new RongPersonSettingCompalinAdapter(this);
        mListView.setAdapter(mAdapter);

        mCompalins = new ArrayList<>();
        for (int i = 0; i < getResources().getStringArray(R.array.rong_compalin_array).length; i++) {
            Compalin compalin = new Compalin();
            compalin.name = getResources().getStringArray(R.array.rong_compalin_array)[i];
            // Ids are the 0-based row positions as strings, which refreshView and onItemClick
            // depend on.
            compalin.id = "" + i;
            if (i == 0) {
                compalin.check = 1;
            } else {
                compalin.check = 0;
            }
            mCompalins.add(compalin);
        }
        mAdapter.setDataSource(mCompalins);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mCompalin = (Compalin) adapterView.getItemAtPosition(position);
        refreshView(mCompalin);
        // Converts the 0-based id to the 1-based type, for example a tap on the third row with id
        // "2" gives "3".
        mComplainTypeId = ""+(Integer.valueOf(mCompalin.id)+1);
    }

    /**
     * Marks only the row whose id equals its index as checked and clears all others, then redraws
     * the list.
     */
    private void refreshView(Compalin compalin) {
        for (int i = 0; i < mCompalins.size(); i++) {
            if (compalin.id.equals("" + i)) {
                mCompalins.get(i).check = 1;
            } else {
                mCompalins.get(i).check = 0;
            }
        }
        mAdapter.setDataSource(mCompalins);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_tv) {
            mComplainBean.type = mComplainTypeId;
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:complain_data", mComplainBean);
            startIntent(CityShopComplainReasonActivity.class,bundle);
            finish();
        }
    }
}
