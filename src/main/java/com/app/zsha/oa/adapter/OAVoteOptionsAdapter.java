/*
 * Edits vote options held in a SparseArray keyed by option index. List positions map to entries in
 * ascending key order, while an image tap reports the key rather than the position, so the caller
 * addresses the same option it stored. Typed text is written straight back into each bean, so
 * getArray returns the edited options without a separate save step.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.utils.GlideUtil;

/**
 * 发起投票的选项：输入的文字写回选项，点图片交给 OnOptionsListener 选图或看大图
 */
public class OAVoteOptionsAdapter extends BaseAdapter {

    public interface OnOptionsListener {
        void onOptionsImages(int index);
    }

    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 before setData is called.
     */
    private SparseArray<OAVoteOptionsBean> mArray = new SparseArray<>();
    private OnOptionsListener mListener;

    public OAVoteOptionsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's array itself. The caller and this adapter therefore share the same beans
     * and edits.
     */
    public void setData(SparseArray<OAVoteOptionsBean> array) {
        mArray = array;
        notifyDataSetChanged();
    }

    public SparseArray<OAVoteOptionsBean> getArray() {
        return mArray;
    }

    public void setOnOptionsListener(OnOptionsListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public OAVoteOptionsBean getItem(int position) {
        // SparseArray orders entries by key, so with keys 0, 2 and 5, position 2 maps to key 5.
        return mArray.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each EditText
        // gets exactly one TextWatcher. With reuse, watchers would pile up and write into earlier
        // beans.
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_vote_option, parent, false);
        final OAVoteOptionsBean bean = getItem(position);
        EditText editText = (EditText) view.findViewById(R.id.option_et);
        // The text is set before the watcher is added, so filling in the initial text does not
        // trigger a write-back.
        editText.setText(bean.option);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the bean in step with each edit. This is what getArray later exposes.
                bean.option = s.toString();
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.option_iv);
        GlideUtil.loadRoundHead(mContext, bean.image, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the key, not the position. With keys 0, 2 and 5, tapping the third
                    // row reports 5.
                    mListener.onOptionsImages(mArray.keyAt(position));
                }
            }
        });
        return view;
    }
}
