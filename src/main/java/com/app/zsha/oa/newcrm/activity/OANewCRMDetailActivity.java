package com.app.zsha.oa.newcrm.activity;

import com.app.zsha.oa.activity.OACRMDetailAcitivity;

/**
 * 客户 "extra:user_id" 的详情与商机：与 OACRMDetailAcitivity 相同
 */
public class OANewCRMDetailActivity extends OACRMDetailAcitivity {
}
