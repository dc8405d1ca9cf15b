/*
 * Inflates the home gallery layout and does nothing else; it binds no views, handles no clicks and
 * loads no data.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;

/**
 * 家主页：相册页（暂无内容）
 */
public class HomeGalleryFragment extends BaseFragment {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_gallery, container, false);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
