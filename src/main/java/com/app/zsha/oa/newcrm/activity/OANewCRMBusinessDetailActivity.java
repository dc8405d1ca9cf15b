package com.app.zsha.oa.newcrm.activity;

import com.app.zsha.oa.activity.OACRMBussinessDetailActivity;

/**
 * 商机 "extra:id" 的详情：与 OACRMBussinessDetailActivity 相同
 */
public class OANewCRMBusinessDetailActivity extends OACRMBussinessDetailActivity {
}
