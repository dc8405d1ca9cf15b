/*
 * Shows a task's progress reports as rows, each with its date, title, a numbered caption and its
 * content. Each row also holds two nested lists: a 4-column picture grid and a vertical attachment
 * list. Every bind builds fresh layout managers and child adapters for the nested lists. Tapping a
 * picture opens ImagePagerActivity with all of that report's picture URLs and the tapped index.
 * Tapping an attachment starts a download through DownloadUtil.
 */
package com.app.zsha.oa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.TaskReportInfo;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskReportProgressAdapter extends RecyclerViewAdapter<TaskReportInfo> {

    /**
     * Kept as an Activity, not a plain Context, so the click handlers can call startActivity and
     * pass an Activity to DownloadUtil.
     */
    private Activity mActiivty;

    public OATaskReportProgressAdapter(Activity mActiivty) {
        super(mActiivty, R.layout.litem_oa_task_report_progress);
        this.mActiivty = mActiivty;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final TaskReportInfo item) {
        holder.setText(R.id.reportDateTv, TimeUtil.getDateLine(item.time + ""));
        holder.setText(R.id.finishProgressTv, item.title);
        // Reports are numbered in reverse, so the first row gets the highest number. With 3
        // reports, position 0 reads "第3部分" and position 2 reads "第1部分".
        holder.setText(R.id.aboutReportTv, "关于此次工单的第" + (mList.size() - position) + "部分报告");
        holder.setText(R.id.reportContentTv, item.content);

        // Vertical scrolling is turned off in both nested managers, so vertical scrolling is left
        // to the outer list. A layout manager can belong to only one RecyclerView, so new ones are
        // created on every bind.
        GridLayoutManager mPictureLayoutManager = new GridLayoutManager(mActiivty, 4) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager mAnnexManager = new LinearLayoutManager(mActiivty) {
            public boolean canScrollVertically() {
                return false;
            }
        };

        RecyclerView pictureRecycler = holder.getView(R.id.pictureRecycler);
        pictureRecycler.setLayoutManager(mPictureLayoutManager);
        // A new adapter is created on each bind, so a recycled row never shows pictures from the
        // previous report.
        OAPictureReportAdapter mPictureAdapter = new OAPictureReportAdapter(mActiivty);
        pictureRecycler.setAdapter(mPictureAdapter);
        mPictureAdapter.addAll(item.pic);
        mPictureAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String url) {
                // The position parameter here is the picture's index, which hides the row
                // position. The whole picture list of this report is passed as an array, so the
                // viewer can page through all of them.
                String[] images = item.pic.toArray(new String[item.pic.size()]);
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image_urls", images);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                mActiivty.startActivity(intent);
            }
        });

        RecyclerView annexRecycler = holder.getView(R.id.annexRecycler);
        annexRecycler.setLayoutManager(mAnnexManager);
        OAAnnexReportAdapter mAnnexAdapter = new OAAnnexReportAdapter(mActiivty);
        annexRecycler.setAdapter(mAnnexAdapter);
        mAnnexAdapter.addAll(item.attach);
        mAnnexAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAAnnexBean>() {
            @Override
            public void onItemClick(View v, int position, OAAnnexBean item) {
                // This item is the attachment, which hides the report item. A download starts only
                // when both the file name and the URL are non-empty. Otherwise the tap is ignored.
                if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                    DownloadUtil.getInstance(mActiivty).start(item.name, item.url);
                }
            }
        });
    }
}
