package com.app.zsha.oa.activity;

/**
 * 家主页“记账”：与公司账目同一页面，按当前 company_id（家所属）统计
 */
public class OAFinanceActivity extends OAFinanceIndexActivity {
}
