/*
 * The task tab fragment puts 4 into its arguments as "extra:target_id" at construction, so every
 * new instance carries it.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;

/**
 * 知会我的任务：任务列表的第 4 个标签
 */
public class OAMyNotityTaskFragment extends OAMyTaskTabFragment {

    public OAMyNotityTaskFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra:target_id", 4);
        setArguments(bundle);
    }
}
