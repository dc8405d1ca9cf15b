package com.app.zsha.activity;

import com.app.zsha.mine.activity.MyConcemActivity;

/**
 * 我的收藏：即 MyConcemActivity（收藏的商品、文章与城市主体）
 */
public class MyColleteActivity extends MyConcemActivity {
}
