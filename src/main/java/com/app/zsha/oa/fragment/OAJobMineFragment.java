/*
 * Shows a fixed layout whose only behaviour is a back button that finishes the host activity;
 * initialize and onClick do nothing.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;

public class OAJobMineFragment extends BaseFragment {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_job_mine, container, false);
    }

    @Override
    protected void findView() {
       // Finishing the activity also tears down every fragment it hosts, not only this one.
       findViewById(R.id.left_img_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               getActivity().finish();
           }
       });
    }

    @Override
    protected void initialize() {

        
    }



    @Override
    public void onClick(View v) {
        
    }
}
