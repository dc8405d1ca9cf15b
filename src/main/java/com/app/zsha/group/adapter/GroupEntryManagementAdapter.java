/*
 * Lists incoming requests from other social organizations to be linked as superior or subordinate,
 * on top of EasyRVAdapter. Each row's agree and refuse buttons open a confirmation dialog.
 * Confirming passes the row's item with status 1 (agree) or -1 (refuse) to the onClickCallBack
 * given to setCallback, which does the real handling; with no callback, confirming only closes the
 * dialog.
 */
package com.app.zsha.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.group.entity.GroupEntryListBean;
import com.app.zsha.utils.CustomDialog;

import java.util.List;

public class GroupEntryManagementAdapter extends EasyRVAdapter<GroupEntryListBean> {

    /**
     * May be null; showPopView checks it before calling.
     */
    private onClickCallBack mCallback;

    public GroupEntryManagementAdapter(Context context, List<GroupEntryListBean> list, int... layoutId) {
        super(context, list, layoutId);
    }


    public interface onClickCallBack {
        void onclick(GroupEntryListBean bean, int status);

    }

    public void setCallback(onClickCallBack callback) {
        this.mCallback = callback;
    }


    /**
     * 数据添加
     *
     * @param list           数据
     * @param isClearAndNew  是否是一个全新的数据
     */
    public void setData(List<GroupEntryListBean> list, boolean isClearAndNew) {
        // true replaces all rows with list; false appends it after the existing rows, for example
        // when loading the next page.
        if (isClearAndNew) {
            clear();
            addAll(list);
        } else {
            addAll(list);
        }

    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, final GroupEntryListBean item) {
        // A null item gets nothing bound.
        if (item != null) {
            holder.setImageUrl(R.id.group_head_icon, item.getApply_log());
            holder.setText(R.id.group_name_tv, item.getName());
            // Only apply_type "2" shows the superior wording; any other value shows the
            // subordinate wording.
            if (item.getApply_type().equals("2")) {
                holder.setText(R.id.group_request_tv, "请求添加您成为他的上级社会组织，是否同意?");
            } else {
                holder.setText(R.id.group_request_tv, "请求添加您成为他的下级社会组织，是否同意?");
            }

            holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item, -1);
                }
            });

            holder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item, 1);
                }
            });
        }
    }

    /**
     * 确认弹窗
     *
     * @param bean   item
     * @param commit 是否同意
     */
    private void showPopView(final GroupEntryListBean bean, final int commit) {
        String title = null;
        String message = null;
        // Only 1 and -1 are passed in from onBindData, so title and message are always set here.
        if (commit == 1) {
            title = "确认加入";
            message = "你是否确认添加";
        } else if (commit == -1) {
            title = "确认拒绝";
            message = "你是否确认拒绝添加";
        }
        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The callback runs before the dialog is dismissed; cancelling just
                        // dismisses without calling it.
                        if (mCallback != null) {
                            mCallback.onclick(bean, commit);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
