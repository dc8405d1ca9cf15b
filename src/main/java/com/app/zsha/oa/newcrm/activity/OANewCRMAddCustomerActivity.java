package com.app.zsha.oa.newcrm.activity;

import com.app.zsha.oa.activity.OACRMAddCustomerActivity;

/**
 * 新建或编辑客户：与 OACRMAddCustomerActivity 相同
 */
public class OANewCRMAddCustomerActivity extends OACRMAddCustomerActivity {
}
