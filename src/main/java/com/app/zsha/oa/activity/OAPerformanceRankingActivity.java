package com.app.zsha.oa.activity;

/**
 * 某月的绩效排行（由均值与历史第一打开）：同绩效排行页。
 */
public class OAPerformanceRankingActivity extends OAPerformanceRankActivity {
}
