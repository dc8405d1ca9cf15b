package com.app.zsha.oa.activity;

/**
 * 搜索日志：全部类型，按标题筛选
 */
public class OALogSearchListActivity extends OALogQueryActivity {
}
