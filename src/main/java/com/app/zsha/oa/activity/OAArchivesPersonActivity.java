package com.app.zsha.oa.activity;

/**
 * 个人档案（级别 0）的列表
 */
public class OAArchivesPersonActivity extends OAArchivesLevelActivity {
}
