/*
 * Shows one task-library item, fetched by id through OATaskLibraryBiz, and fills in its title,
 * content, pictures, attachments, related remarks, assignees and loop status. startAct passes the
 * id, a type code and a flag as extras, and initialize reads them back. When the type is 3 and the
 * flag is set, the stop, delete and edit controls are wired to OATaskLibraryModifyBiz; otherwise
 * the submit button stays visible and opens the release screen with the loaded bean. The last
 * loaded bean is held in libBean, and the click handlers that need it do nothing until a load has
 * succeeded. Returning from the edit screen under request code 66 triggers a fresh load.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OATaskLibraryBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.biz.OATaskLibraryBiz;
import com.app.zsha.oa.biz.OATaskLibraryModifyBiz;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OATaskDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener {

    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView tv_checker, tv_drawer, tv_publisher;
    /**
     * Backing list for the picture grid. The adapter is handed this same list, and the grid click
     * handler builds its image array from it, so both always see the latest load.
     */
    private ArrayList<String> mPictureDatas;
    private OAPictureAdapter mPictureAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAAnnexAdapter mAnnexAdapter;
    private String mId;
    private OATaskLibraryBiz oaTaskLibraryBiz;
    /**
     * Last bean delivered by a successful load. It stays null until then, which is why the stop,
     * delete, edit and submit handlers check it first.
     */
    private OATaskLibraryBean libBean;
    /**
     * Launch code read from the "TYPE" extra, defaulting to 0. The value 3 switches the screen to
     * the owner controls and hides the submit button.
     */
    private int type;
    private TextView task_btn_submit;
    /**
     * Created only when the type is 3 and the "SHOW" extra is true. Those are also the only cases
     * where llStop, llDelete and llEdit get click listeners, so the handlers that call it cannot
     * run without it.
     */
    private OATaskLibraryModifyBiz modifyBiz;
    private TextView tvStatus;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Owned by this activity but shared by reference with the RecyclerView adapter. Loads
     * therefore change it in place and then call notifyDataSetChanged, rather than replacing the
     * list.
     */
    public List<OATaskRelationBean> relevance_data = new ArrayList<>();

    /**
     * Packs the id, type and flag under the keys "ID", "TYPE" and "SHOW", which initialize reads
     * back. For example, startAct(ctx, "12", 3, true) opens the screen with the owner controls
     * shown.
     */
    public static void startAct(Context context, String id, int type, boolean task_auth) {
        Intent intent = new Intent(context, OATaskDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", type);
        intent.putExtra("SHOW", task_auth);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        // Inflates the layout and builds the title bar. The back text is registered with this
        // activity as listener, so its left_tv id is handled in onClick.
        setContentView(R.layout.activity_oa_task_detail);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("工单详情")
                .setTitleLineVisible(false)
                .build();
    }

    @Override
    protected void findView() {
        // Resolves the views that initialize and the load callback write to. initialize uses
        // task_btn_submit and rv directly, so it relies on these being assigned first.
        mGridPicture = (UnScrollGridView) findViewById(R.id.policy_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.policy_list_annex);
        mTvTitle = (TextView) findViewById(R.id.policy_tv_title);
        mTvContent = (TextView) findViewById(R.id.policy_tv_content);
        tv_publisher = (TextView) findViewById(R.id.tv_publisher);
        tv_drawer = (TextView) findViewById(R.id.tv_drawer);
        tv_checker = (TextView) findViewById(R.id.tv_checker);
        task_btn_submit = (TextView) findViewById(R.id.task_btn_submit);
        rv = findViewById(R.id.rv);
        task_btn_submit.setOnClickListener(this);
        tvStatus = findViewById(R.id.tvStatus);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("ID");
        type = getIntent().getIntExtra("TYPE", 0);
        // Only type 3 hides the submit button. The owner controls then appear only if the caller
        // also passed true under "SHOW"; otherwise neither the controls nor the submit button are
        // shown.
        if (type == 3) {
            task_btn_submit.setVisibility(View.GONE);
            boolean flag = getIntent().getBooleanExtra("SHOW", false);
            if (flag) {
                findViewById(R.id.llMine).setVisibility(View.VISIBLE);
                findViewById(R.id.llStop).setOnClickListener(this);
                findViewById(R.id.llDelete).setOnClickListener(this);
                findViewById(R.id.llEdit).setOnClickListener(this);
                modifyBiz = new OATaskLibraryModifyBiz(new OATaskLibraryModifyBiz.OnCallbackListener() {

                    @Override
                    public void onSuccess() {
                        // Both owner actions report back here. A type of 1 on the modify biz ends
                        // the screen. Any other type is treated as a status change and flips
                        // loop_status locally instead of reloading, for example 1 becomes 2 and
                        // the label switches to "启动" with the start icon.
                        if (modifyBiz.type == 1)
                            finish();
                        else {
                            Drawable drawable;
                            if (libBean.loop_status == 1) {
                                libBean.loop_status = 2;
                                tvStatus.setText("启动");
                                tvStatus.setTextColor(Color.parseColor("#21d66d"));
                                drawable = mContext.getResources().getDrawable
                                        (R.drawable.ic_loop_start);
                            } else {
                                libBean.loop_status = 1;
                                tvStatus.setText("停止");
                                tvStatus.setTextColor(Color.parseColor
                                        ("#ff943e"));
                                drawable = mContext.getResources().getDrawable
                                        (R.drawable.ic_loop_stop);
                            }

                            // setCompoundDrawables draws a drawable using its own bounds, so the
                            // bounds are set to the minimum size first. Without them the icon
                            // would not appear.
                            drawable.setBounds(0, 0, drawable
                                    .getMinimumWidth(), drawable
                                    .getMinimumHeight());
                            tvStatus.setCompoundDrawables(drawable, null, null, null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUtil.show(mContext, msg);
                    }
                });
            }
        }
        // The picture and attachment adapters start with empty lists and are refilled by each
        // load. setOnItemClickListener is registered on both views, and onItemClick tells them
        // apart by comparing the parent.
        mPictureDatas = new ArrayList<String>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);

        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mListAnnex.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);


        // Nested scrolling is turned off so the relation list scrolls with its parent instead of
        // on its own. Each row shows only the remark of its OATaskRelationBean.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OATaskRelationBean>(mContext, R.layout.item_relation_text,
                relevance_data) {
            @Override
            protected void convert(ViewHolder viewHolder, OATaskRelationBean item, int position) {
                viewHolder.setText(R.id.tv, item.remark);
            }
        };

        rv.setAdapter(adapter);

        // Only the bean overload of onSuccess does any work; the no-argument overload is empty. A
        // failure only shows the message, so fields from an earlier load stay on screen.
        oaTaskLibraryBiz = new OATaskLibraryBiz(new OATaskLibraryBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onSuccess(OATaskLibraryBean bean) {
                // libBean is assigned even when the bean is null. In that case the guarded click
                // handlers go back to doing nothing, while the views keep their previous contents.
                libBean = bean;
                if (bean != null) {
                    mTvTitle.setText(bean.title);
                    mTvContent.setText(bean.content);

                    // Pictures are replaced on every load. A missing or empty list clears
                    // whatever was shown before.
                    mPictureDatas.clear();
                    if (bean.pic != null && bean.pic.size() > 0) {
                        for (String url : bean.pic) {
                            mPictureDatas.add(url);
                        }
                    }
                    mPictureAdapter.setDataSource(mPictureDatas);
                    // With no attachments the attachment section is hidden, and it shows again
                    // when a later load brings some.
                    if (bean.attach != null && bean.attach.size() > 0) {
                        findViewById(R.id.line_annex).setVisibility(View.VISIBLE);
                        mAnnexDatas.clear();
                        mAnnexDatas.addAll(bean.attach);
                        mAnnexAdapter.setDataSource(mAnnexDatas);
                    } else {
                        findViewById(R.id.line_annex).setVisibility(View.GONE);
                    }
                    // Only levels 1 to 5 set a color and icon on the title. Any other level leaves
                    // whatever color and icon the title already had.
                    switch (bean.task_level) {
                        case 1:
                            mTvTitle.setTextColor(Color.parseColor("#ef5b5c"));
                            Drawable drawable = mContext.getResources().getDrawable
                                    (R.drawable.icon_task_s);
                            drawable.setBounds(0, 0, drawable
                                    .getMinimumWidth(), drawable
                                    .getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 2:
                            mTvTitle.setTextColor(Color.parseColor("#fda23a"));
                            Drawable drawable0 = mContext.getResources().getDrawable
                                    (R.drawable.icon_task_a);
                            drawable0.setBounds(0, 0, drawable0
                                    .getMinimumWidth(), drawable0
                                    .getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable0, null, null, null);

                            break;
                        case 3:
                            mTvTitle.setTextColor(Color.parseColor("#dd59f1"));
                            Drawable drawable1 = mContext.getResources().getDrawable
                                    (R.drawable.icon_task_b);
                            drawable1.setBounds(0, 0, drawable1
                                    .getMinimumWidth(), drawable1
                                    .getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable1, null, null, null);

                            break;
                        case 4:
                            mTvTitle.setTextColor(Color.parseColor("#5cb5f2"));
                            Drawable drawable2 = mContext.getResources().getDrawable
                                    (R.drawable.icon_task_c);
                            drawable2.setBounds(0, 0, drawable2
                                    .getMinimumWidth(), drawable2
                                    .getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable2, null, null, null);
                            break;
                        case 5:
                            mTvTitle.setTextColor(Color.parseColor("#50d76a"));
                            Drawable drawable3 = mContext.getResources().getDrawable
                                    (R.drawable.icon_task_d);
                            drawable3.setBounds(0, 0, drawable3
                                    .getMinimumWidth(), drawable3
                                    .getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable3, null, null, null);
                            break;
                    }
                    // Starts empty so that an unknown task_type adds no suffix to the title and
                    // leaves the checker line unchanged.
                    String type2 = "";
                    switch (bean.task_type) {
                        case 1:
                            // Types 1 and 2 list the receiving members by swapping each comma in
                            // task_get_members for "、", so "A,B" is shown as "A、B".
                            tv_checker.setText("领取人：" + bean.task_get_members.replace(",", "、"));
                            type2 = "（公司工单）";
                            break;
                        case 2:
                            tv_checker.setText("领取人：" + bean.task_get_members.replace(",", "、"));
                            type2 = "（部门工单）";
                            break;
                        case 3:
                            tv_checker.setText("参与部门：" + bean.department_title);
                            type2 = "（指定部门工单）";
                            break;
                        case 4:
                            // Joins the participant names with "、" and then trims the trailing
                            // separator. For example, A and B first become "A、B、" and then "A、B".
                            // With no participants the string stays empty and only the label is
                            // shown.
                            String names = "";
                            if (bean.partin != null) {
                                for (OATaskLibraryBean.PartinBean btb : bean.partin) {
                                    names += btb.name + "、";
                                }
                            }
                            if (names.length() > 0) {

                                names = names.substring(0, names.length() - 1);
                            }
                            tv_checker.setText("参与人：" + names);
                            type2 = "（指定个人工单）";
                            break;
                    }

                    // The title is set here a second time, now with the type suffix added, which
                    // overwrites the plain text set earlier in this callback.
                    mTvTitle.setText(bean.title + type2);
                    tv_publisher.setText("发布人：" + bean.creator);
                    tv_drawer.setText("审核人：" + bean.checker);

                    // The list is cleared on every load, so a reload after editing does not
                    // duplicate rows, and its section shows whenever the reload brings some.
                    relevance_data.clear();
                    if (bean.relevance_data != null && bean.relevance_data.size() > 0) {
                        relevance_data.addAll(bean.relevance_data);
                        findViewById(R.id.llR).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.llR).setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();

                    Drawable drawable;
                    // The label shows the action that a tap on llStop would perform: status 1
                    // shows "停止" with the stop icon, and any other status shows "启动" with the
                    // start icon. The modify callback keeps the same mapping when it flips the
                    // status.
                    if (bean.loop_status == 1) {
                        tvStatus.setText("停止");
                        tvStatus.setTextColor(Color.parseColor("#ff943e"));
                        drawable = mContext.getResources().getDrawable
                                (R.drawable.ic_loop_stop);
                    } else {
                        tvStatus.setText("启动");
                        tvStatus.setTextColor(Color.parseColor("#21d66d"));
                        drawable = mContext.getResources().getDrawable
                                (R.drawable.ic_loop_start);
                    }
                    drawable.setBounds(0, 0, drawable
                            .getMinimumWidth(), drawable
                            .getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable, null, null, null);
                    // The task_auth preference is read from SPUtils on every load. Outside type 3,
                    // the submit button is hidden when that flag is false and the level is 1 or 3.
                    // Nothing in this callback makes the button visible again.
                    boolean auth = (boolean) SPUtils.get(mContext, "task_auth", false);
                    if (type != 3) {
                        if (!auth && (bean.task_level == 1 || bean.task_level == 3))
                            task_btn_submit.setVisibility(View.GONE);
                    }
                }
            }
        });
        oaTaskLibraryBiz.getData(mId);
    }

    /**
     * Handles clicks on both the attachment list and the picture grid, which share this listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListAnnex) {
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            // A download starts only when the attachment has both a non-empty url and a non-empty
            // name, since DownloadUtil is given both.
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DownloadUtil.getInstance(this).start(bean.name, bean.url);
            }
        }
        if (parent == mGridPicture) {
            if (mPictureDatas != null && mPictureDatas.size() > 0) {
                // Copies the current pictures into an array for ImagePagerActivity and passes the
                // tapped position as the start index. For example, tapping the second of three
                // images sends index 1.
                String[] imageUrls = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    imageUrls[i] = mPictureDatas.get(i);
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload after returning from the edit screen
        if (requestCode == 66) {
            // Reloads with the same id. The load callback clears the picture and relation lists
            // before refilling them, so a reload does not duplicate rows.
            oaTaskLibraryBiz.getData(mId);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            // The confirmation dialog cannot be cancelled, so the user must choose either confirm
            // or cancel. Confirming calls delete with the current type, which is always 3 here
            // because this control is only wired for that type.
            case R.id.llDelete:
                if (libBean != null) {
                    new CustomDialog.Builder(mContext)
                            .setCancelable(false)
                            .setMessage("删除后，该工单从下月开始就不再\n继续循环发布，且该工单将被\n删除，是否确认删除该循环工单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    modifyBiz.delete(mId, type);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case R.id.llEdit:
                if (libBean != null) {
                    // Opened for a result with request code 66, the same code that
                    // onActivityResult matches to trigger a reload.
                    intent = new Intent(mContext, OATaskReleaseEditActivity.class);
                    intent.putExtra("extra:type_id", libBean.task_type);
                    intent.putExtra("extra:id", mId);
                    startActivityForResult(intent, 66);
                }
                break;
            case R.id.llStop:
                if (libBean != null) {
                    String msg;
                    // The message and the requested status both follow the current loop_status: 1
                    // asks for confirmation to stop and sends 2, and any other value asks to
                    // restart and sends 1. The local state changes only when the modify callback
                    // reports success.
                    if (libBean.loop_status == 1) {
                        msg = "停止后，该工单从下个月开始\n就不再继续循环发布，是否确认\n停止该循环工单？";
                    } else {
                        msg = "重新启动后，该工单将从下个月开始\n循环，是否确认重新启用此工单？";
                    }
                    new CustomDialog.Builder(mContext)
                            .setCancelable(false)
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    int status;
                                    if (libBean.loop_status == 1) {
                                        status = 2;
                                    } else {
                                        status = 1;
                                    }
                                    modifyBiz.changeStatus(mId, status);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case R.id.task_btn_submit:
                // Submitting needs the loaded bean, because the release screen receives its
                // task_type and the whole bean along with the id.
                if (libBean == null) return;
                intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                intent.putExtra("extra:id", mId);
                intent.putExtra("extra:type_id", libBean.task_type);
                intent.putExtra("extra:bean", libBean);
                startActivity(intent);
                break;
        }
    }
}
