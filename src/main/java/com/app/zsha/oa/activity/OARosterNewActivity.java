package com.app.zsha.oa.activity;

/**
 * 名册（工作台“名册”格子与通讯录进入）：即 NewRosterActivity，同样读取 extra:permission、extra:from_where
 */
public class OARosterNewActivity extends NewRosterActivity {
}
