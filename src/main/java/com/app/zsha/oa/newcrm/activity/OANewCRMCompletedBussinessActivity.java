package com.app.zsha.oa.newcrm.activity;

/**
 * 跟进人 "extra:user_id"（"extra:customername"）的商机：与 OANewCRMPersonBusinessActivity 相同
 */
public class OANewCRMCompletedBussinessActivity extends OANewCRMPersonBusinessActivity {
}
