/*
 * The task tab fragment puts 2 into its arguments as "extra:target_id" at construction, so every
 * new instance carries it.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;

/**
 * 交办我的任务：任务列表的第 2 个标签
 */
public class OAMyReciveTaskFragment extends OAMyTaskTabFragment {

    public OAMyReciveTaskFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra:target_id", 2);
        setArguments(bundle);
    }
}
