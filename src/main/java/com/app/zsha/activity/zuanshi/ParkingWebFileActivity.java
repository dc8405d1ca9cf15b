/*
 * Shows the user's files from MyFileBiz in a pull-to-refresh list, keeps only Excel files, and
 * returns the one the user picks to the caller as a result. The base activity runs onCreate,
 * findView and initialize in turn. initialize sends the first request, and each pull-down sends
 * page 1 again. Replies arrive in onSuccess or onFailure, which end the spinner. They then either
 * fill mList and the adapter, or show an empty view whose tap opens a dialog that copies a web
 * address to the clipboard. The submit button reads the adapter's clickPos as an index into mList.
 */
package com.app.zsha.activity.zuanshi;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.adapter.zuanshi.ParkingWebFileAdapter;
import com.app.zsha.group.biz.MyFileBiz;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ParkingWebFileActivity extends BaseActivity implements View.OnClickListener,
        MyFileBiz.Callback, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Always 1 here: onRefresh sets it back to 1 and nothing increments it, so every request asks
     * for the first page.
     */
    private int mPage = 1;
    private PullToRefreshListView mListView;
    private MyFileBiz mMyFileBiz;
    /**
     * Holds only the Excel entries of the last successful reply, and the adapter is given this
     * same list, so clickPos indexes into it.
     */
    private ArrayList<MyFileEntity> mList;
    private ParkingWebFileAdapter mAdapter;
    private TextView mSubmitTv;
    private LinearLayout mFileEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleString) {
        setContentView(R.layout.activity_web_my_file);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);

         mSubmitTv = (TextView) findViewById(R.id.file_btn_submit);
        mSubmitTv.setOnClickListener(this);

        mFileEmptyView = (LinearLayout) findViewById(R.id.file_empty_view);
        TextView textView = (TextView) findViewById(R.id.copy_title);
        // Adds the underline flag to the flags the paint already has instead of replacing them.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initialize() {
        // Both title images report to this activity's onClick: the left one finishes the screen
        // and the right one opens the scanner.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("我的文件")
                .setRightImage(R.drawable.home_scan)
                .setRightOnClickListener(this)
                .build();

        mList = new ArrayList<>();
        mAdapter = new ParkingWebFileAdapter(this);
        mListView.setAdapter(mAdapter);
        mMyFileBiz = new MyFileBiz(this);
        mMyFileBiz.request(mPage);
    }


    @Override
    public void onSuccess(List<MyFileEntity> list) {
        // The pull-down spinner is ended whether or not the reply holds any files.
        mListView.onRefreshComplete();
        // Cleared first so each reply replaces the list instead of adding to it.
        mList.clear();
        if (list != null && list.size() > 0) {
            mFileEmptyView.setVisibility(View.GONE);
            mSubmitTv.setVisibility(View.VISIBLE);
            for (MyFileEntity entity : list) {
                // Keeps names ending in .xlsx or .xls in any letter case; for example, report.XLSX
                // and a.xls are kept while notes.pdf is dropped.
                if (entity.name.toLowerCase().endsWith(".xlsx") || entity.name.toLowerCase().endsWith(".xls")) {
                    mList.add(entity);
                }
            }
        } else {
            mSubmitTv.setVisibility(View.GONE);
            mFileEmptyView.setVisibility(View.VISIBLE);
            mFileEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCopyDialog();
                }
            });
        }
        // The selection is reset because positions from the old list no longer match the rebuilt
        // one; -1 means nothing is selected.
        mAdapter.clickPos = -1;
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("extra:is_up_file_annex", true);
                startActivity(intent);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.file_btn_submit:
                // A clickPos of -1 only shows a toast; any other value is used as an index into
                // mList, and that entry is returned under the key file with RESULT_OK.
                int pos = mAdapter.clickPos;
                if (pos != -1) {
                    Intent data = new Intent();
                    data.putExtra("file", mList.get(pos));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtil.show(mContext, "请选择Excel文件");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mListView.onRefreshComplete();

        // A failure shows the tappable empty view, as an empty reply does, but leaves the submit
        // button's visibility as it was.
        mFileEmptyView.setVisibility(View.VISIBLE);
        mFileEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyDialog();
            }
        });
        ToastUtil.show(this, message);
    }


    /**
     * Description 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always goes back to the first page.
        mPage = 1;
        mMyFileBiz.request(mPage);
    }


    /**
     * 复制Excel网址弹窗
     */
    private void showCopyDialog() {
        // A full-screen translucent dialog built from a shared photo layout: the local option and
        // the title row are hidden, and the remaining option is relabelled to copy the address.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        final View view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        TextView localPhoneTV = (TextView) view.findViewById(R.id.local_phone);
        localPhoneTV.setVisibility(View.GONE);
        TextView copyTV = (TextView) view.findViewById(R.id.take_phone);
        copyTV.setText("复制网址");
        LinearLayout title = (LinearLayout) view.findViewById(R.id.title_layout);
        title.setVisibility(View.GONE);
        copyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The text-only setText of android.content.ClipboardManager puts plain text on the
                // clipboard; the toast then reads it back to show what was copied.
                clipboard.setText("http://www.files.example/webupload");
                ToastUtil.show(ParkingWebFileActivity.this, "复制成功" + clipboard.getText());
                dialog.dismiss();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.take_phone_cancel);
        // The cancel option is tinted with the red text colour and only closes the dialog.
        textView.setTextColor(getResources().getColor(R.color.red_txt));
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
