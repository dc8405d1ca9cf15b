package com.app.zsha.shop.activity;

import com.app.zsha.oa.activity.SelectMembersNoticeListActivity;

/**
 * 店铺里选知会人：与公司选知会人相同的页面与参数
 */
public class MyShopSelectNoticeListActivity extends SelectMembersNoticeListActivity {
}
