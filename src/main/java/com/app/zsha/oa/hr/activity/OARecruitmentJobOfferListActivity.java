/*
 * Lists a company's job offers and opens OAJobOfferDetailActivity for the tapped row. The company
 * id comes from the intent and is used twice: in the single list request, and as an extra for the
 * detail screen along with the tapped offer's id. A private adapter draws each offer's name,
 * education and experience, and salary range.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.bean.HotJoinWorkBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The job offers of the company "extra:company_id"; a tap opens the offer.
 */
public class OARecruitmentJobOfferListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Created in findView; it stays empty until the list request succeeds and hands it the offers.
     */
    private JobListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.simple_list_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("招聘职位").build();
        ListView listView = (ListView) findViewById(R.id.list_lv);
        mAdapter = new JobListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", getIntent().getStringExtra("extra:company_id"));
            // Only the first page is requested.
            json.put("page", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(HotJoinWorkBean.class).onSuccessArray(list -> {
            // Replaces whatever the adapter held with the returned offers.
            mAdapter.setDataSource(list);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_HR_JOB_LIST, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current data, which is the last list the server
        // returned.
        HotJoinWorkBean job = mAdapter.getItem(position);
        startActivity(new Intent(this, OAJobOfferDetailActivity.class).putExtra("extra:id", job.id)
                .putExtra("extra:company_id", getIntent().getStringExtra("extra:company_id")));
    }

    /**
     * Reuses a message-box row layout: its title view holds the post name, its content view the
     * education and experience, and its time view the salary range such as "5000-8000".
     */
    private static class JobListAdapter extends BaseAbsAdapter<HotJoinWorkBean> {

        JobListAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // Inflates only when no recycled view is passed; every call rebinds all three texts,
            // so a reused row shows no stale values.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.city_message_box_item, parent, false);
            }
            HotJoinWorkBean job = getItem(position);
            ((TextView) convertView.findViewById(R.id.title_tv)).setText(job.name);
            ((TextView) convertView.findViewById(R.id.content_tv)).setText(job.eduName + " " + job.expName);
            ((TextView) convertView.findViewById(R.id.time_tv)).setText(job.minsalary + "-" + job.maxsalary);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
