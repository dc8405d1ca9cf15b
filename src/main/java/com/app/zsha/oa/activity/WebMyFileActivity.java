/*
 * Shows the user's files in a pull-to-refresh list loaded page by page, lets a long press delete a
 * file, and returns the loaded files to the caller as the activity result. mPage is the next page
 * to request: it starts at 1, goes back to 1 on a pull or after a delete succeeds, and rises only
 * when a page brings items. Each page is appended to mList and the adapter is handed mList after
 * every load; a page-1 load clears it first. An empty or refused first page shows an empty view
 * whose tap opens a dialog that copies an upload address to the clipboard.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.group.biz.MyFileBiz;
import com.app.zsha.group.biz.RemoveAnnexBiz;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.adapter.WebMyFileAdapter;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class WebMyFileActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyFileBiz.Callback, PullToRefreshBase
        .OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemLongClickListener, RemoveAnnexBiz.Callback {

    private PullToRefreshListView mListView;
    /**
     * Every item loaded since the last page-1 load, in page order.
     */
    private ArrayList<MyFileEntity> mList;
    private MyFileBiz mMyFileBiz;
    private WebMyFileAdapter mAdapter;
    /**
     * Next page to request; after pages 1 and 2 both return items it is 3.
     */
    private int mPage = 1;
    private RemoveAnnexBiz mRemoveAnnexBiz;
    /**
     * Hidden when the first page comes back empty, shown again once any page brings items.
     */
    private TextView mSubmitTv;
    private LinearLayout mFileEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_web_my_file);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Item listeners go on the inner ListView, while refresh and last-item listeners go on the
        // pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mSubmitTv = (TextView) findViewById(R.id.file_btn_submit);
        mSubmitTv.setOnClickListener(this);
        mFileEmptyView = (LinearLayout) findViewById(R.id.my_file_empty);
        TextView addWebUpload = (TextView) findViewById(R.id.add_web_upload);
        // ORs in the underline flag so the paint's other flags stay set.
        addWebUpload.getPaint().setFlags(addWebUpload.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener
                (this).setTitleText("查看全部").setRightImage(R.drawable.home_scan)
                .setRightOnClickListener(this).build();
        // mList and the adapter must exist before the first request, since onSuccess fills both.
        mList = new ArrayList<>();
        mAdapter = new WebMyFileAdapter(this);
        mListView.setAdapter(mAdapter);
        mMyFileBiz = new MyFileBiz(this);
        mMyFileBiz.request(mPage);
        mRemoveAnnexBiz = new RemoveAnnexBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_right:
                // The scan button opens the capture screen with a flag asking it to upload a file
                // annex.
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("extra:is_up_file_annex", true);
                startActivity(intent);
                break;
            case R.id.file_btn_submit:
                Intent intent1 = new Intent();
                // Returns the adapter's data, which is mList after any load, under the key "files"
                // with RESULT_OK.
                intent1.putParcelableArrayListExtra("files", (ArrayList<? extends Parcelable>)
                        mAdapter.getDataSource());
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(List<MyFileEntity> data) {
        // Stops the pull indicator whether or not the page had items.
        mListView.onRefreshComplete();
        // A page-1 result replaces the list instead of extending it, so a pull after three pages
        // starts over.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) mList.clear();
        }
        if (data != null && data.size() > 0) {
            mFileEmptyView.setVisibility(View.GONE);
            mList.addAll(data);
            // Advances only on a page with items, so an empty page is asked for again next time.
            mPage++;
            mSubmitTv.setVisibility(View.VISIBLE);
        } else if (mPage == 1) {
            mSubmitTv.setVisibility(View.GONE);
            mFileEmptyView.setVisibility(View.VISIBLE);
            mFileEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCopyDialog();
                }
            });
        } else {
            ToastUtil.show(this, "没有更多数据！");
        }
        // Hands the whole list over even when nothing was added, so a cleared page 1 also clears
        // the screen.
        mAdapter.setDataSource(mList);
    }

    /**
     * Reuses a photo-picker layout: the title and one option are hidden and the other option is
     * relabelled to copy the address.
     */
    private void showCopyDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        view.findViewById(R.id.local_phone).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.take_phone)).setText("复制网址");
        ((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                String url = "http://www.upload-host.example/webupload";
                // The toast then reads the text back from the clipboard to confirm what was placed
                // there.
                clipboard.setText(url);
                ToastUtil.show(WebMyFileActivity.this, "复制成功" + clipboard.getText());
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.take_phone_cancel)).setTextColor(getResources()
                .getColor(R.color.red_txt));
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
        // The list reloads from page 1 so the removed file leaves it.
        mPage = 1;
        mMyFileBiz.request(mPage);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mListView.onRefreshComplete();
        // A refused delete or next page lands here too, so only a refused first page shows the
        // empty view, as onSuccess shows it for an empty first page only.
        if (mPage == 1) mFileEmptyView.setVisibility(View.VISIBLE);
        // The listener is set on every failure, but the empty view can only be tapped while
        // visible.
        mFileEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCopyDialog();
            }
        });
        ToastUtil.show(this, message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull always reloads from the first page; onSuccess then clears the old items.
        mPage = 1;
        mMyFileBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // With mPage 3 and pages of 20, 40 loaded items request page 3, while 35 mean page 2 was
        // short and nothing is requested.
        int i = mList.size();
        // pages hold 20 items; fewer loaded means the last page was not full
        if (i < (mPage - 1) * 20) {
            return;
        }
        // mPage already holds the next page, so it is sent unchanged.
        mMyFileBiz.request(mPage);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MyFileEntity entity = (MyFileEntity) parent.getItemAtPosition(position);
        // A null item opens no dialog.
        if (entity != null) showDialog(entity);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void showDialog(final MyFileEntity entity) {
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除" + entity.name)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletes by the file's url; the result comes back through onSuccess() or
                        // onFailure.
                        mRemoveAnnexBiz.request(entity.url);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
