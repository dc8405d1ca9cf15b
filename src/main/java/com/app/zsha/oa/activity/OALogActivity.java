package com.app.zsha.oa.activity;

/**
 * The log module: the log list and its statistics. isRefresh marks that a log changed elsewhere.
 */
public class OALogActivity extends OALogStatisticalIndexActivity {

    public static boolean isRefresh = false;
}
