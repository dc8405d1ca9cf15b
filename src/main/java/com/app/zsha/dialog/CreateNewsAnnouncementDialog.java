/*
 * Offers two actions, notice and news, that report clicks to one caller-supplied listener, which
 * tells them apart by the clicked view's id. A third button closes the dialog. An optional list of
 * labels renames the two actions.
 */
package com.app.zsha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 选择创建公告、通知的弹窗
 */
public class CreateNewsAnnouncementDialog extends Dialog {
    private View.OnClickListener onClickListener;
    private Context mContent;
    private List<String> list = new ArrayList<>();

    public CreateNewsAnnouncementDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialogStyle);
        mContent = context;
        // When no listener is given, the field stays null and the two action views have no click
        // handler.
        if (onClickListener != null) {
            this.onClickListener = onClickListener;
        }
        initView();
    }

    public CreateNewsAnnouncementDialog(Context context, View.OnClickListener onClickListener, List<String> list) {
        super(context, R.style.MyDialogStyle);
        mContent = context;
        // The list replaces the empty default. A null list would make initView fail when it calls
        // size().
        this.list = list;
        if (onClickListener != null) {
            this.onClickListener = onClickListener;
        }
        initView();
    }

    private void initView() {
        View v = View.inflate(mContent, R.layout.dialog_news_announcement, null);
        TextView noticeTv = v.findViewById(R.id.noticeTv);
        noticeTv.setOnClickListener(onClickListener);
        TextView newsTv = v.findViewById(R.id.newsTv);
        newsTv.setOnClickListener(onClickListener);

        // Labels change only for a list of exactly two strings: the first goes to notice and the
        // second to news. A list of any other size keeps the layout's own text.
        if (list.size() == 2) {
            noticeTv.setText(list.get(0));
            newsTv.setText(list.get(1));
        }

        TextView cancleTv = v.findViewById(R.id.cancleTv);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateNewsAnnouncementDialog.this.dismiss();
            }
        });
        setContentView(v);
    }


}
