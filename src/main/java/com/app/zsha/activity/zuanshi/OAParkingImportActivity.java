/*
 * Lists the parking-spot Excel files already uploaded for the company, and lets the user add a
 * file, select one and import it. New files come from one of two pickers chosen in a dialog. The
 * file browser uses request 258; its picks are filtered to .xls/.xlsx and uploaded through
 * OAUploadAnnexBiz. The other picker uses request 297, and the id of the entity it returns is sent
 * to ParkingExcelUploadBiz. Both success paths reload the list with parkingExcelBiz.getList.
 * clickPos is shared by the adapter, which draws the selection mark, and the upload button, which
 * imports datas.get(clickPos). Import errors open a result screen, and a successful import closes
 * this one.
 */
package com.app.zsha.activity.zuanshi;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.ParkingExcelBean;
import com.app.zsha.bean.zuanshi.ParkingExcelErrorBean;
import com.app.zsha.biz.zuanshi.ParkingExcelBiz;
import com.app.zsha.biz.zuanshi.ParkingExcelUploadBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.activity.OAFileHomeActivity;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAUploadAnnexBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OAParkingImportActivity extends BaseFragmentActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private ParkingExcelBiz parkingExcelBiz;
    private XRecyclerView rv;
    private OAUploadAnnexBiz mUploadAnnexBiz;
    private ParkingExcelUploadBiz uploadBiz;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place on each load.
     */
    private List<ParkingExcelBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * -1 means nothing is selected; any other value is an index into datas. Each successful list
     * load resets it.
     */
    private int clickPos = -1;
    /**
     * download is hidden while the list is empty.
     */
    private TextView download, guide;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_parking_import);
    }

    @Override
    protected void findView() {
        rv = (XRecyclerView) findViewById(R.id.rv);
        download = (TextView) findViewById(R.id.download);
        download.setOnClickListener(this);
        // OR-ing with the current flags adds underlining and keeps the paint's other flags.
        download.getPaint().setFlags(download.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        guide = (TextView) findViewById(R.id.guide);
        guide.setOnClickListener(this);
        guide.getPaint().setFlags(guide.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.upload).setOnClickListener(this);

        TextView emptyText = (TextView) findViewById(R.id.empty_txt);
        emptyText.setText("当前暂无附件");
    }


    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("导入车位")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightText("添加").setRightOnClickListener(this).build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Pulling down calls onRefresh, which reloads the list. Load-more is off, so onLoadMore
        // stays empty.
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingListener(this);
        rv.setEmptyView(findViewById(R.id.empty_view));
        adapter = new CommonRecyclerViewAdapter<ParkingExcelBean>(mContext, R.layout.item_parking_import, datas) {
            @Override
            protected void convert(ViewHolder holder, ParkingExcelBean bean, final int position) {
                holder.setText(R.id.name, bean.name + "");
                // add_time is shown as a date only, in the form yyyy-MM-dd.
                holder.setText(R.id.time, OATimeUtils.getTime(bean.add_time, "yyyy-MM-dd"));

                ImageView iv = (ImageView) holder.getView(R.id.iv);
                // The selection is stored as position minus one and later used directly as an
                // index into datas. For example, tapping the row whose position is 3 stores
                // clickPos 2, and upload then imports datas.get(2).
                if (clickPos == position - 1) {
                    iv.setImageResource(R.drawable.moment_default_store_selected);
                } else {
                    iv.setImageResource(R.drawable.moment_default_store_unselected);
                }
                holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPos = position - 1;
                        // A full refresh redraws every row, so the row marked before loses its
                        // mark.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv.setAdapter(adapter);

        parkingExcelBiz = new ParkingExcelBiz(new ParkingExcelBiz.Listener() {
            @Override
            public void onSuccess(List<ParkingExcelBean> list) {
                // refreshComplete is called on success and on failure, so the pull indicator stops
                // either way.
                rv.refreshComplete();
                datas.clear();
                datas.addAll(list);
                // After each load the first file is selected. With no files, nothing is selected
                // and the upload button shows a toast instead of importing.
                if (datas.size() == 0) {
                    clickPos = -1;
                    download.setVisibility(View.GONE);
                } else {
                    clickPos = 0;
                    download.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error, int errorType) {
                rv.refreshComplete();
                ToastUtil.show(mContext, error);
            }

            @Override
            public void onFailure(List<ParkingExcelErrorBean> errorList) {
                // The result screen opens only when the error list has entries; an empty list does
                // nothing.
                if (errorList.size() > 0) {
                    startActivity(new Intent(mContext, OAParkingImportResultActivity.class).putExtra("extra:list", (Serializable) errorList));
                }

            }

            @Override
            public void onSuccess(String desc) {
                // This callback closes the screen after a successful import. RESULT_OK was already
                // set when the import was requested.
                finish();
            }
        });
        parkingExcelBiz.getList();

        mUploadAnnexBiz = new OAUploadAnnexBiz(new OAUploadAnnexBiz.OnCallbackListener() {
            @Override
            public void onAnnexSuccess(List<OAAnnexBean> annexBeen) {
                // The blocking dialog shown when the upload started is dismissed in both the
                // success and the failure callbacks.
                dismissNotTouchDialog();
                parkingExcelBiz.getList();
            }

            @Override
            public void onAnnexFailure(String error, int errorType) {
                ToastUtil.show(mContext, error);
                dismissNotTouchDialog();
            }
        });

        uploadBiz = new ParkingExcelUploadBiz(new ParkingExcelUploadBiz.Listener() {
            @Override
            public void onSuccess() {
                parkingExcelBiz.getList();
            }

            @Override
            public void onFailure(String error, int errorType) {
                ToastUtil.show(mContext, error);
            }
        });
    }

    private void choiceAnnexType() {
        // Reuses the photo dialog layout, with its title hidden and its two options relabelled as
        // file sources.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View root = LayoutInflater.from(mContext).inflate(R.layout.person_photo_dialog, null);
        TextView take = (TextView) root.findViewById(R.id.local_phone);
        take.setText("来自我的文件");
        TextView local = (TextView) root.findViewById(R.id.take_phone);
        local.setText("来自本地文件");
        LinearLayout title = (LinearLayout) root.findViewById(R.id.title_layout);
        title.setVisibility(View.GONE);
        // The take_phone view opens a file browser rooted at external storage. It is asked to
        // return the picked files under "files", which onActivityResult reads for request 258.
        root.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OAFileHomeActivity.class);
                intent.putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath());
                intent.putExtra("request", 258);
                intent.putExtra("result", "files");
                startActivityForResult(intent, 258);
                dialog.dismiss();
            }
        });

        // The local_phone view opens ParkingWebFileActivity. For request 297, onActivityResult
        // expects a MyFileEntity under "file".
        root.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ParkingWebFileActivity.class);
                startActivityForResult(intent, 297);
                dialog.dismiss();

            }
        });
        root.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Shows a dialog with a single option that copies a fixed template file address to the
     * clipboard. The second option is hidden, and cancel is coloured red.
     */
    private void showCopyDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View root = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        TextView take = (TextView) root.findViewById(R.id.local_phone);
        take.setVisibility(View.GONE);
        TextView local = (TextView) root.findViewById(R.id.take_phone);
        local.setText("复制网址");
        LinearLayout title = (LinearLayout) root.findViewById(R.id.title_layout);
        title.setVisibility(View.GONE);
        root.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("http://files.example/Uploads/demo.xlsx");
                ToastUtil.show(mContext, "复制成功");
                dialog.dismiss();
            }
        });
        TextView cancel = (TextView) root.findViewById(R.id.take_phone_cancel);
        cancel.setTextColor(getResources().getColor(R.color.red_txt));
        root.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    @Override
    public void onRefresh() {
        parkingExcelBiz.getList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 258) {
            // Each picked file is kept only if its path ends in .xlsx or .xls, checked
            // case-insensitively. Every other file shows a toast, while the Excel files are still
            // uploaded.
            @SuppressWarnings("unchecked")
            ArrayList<File> children = (ArrayList<File>) data.getSerializableExtra("files");
            List<String> files = new ArrayList<>();
            for (File f : children) {
                String name = f.getAbsolutePath().toLowerCase();
                if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
                    files.add(f.getAbsolutePath());
                } else {
                    ToastUtil.show(mContext, "请上传Excel文件！");
                }
            }

            // If none of the picked files is an Excel file, nothing is uploaded and no dialog
            // appears.
            if (files.size() > 0) {
                // The files are uploaded under the company id from DaoSharedPreferences, with the
                // "car_excel" tag. onAnnexSuccess then reloads the list so the new file appears.
                mUploadAnnexBiz.request(files, "file", DaoSharedPreferences.getInstance().getCompanyId(), "car_excel");
                // A dialog the user cannot dismiss stays up until one of the upload callbacks
                // dismisses it.
                showNotTouchDialog();
            }
        } else if (requestCode == 297) {
            MyFileEntity file = data.getParcelableExtra("file");
            // Only the entity's id is sent, and a successful upload reloads the list through
            // uploadBiz's listener.
            uploadBiz.request(file.id);
        }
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
            case R.id.upload:
                // clickPos is -1 only when the last load returned no files, so this guard keeps
                // datas.get from being called on an empty list.
                if (clickPos == -1) {
                    ToastUtil.show(mContext, "请选择文件");
                    return;
                }
                parkingExcelBiz.request(datas.get(clickPos).id);
                // RESULT_OK is set as soon as the import is requested, before its outcome is
                // known.
                setResult(RESULT_OK);
                break;
            case R.id.download:
                showCopyDialog();
                break;
            case R.id.guide:
                startIntent(OAParkingImportGuideActivity.class);
                break;
        }
    }
}
