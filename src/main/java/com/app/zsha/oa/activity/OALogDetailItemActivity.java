/*
 * Shows one daily, weekly or monthly log entry with its comments, and lets its author edit or
 * delete it. findView reads the log bean and company id from the intent, titles the screen by log
 * type and hides edit and delete when the viewer is not the author. initialize loads the detail
 * through OALogDetailDataBiz, which fills the header and the comment list. OALogCommentDelBiz
 * reloads the detail after a comment is removed. OALogControlBiz carries out delete and edit and
 * reports back through this activity's onSuccess and onFailure. When the user leaves normally, the
 * list screens are flagged to reload.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.adapter.OaDetailCommentItemAdapter;
import com.app.zsha.oa.bean.OALogCommentBean;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.bean.OALogPeopleDetailsBean;
import com.app.zsha.oa.biz.OALogCommentDelBiz;
import com.app.zsha.oa.biz.OALogControlBiz;
import com.app.zsha.oa.biz.OALogDetailDataBiz;
import com.app.zsha.oa.fragment.OALogDetailDailyFragment;
import com.app.zsha.oa.fragment.OALogDetailMonthFragment;
import com.app.zsha.oa.fragment.OALogDetailWeeklyFragment;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作日志 日 - 周 - 月 详情
 */
public class OALogDetailItemActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, OALogControlBiz.Callback {
    /**
     * Intent key for the OALogDetailListBean. findView dereferences the bean directly, so callers
     * must always supply it.
     */
    public static final String EXTRA_COME_FROM = "come_from";
    /**
     * Static flag that lets another screen ask for a reload. onResume consumes it, and onSuccess
     * reads it to choose between reloading and closing.
     */
    public static boolean isRefresh = false;

    //control variables
    private View headerView;
    private ImageView leftImgBtn;
    private EditText title;
    private EditText content;
    private TextView delBtn;
    private TextView editBtn;
    private TextView commentBtn;
    private TextView timeTv;
    private ListView mRefreshListView;
    private OAEmptyView mEmptyView;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OaDetailCommentItemAdapter oaDetailCommentItemAdapter;
    private LinearLayout sendEditLay;
    private LinearLayout editBtnLay;
    private View editLine;
    private View editBottomLine;
    private View otherLayLine;
    private LinearLayout otherLay;

    //common variables
    private boolean showEdit = false;
    private int mPage = 1;
    private int sLimit = 50;
    private OALogDetailListBean bean;
    private String mCompanyId;
    List<OALogCommentBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String phoneNumber) {
        setContentView(R.layout.activity_oalog_detail_item);
    }

    @Override
    protected void findView() {
        bean = getIntent().getParcelableExtra(EXTRA_COME_FROM);
        mCompanyId = getIntent().getStringExtra("extra:company_id");

        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this);
        // Type 1 is titled 日志, 2 周志 and 3 月志. Any other type builds the bar with no title text.
        if (bean.getType() == 1) {
            builder.setTitleText("日志");
        } else if (bean.getType() == 2) {
            builder.setTitleText("周志");
        } else if (bean.getType() == 3) {
            builder.setTitleText("月志");
        }
        builder.build();

        leftImgBtn = (ImageView) findViewById(R.id.left_img_btn);
        leftImgBtn.setOnClickListener(this);

        mRefreshListView = (ListView) findViewById(R.id.list);
        // The header holds the log itself and is inflated with no parent. It scrolls above the
        // comments as the list's header row.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_oalog_detail_item_header, null);
        timeTv = (TextView) headerView.findViewById(R.id.time);
        title = (EditText) headerView.findViewById(R.id.title);
        content = (EditText) headerView.findViewById(R.id.content);
        delBtn = (TextView) headerView.findViewById(R.id.delBtn);
        editBtn = (TextView) headerView.findViewById(R.id.editBtn);
        commentBtn = (TextView) headerView.findViewById(R.id.commentBtn);
        editBtnLay = (LinearLayout) headerView.findViewById(R.id.editBtnLay);
        otherLay = (LinearLayout) headerView.findViewById(R.id.otherLay);
        editLine = headerView.findViewById(R.id.editLine);
        editBottomLine = headerView.findViewById(R.id.editBottomLine);
        otherLayLine = headerView.findViewById(R.id.otherLayLine);
        editBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        sendEditLay = (LinearLayout) findViewById(R.id.sendEditLay);
        sendEditLay.setOnClickListener(this);
        mEmptyView = new OAEmptyView(this);

        // Same text comparison of ids as the list screen: a bean member id of 42 matches only a
        // user member_id of "42". Non-authors lose delete and edit but keep comment.
        if (!App.getInstance().getUserInfo().member_id.equals(bean.getMember_id() + "")) {
            delBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialize() {
        // The header is added before setAdapter, which older ListView versions require.
        mRefreshListView.addHeaderView(headerView);
        oaDetailCommentItemAdapter = new OaDetailCommentItemAdapter(this);
        mRefreshListView.setAdapter(oaDetailCommentItemAdapter);

        // Both fields stay read-only until showEditView enables them.
        content.setEnabled(false);
        title.setEnabled(false);

        addPictureFragment();
        addAnnexFragment();

        oaLogControlBiz = new OALogControlBiz(this);

        oaLogDetailDataBiz = new OALogDetailDataBiz(new OALogDetailDataBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OALogPeopleDetailsBean bean) {
                // The server time is in seconds and is multiplied by 1000 for milliseconds, so 60
                // becomes 60000.
                long timemillis = (long) (bean.getTime() * 1000.0F);
                timeTv.setText(OATimeUtils.getTime(timemillis, "yyyy-MM-dd HH:mm"));
                title.setText(bean.getTitle());
                content.setText(bean.getDescription());
                otherLay.setVisibility(View.VISIBLE);
                // The divider above the attachments shows only when files exist. When there are
                // neither pictures nor files, its visibility is left as it was.
                if (bean.getPics().size() > 0 || bean.file.size() > 0) {
                    if (bean.file.size() > 0) {
                        otherLayLine.setVisibility(View.VISIBLE);
                    } else {
                        otherLayLine.setVisibility(View.GONE);
                    }
                }
                mPictureFragment.setDetailData((ArrayList) bean.getPics());
                mAnnexFragment.setDetailData(bean.file);
                // Comments present add 20 pixels of bottom padding under the action row; with
                // none, the padding is zero.
                if (bean.getComment().size() == 0) {
                    editBtnLay.setPadding(0, 0, 0, 0);
                } else {
                    editBtnLay.setPadding(0, 0, 0, 20);
                }
                oaDetailCommentItemAdapter.setDatalist(bean.getComment(), true);
            }

            @Override
            public void onFailure(final String msg, int errorCode) {
                ToastUtil.show(OALogDetailItemActivity.this, msg + "");
                // A failure whose message contains 删除 closes the screen after two seconds. The
                // wait runs on its own thread so the sleep does not block the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (msg.contains("删除")) {
                                Thread.sleep(2000);
                                finish();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        // First load. Every later reload sends the same four values: id, type, member id and
        // company id, all as Strings.
        oaLogDetailDataBiz.request(String.valueOf(bean.getId()), String.valueOf(bean.getType()), String.valueOf(bean.getMember_id()), mCompanyId);

        // After a comment is deleted, the whole detail is reloaded to refresh the comment list.
        // A failure shows the server's message.
        oaLogCommentDelBiz = new OALogCommentDelBiz(new OALogCommentDelBiz.Callback() {
            @Override
            public void onSuccess() {
                oaLogDetailDataBiz.request(String.valueOf(bean.getId()), String.valueOf(bean.getType()), String.valueOf(bean.getMember_id()), mCompanyId);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(OALogDetailItemActivity.this, msg + "");
            }
        });
    }

    private void addPictureFragment() {
        // Shows the log's pictures in log_picture_container; showEditView later switches it to
        // edit mode.
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }

    private void addAnnexFragment() {
        // The attachment list goes into log_header_container; editLog later reads its list back.
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment)
                .commit();
    }

    private OALogCommentDelBiz oaLogCommentDelBiz;

    /**
     * Only works after initialize has created oaLogCommentDelBiz. On success, the whole detail is
     * requested again.
     */
    public void delLogComment(String id) {
        oaLogCommentDelBiz.delLogComment(id);
    }


    /**
     * Unlocks title and content and puts both fragments into edit mode. It also swaps the action
     * row for the send bar and empties the comment list while editing.
     */
    private void showEditView() {
        content.setEnabled(true);
        title.setEnabled(true);
        mPictureFragment.setShowEdit();
        mAnnexFragment.setShowEdit();
        sendEditLay.setVisibility(View.VISIBLE);
        editBtnLay.setVisibility(View.GONE);
        oaDetailCommentItemAdapter.clearData();
        editLine.setVisibility(View.VISIBLE);
        editBottomLine.setVisibility(View.VISIBLE);
        otherLayLine.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                onBackPressed();
                break;
            case R.id.editBtn:
                showEdit = true;
                showEditView();
                break;
            case R.id.delBtn:
                new CustomDialog.Builder(this)
                        .setTitle("删除日志")
                        .setMessage("您将删除日志，是否继续？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The result arrives in this activity's onSuccess or onFailure.
                                oaLogControlBiz.delLog(bean.getId() + "", "1", false);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
            case R.id.commentBtn:
                // Opens comment input with the log id and type 5. On return, this screen reloads
                // only if isRefresh was set.
                Intent intent1 = new Intent(this, CommentInputActivity.class);
                intent1.putExtra("log_id", bean.getId());
                intent1.putExtra("type", 5);
                startActivity(intent1);
                break;
            case R.id.sendEditLay:
                new CustomDialog.Builder(this)
                        .setTitle("确认编辑")
                        .setMessage("您将提交编辑后的日志，是否继续？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends the edited title, content, picture list and attachment
                                // list for this log id. onSuccess then decides whether to reload
                                // or close.
                                oaLogControlBiz.editLog(title.getText().toString(), content.getText().toString(), String.valueOf(bean.getId()), mPictureFragment.getList(), mAnnexFragment.getList(), "2", false);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back needs confirmation and then closes without saving.
        if (showEdit) {
            new CustomDialog.Builder(this)
                    .setTitle("取消编辑")
                    .setMessage("您将取消编辑，是否继续？")
                    .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            // Leaving normally flags both log list screens to reload on resume and returns
            // RESULT_OK to the caller.
            OALogDetailActivity.isRefresh = true;
            OALogActivity.isRefresh = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * No page number is sent, so this reloads the whole detail exactly as initialize does.
     */
    @Override
    public void onLastItemVisible() {
        oaLogDetailDataBiz.request(String.valueOf(bean.getId()), String.valueOf(bean.getType()), String.valueOf(bean.getMember_id()), mCompanyId);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        oaLogDetailDataBiz.request(String.valueOf(bean.getId()), String.valueOf(bean.getType()), String.valueOf(bean.getMember_id()), mCompanyId);
    }

    //log delete or edit
    private OALogControlBiz oaLogControlBiz;
    private OALogDetailDataBiz oaLogDetailDataBiz;

    /**
     * Called by OALogControlBiz after a delete or edit. Because onResume resets isRefresh, the
     * flag is usually false here, and the screen sets the static refresh flag of the fragment
     * class that matches the log type, then closes.
     */
    @Override
    public void onSuccess() {
        if (isRefresh) {
            oaLogDetailDataBiz.request(String.valueOf(bean.getId()), String.valueOf(bean.getType()), String.valueOf(bean.getMember_id()), mCompanyId);
        } else {
            if (bean.getType() == 1) {
                OALogDetailDailyFragment.isRefresh = true;
            } else if (bean.getType() == 2) {
                OALogDetailWeeklyFragment.isRefresh = true;
            } else if (bean.getType() == 3) {
                OALogDetailMonthFragment.isRefresh = true;
            }
            finish();
        }
    }

    /**
     * A delete or edit failure puts the empty view in its error state and shows the server
     * message.
     */
    @Override
    public void onFailure(String msg, int errorCode) {
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ToastUtil.show(this, msg + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the request, so one setting causes one reload.
        if (isRefresh) {
            isRefresh = false;
            oaLogDetailDataBiz.request(String.valueOf(bean.getId()), String.valueOf(bean.getType()), String.valueOf(bean.getMember_id()), mCompanyId);
        }
    }
}
