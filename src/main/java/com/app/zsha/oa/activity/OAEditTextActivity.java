package com.app.zsha.oa.activity;

/**
 * 文本查看/编辑（extra:content）：即 InputTextActivity
 */
public class OAEditTextActivity extends InputTextActivity {
}
