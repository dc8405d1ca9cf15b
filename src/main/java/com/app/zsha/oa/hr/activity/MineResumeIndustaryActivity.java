/*
 * Lets the user pick expected industries from a server list and returns the choice to the caller.
 * initialize reads previously chosen ids from "extra:id", fetches all industries through
 * GetIndustaryBiz, and pre-marks the matching ones before handing the list to the adapter. The
 * save button then collects every marked item into a comma-joined id string and a bar-joined name
 * string, and finishes with RESULT_OK.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.SpacesItemDecoration;
import com.app.zsha.R;
import com.app.zsha.oa.hr.adapter.HopIndustaryAdapter;
import com.app.zsha.oa.hr.bean.ResumeIndustaryBean;
import com.app.zsha.oa.hr.biz.GetIndustaryBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择期望行业
 **/

public class MineResumeIndustaryActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mEasyRecyclerView;
    private HopIndustaryAdapter mAdapter;

    private GetIndustaryBiz mGetIndustaryBiz;
    private ResumeIndustaryBean mdetailbean;

    private String oldids;
    /**
     * Starts as an empty list, so saving before the fetch returns yields no extras. It is later
     * replaced by the fetched list, the same objects the adapter shows.
     */
    private List<ResumeIndustaryBean> mdatalist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_mine_resume_industary);
        // The back image and the "保存" text both report to this activity, and onClick matches them
        // by left_iv and right_tv.
        TitleBuilder titleBuilder=new TitleBuilder(this).setLeftImage(R.drawable.back_btn).
                setLeftOnClickListener(this).setTitleText("选择期望行业").setRightText("保存")
                .setRightOnClickListener(this);
        titleBuilder.build();

    }

    @Override
    protected void findView() {

        mEasyRecyclerView= (RecyclerView) findViewById(R.id.hope_industary_rc);
        // A four-column vertical staggered grid lays out the industry tags.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mEasyRecyclerView.setLayoutManager(layoutManager);
        mEasyRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        mAdapter=new HopIndustaryAdapter(this);
        mEasyRecyclerView.setAdapter(mAdapter);

    }



    @Override
    protected void initialize() {

        // Comma-separated ids from the caller. A null or empty value leaves nothing preselected.
        oldids=getIntent().getStringExtra("extra:id");

        //获取行业数据
        mGetIndustaryBiz=new GetIndustaryBiz(new GetIndustaryBiz.OnListener() {
            @Override
            public void onSuccess(List<ResumeIndustaryBean> list) {
                if(list!=null&&list.size()>0){
                    if(!TextUtils.isEmpty(oldids)){
                        for (ResumeIndustaryBean item : list) {

                            // Each fetched item is compared against every old id. For example,
                            // oldids "3,7" marks the items with id 3 and 7 and leaves the rest as
                            // they came.
                            String[] sourceStrArray = oldids.split(",");
                            if(sourceStrArray!=null&&sourceStrArray.length>0){
                                for (int i = 0; i < sourceStrArray.length; i++) {
                                    if(sourceStrArray[i].equals(item.getId())){
                                        item.setIsselected(true);
                                    }
                                }
                            }
                        }
                    }
                    // An empty or null list skips this block, so the adapter keeps whatever it
                    // already had.
                    mdatalist=list;
                    mAdapter.setData(mdatalist);
                }
            }

            @Override
            public void onFail(String error, int code) {
                // Failure only shows the error text, and the list stays as it was.
                ToastUtil.show(MineResumeIndustaryActivity.this,error);
            }
        });

        mGetIndustaryBiz.request();

     }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_iv:
                finish();
                break;

            case R.id.right_tv:
                ///保存求职意向行业
                StringBuilder mcurrentid=new StringBuilder();
                StringBuilder mcurrentname=new StringBuilder();
                for (ResumeIndustaryBean bean : mdatalist) {
                    if(bean.isIsselected()){
                        mcurrentid.append(bean.getId()).append(",");
                        mcurrentname.append(bean.getName()).append("|");
                    }
                }
                //传递数据回上个界面
                Intent intent=new Intent(this,MineResumeAddHopeJobAcitivity.class);
                // With nothing selected, neither extra is put, yet the result is still RESULT_OK
                // with an intent carrying no extras.
                if(mcurrentid.length()>0) {
                    intent.putExtra("extra:id", mcurrentid.substring(0, mcurrentid.length() - 1).toString());
                }
                if(mcurrentname.length()>0) {
                    intent.putExtra("extra:name", mcurrentname.substring(0, mcurrentname.length() - 1).toString());
                }
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }



}
