/*
 * Lists the phone's contacts as read by ContactUtil and acts on a tap in one of two modes, chosen
 * by the boolean "extra:status". When it is true, the tapped contact's number and name go back
 * with RESULT_OK and the screen closes. Otherwise the dialer opens with the number filled in and
 * this screen stays open.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.SearchListAdapter;
import com.app.zsha.bean.Contact;
import com.app.zsha.utils.ContactUtil;
import com.app.zsha.utils.TitleBuilder;

/**
 * 手机通讯录：extra:status 为 true 时选择联系人并返回号码和姓名，否则点选后进入拨号
 */
public class PhoneContactActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SearchListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.phone_contact_activity);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.contact_lv);
        mAdapter = new SearchListAdapter(this, getWindow().getDecorView());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("通讯录").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        // Reading contacts throws SecurityException without the contacts permission. The exception
        // is only printed, and the list is then not filled.
        try {
            mAdapter.setDataSource(ContactUtil.getContacts(this));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contact contact = mAdapter.getItem(position);
        // The extra defaults to false, so a caller that passes nothing gets the dial mode.
        if (getIntent().getBooleanExtra("extra:status", false)) {
            Intent data = new Intent();
            data.putExtra("extra:phone_num", contact.getPhoneNum());
            data.putExtra("extra:phone_name", contact.getName());
            setResult(RESULT_OK, data);
            finish();
        } else {
            // ACTION_DIAL only opens the dialer with "tel:" plus the number; the user still has to
            // place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhoneNum())));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
