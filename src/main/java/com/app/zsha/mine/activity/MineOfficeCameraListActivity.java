/*
 * Reuses the company camera list screen as it is and swaps only its request parameters, building
 * them for the company given in the "companyid" extra.
 */
package com.app.zsha.mine.activity;

import com.app.zsha.oa.activity.OaCameraListActivity;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONObject;

/**
 * 某公司的办公视野列表（"companyid"），与公司摄像头列表相同
 */
public class MineOfficeCameraListActivity extends OaCameraListActivity {

    @Override
    protected JSONObject params() {
        return DataManager.INSTANCE.getKeyAndCompanyId(getIntent().getStringExtra("companyid"));
    }
}
