/*
 * Shows the user's own files in a pull-to-refresh list and lets the user open, rename, delete and
 * upload them. MyFileBiz loads pages starting at 1; onSuccess rebuilds mList, hands it to the
 * adapter and advances mPage only on a non-empty page. Reaching the last row asks for the next
 * page while the list still looks full, and a pull-down starts over at page 1. Rename, delete and
 * upload each run their own request and, on success, reload from page 1 so the list shows the
 * change. Uploads go through a file picker started with request code 258, and the files it returns
 * are capped at 20 minus the files already listed.
 */
package com.app.zsha.group.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.group.adapter.GroupMyFileAdapter;
import com.app.zsha.group.biz.DeleteAnnexBiz;
import com.app.zsha.group.biz.MyFileBiz;
import com.app.zsha.group.biz.RemoveAnnexBiz;
import com.app.zsha.group.biz.RenameAnnexBiz;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.activity.OAFileHomeActivity;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAUploadAnnexBiz;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupMyFileActivity extends BaseActivity implements View.OnClickListener, GroupMyFileAdapter.ContentClickListener
        , MyFileBiz.Callback, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener
        , GroupMyFileAdapter.ContentLongClickListener, RemoveAnnexBiz.Callback, GroupMyFileAdapter.DeleteListener
        , GroupMyFileAdapter.RenameListener {

    private PullToRefreshListView mListView;
    private ArrayList<MyFileEntity> mList;
    private GroupMyFileAdapter mAdapter;
    private MyFileBiz mMyFileBiz;
    private OAEmptyView mEmptyView;
    /**
     * The next page to request, starting at 1; onLastItemVisible also works out from it how many
     * files full pages would have given.
     */
    private int mPage = 1;
    private RemoveAnnexBiz mRemoveAnnexBiz;
    /**
     * Kept in a field so the upload callbacks can dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStates) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mListView.setOnRefreshListener(this);
        // Last-row events drive load-more, while onRefresh handles pull-down.
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // The right-hand text opens the upload choice through the right_tv case in onClick.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(R.string.my_file).setRightText("添加").setRightOnClickListener(this).build();
        mList = new ArrayList<>();
        // The adapter gets its rows only through setDataSource in onSuccess; mList gathers the
        // pages and is handed over after each result.
        mAdapter = new GroupMyFileAdapter(this);
        mListView.setAdapter(mAdapter);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.doc_img01);
        mMyFileBiz = new MyFileBiz(this);
        mMyFileBiz.request(mPage);
        mRemoveAnnexBiz = new RemoveAnnexBiz(this);
        // The activity itself handles delete, rename and tap for every row, passing each to the
        // matching dialog or action below.
        mAdapter.setDeleteListener(this);
        mAdapter.setRenameListener(this);
        mAdapter.setContentClickListener(this);
        mAdapter.setContentLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                choiceAnnexType();
                break;
        }
    }

    @Override
    public void contentClick(int position) {
        // The position indexes the adapter's own data source, which onSuccess set from mList.
        MyFileEntity myFileEntity = mAdapter.getDataSource().get(position);
        if (myFileEntity != null) {
            // Tapping a row downloads the file by its name and url.
            DownloadUtil.getInstance(this).start(myFileEntity.name, myFileEntity.url);
        } else {
            ToastUtil.show(this, "出现异常无法查看...");
        }
    }

    @Override
    public void contentLongClick(int position) {
    }

    @Override
    public void onSuccess(List<MyFileEntity> list) {
        mListView.onRefreshComplete();
        // A page-1 result replaces the list, whether it comes from the first load, a pull-down, a
        // retry or a reload after a rename, delete or upload.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (list != null && list.size() > 0) {
            mEmptyView.setVisible(false);
            mList.addAll(list);
            // Only a non-empty page advances mPage, so after an empty page the next request asks
            // for the same page again.
            mPage++;
        } else if (mPage == 1) {
            // Only an empty first page shows the empty view; an empty next page leaves the files
            // listed.
            mEmptyView.setVisible(true)
                    .setFirstText(R.string.empty_doc_info);
        }
        // The adapter is updated after every result, even when nothing was added, so a cleared
        // first page shows as empty.
        mAdapter.setDataSource(mList);
    }

    /**
     * This callback takes no list; it only toasts and does not reload the list.
     */
    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // A refused next page lands here too, so only a refused first page shows the error view,
        // as onSuccess shows its empty view for an empty first page only.
        if (mPage == 1) mEmptyView.setVisible(true)
                .setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry restarts at page 1 without hiding the error view; the next
                        // non-empty page hides it in onSuccess.
                        mPage = 1;
                        mMyFileBiz.request(mPage);
                    }
                });
        ToastUtil.show(this, message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        // Pull-down restarts at page 1; onSuccess then clears mList before adding the new rows.
        mMyFileBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Each non-empty page leaves mPage one ahead, so 20 * (mPage - 1) is what full pages of 20
        // would give. After one page, mPage is 2 and the limit is 20: 20 files ask for page 2,
        // while 15 files stop here because the last page was short.
        if (mList.size() < (20 * (mPage - 1))) {
            return;
        }
        mMyFileBiz.request(mPage);
    }

    private void showDialog(final MyFileEntity entity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提醒")
                .setMessage("是否删除" + entity.name)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mRemoveAnnexBiz.request(entity.url);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void showDeleteDialog(final String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提醒")
                .setMessage("删除后该文件将无法找回，是否确认删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A failed delete shows the server's message. On success the list reloads
                        // from page 1 so the removed file disappears.
                        DeleteAnnexBiz deleteAnnexBiz = new DeleteAnnexBiz(new DeleteAnnexBiz.Callback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(GroupMyFileActivity.this, "删除成功");
                                mPage = 1;
                                mMyFileBiz.request(mPage);
                            }

                            @Override
                            public void onFailure(String message, int code) {
                                ToastUtil.show(GroupMyFileActivity.this, message);
                            }
                        });
                        deleteAnnexBiz.request(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void showRenameDialog(final String id, String path) {
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.dialog_group_files_rename, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setView(view);
        mAlertDialog.show();
        final EditText evFileName = (EditText) view.findViewById(R.id.evFileName);
        // names without an extension are edited whole
        final int dotIndex = path.lastIndexOf(".");
        // The extension keeps its dot and is added back on confirm: for report.pdf the field shows
        // report, lastName is .pdf, and typing final sends final.pdf.
        final String lastName = dotIndex >= 0 ? path.substring(dotIndex, path.length()) : "";
        evFileName.setText(dotIndex >= 0 ? path.substring(0, dotIndex) : path);
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = evFileName.getText().toString();
                RenameAnnexBiz renameAnnexBiz = new RenameAnnexBiz(new RenameAnnexBiz.Callback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(GroupMyFileActivity.this, "修改成功");
                        mPage = 1;
                        mMyFileBiz.request(mPage);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtil.show(GroupMyFileActivity.this, message);
                    }
                });
                renameAnnexBiz.request(name + lastName, id);
                // The dialog closes as soon as the request is sent, so the outcome shows only as a
                // toast; a success reloads page 1.
                mAlertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void delete(String id) {
        // Deletion always asks for confirmation first, and the id reaches DeleteAnnexBiz only
        // after the user confirms.
        showDeleteDialog(id);
    }

    @Override
    public void rename(String id, String path) {
        showRenameDialog(id, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 258 is the request code choiceAnnexType uses for the local file picker; the picked files
        // come back under the files key it names in the same intent.
        if (requestCode == 258 && resultCode == RESULT_OK) {
            List<File> files = (ArrayList<File>) data.getSerializableExtra("files");
            // Only as many files are uploaded as fit under 20 together with those already listed:
            // with 17 listed, size is 3, so the first 3 picked files are taken and the rest are
            // dropped.
            int size = 20 - mList.size();
            List<String> strings = new ArrayList<>();
            for (File file : files) {
                if (size > strings.size()) {
                    strings.add(file.getAbsolutePath());
                }
            }
            // This dialog cannot be dismissed by touch and stays up until one of the upload
            // callbacks dismisses it.
            mDialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
            mDialog.show();
            OAUploadAnnexBiz biz = new OAUploadAnnexBiz(new OAUploadAnnexBiz.OnCallbackListener() {
                @Override
                public void onAnnexSuccess(List<OAAnnexBean> list) {
                    mDialog.dismiss();
                    mPage = 1;
                    // A finished upload reloads from page 1 so the new files appear.
                    mMyFileBiz.request(mPage);
                }

                @Override
                public void onAnnexFailure(String message, int code) {
                    mDialog.dismiss();
                    ToastUtil.show(GroupMyFileActivity.this, message);
                }
            });
            biz.request(strings, "attach");
        }
    }

    //选择上传方式
    private void choiceAnnexType() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // The photo-choice layout is reused, with its two options relabelled for scanning and for
        // local files and its title hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        ((TextView) view.findViewById(R.id.local_phone)).setText("扫一扫上传");
        ((TextView) view.findViewById(R.id.take_phone)).setText("上传本地文件");
        ((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMyFileActivity.this, OAFileHomeActivity.class);
                // The picker starts at the external storage root and is given the request code and
                // result key that onActivityResult reads.
                intent.putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath());
                intent.putExtra("request", 258);
                intent.putExtra("result", "files");
                startActivityForResult(intent, 258);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMyFileActivity.this, CaptureActivity.class);
                intent.putExtra("extra:is_up_file_annex", true);
                // The scanner starts without a request code, so onActivityResult never sees its
                // result and the list is not reloaded afterwards.
                startActivity(intent);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
