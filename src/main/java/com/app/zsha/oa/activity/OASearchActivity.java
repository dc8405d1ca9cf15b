package com.app.zsha.oa.activity;

/**
 * 花名册搜索：即 SearchNewRosterActivity
 */
public class OASearchActivity extends SearchNewRosterActivity {
}
