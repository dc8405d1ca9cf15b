/*
 * Lists a résumé's job intentions, one text row each. Tapping a row opens it for editing, a
 * confirmed long press deletes it, and the title bar's right button adds a new one. show rebuilds
 * mList and the adapter together, so a row position indexes the matching entry. The first data
 * comes from extra:info. After returning to this screen, or after a delete, the résumé is fetched
 * again with GetMineResumeBiz and redrawn.
 */
package com.app.zsha.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.DeleteResumeIntentionBiz;
import com.app.zsha.oa.hr.biz.GetMineResumeBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 求职意向列表：点选编辑，长按删除，右上角新增
 */
public class MineResumeModifyIntentionActivity extends BaseActivity {

    private ResumeDetailBean mDetailBean;
    /**
     * Entries behind the rows, in the same order as the adapter's strings.
     */
    private final ArrayList<ResumeDetailBean.IntentionListBean> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private GetMineResumeBiz mGetMineResumeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_intention_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("求职意向").setRightText("新增").setRightOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        ListView listView = (ListView) findViewById(R.id.intention_lv);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The résumé and the tapped entry are both passed; the extra:list_data entry puts
                // the next screen in edit mode.
                startActivity(new Intent(mContext, MineResumeAddHopeJobAcitivity.class)
                        .putExtra("extra:info", mDetailBean).putExtra("extra:list_data", mList.get(position)));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new CustomDialog.Builder(mContext).setTitle("是否删除？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delete(mList.get(position));
                            }
                        }).setNegativeButton(R.string.cancel, (d, w) -> d.dismiss()).create().show();
                // Returning true consumes the long press.
                return true;
            }
        });
        mGetMineResumeBiz = new GetMineResumeBiz(new GetMineResumeBiz.OnListener() {
            @Override
            public void onSuccess(ResumeDetailBean bean) {
                // A null result keeps the rows already shown.
                if (bean != null) {
                    show(bean);
                }
            }

            @Override
            public void onFail(String tag, int errorCode) {
                ToastUtil.show(mContext, tag);
            }
        });
        ResumeDetailBean bean = getIntent().getParcelableExtra("extra:info");
        if (bean != null) {
            show(bean);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on coming back, so changes made on the edit screen appear here.
        mGetMineResumeBiz.request("");
    }

    private void show(ResumeDetailBean bean) {
        mDetailBean = bean;
        // Both lists are cleared before refilling so positions stay aligned; a null intention list
        // leaves the screen empty.
        mList.clear();
        mAdapter.clear();
        if (bean.getIntention_list() != null) {
            mList.addAll(bean.getIntention_list());
        }
        for (ResumeDetailBean.IntentionListBean item : mList) {
            // Row text has job and salary on the first line, and industry, province and city on
            // the second.
            mAdapter.add(item.getJob_name() + "  " + item.getSalary_name() + "\n" + item.getIndustry_name() + "  " + item.getProvince_name() + " " + item.getCity_name());
        }
    }

    private void delete(ResumeDetailBean.IntentionListBean item) {
        new DeleteResumeIntentionBiz(new DeleteResumeIntentionBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                // After a delete the whole résumé is reloaded instead of dropping the row locally.
                mGetMineResumeBiz.request("");
            }

            @Override
            public void onFail(String tag, int errorCode) {
                ToastUtil.show(mContext, tag);
            }
        }).requestdelete(item.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // Without extra:list_data the next screen creates a new entry.
            startActivity(new Intent(this, MineResumeAddHopeJobAcitivity.class).putExtra("extra:info", mDetailBean));
        }
    }
}
