/*
 * List adapter for voice recordings. Each row shows a name, a size/time line, a play control that
 * starts a download, and a convert control that shows or hides a text area. Row views are reused
 * through a ViewHolder kept in the view's tag. A convert click flips bean.isconvert and swaps the
 * icon, and when it turns conversion on it also asks the registered listener to convert the bean.
 * The converted text is read from bean.converresult each time the row is bound.
 */
package com.app.zsha.oa.workorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.blankj.utilcode.util.StringUtils;

public class OAVoiceAdapter extends BaseAbsAdapter<OAVoiceBean> {

    /**
     * May be null; the convert toggle still updates the row without it.
     */
    private onVoiceListener listener;

    public OAVoiceAdapter(Context context) {
        super(context);
    }

    private int isRemove = -1;

    public void setRemove(int flag) {
        this.isRemove = flag;
    }

    public void setOnVoiceListener(onVoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated and its children are looked up once; a recycled view reuses the
        // holder stored in its tag.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_voice, null);
            mViewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
            mViewHolder.tvFileSize = (TextView) convertView.findViewById(R.id.item_size);
            mViewHolder.tvPlay = (TextView) convertView.findViewById(R.id.play_record);
            mViewHolder.tvConvert = (TextView) convertView.findViewById(R.id.convert_record);
            mViewHolder.tvcontent = (TextView) convertView.findViewById(R.id.record_content_tv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final OAVoiceBean bean = getItem(position);
        mViewHolder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        if (TextUtils.isEmpty(bean.size)) {
            mViewHolder.tvFileSize.setVisibility(View.GONE);
        } else {
            mViewHolder.tvFileSize.setVisibility(View.VISIBLE);
            mViewHolder.tvFileSize.setText(bean.size);
        }
        mViewHolder.tvFileSize.setText(bean.time);
        mViewHolder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                // The download name ends with the recording name's lower-cased extension. For
                // example, "Rec.WAV" gives ".wav", so no further extension is added, while
                // "Rec.mp3" gets ".wav" appended after it.
                String filename = (bean.id + bean.member_id + System.currentTimeMillis() + getSuffix(bean.name));
                if (!filename.endsWith(".wav")) {
                    filename = filename + ".wav";
                }
                // Downloads only on API 24 and above; on older versions the click does nothing.
                // The cast requires the adapter to be created with an Activity context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DownloadUtil.getInstance((Activity) mContext).start(filename, bean.url);
                }
            }
        });

        // A final copy lets the anonymous listener reach this row's views; getView runs again on
        // every reuse, so the captured holder always matches the bean bound with it.
        final ViewHolder holder = mViewHolder;
        mViewHolder.tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (bean.isconvert) {
                    bean.isconvert = false;
                    holder.tvcontent.setVisibility(View.GONE);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_convert_record);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // from its minimum size first; without this the icon would have no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvConvert.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // The text area is shown even when no listener is set to fill it.
                    if (listener != null) {
                        listener.onConvert(bean);
                    }
                    holder.tvcontent.setVisibility(View.VISIBLE);
                    bean.isconvert = true;
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_convert_text);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvConvert.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        // On every bind, the text area's visibility follows whether converresult is empty, not the
        // isconvert flag.
        if (!StringUtils.isEmpty(bean.converresult)) {
            mViewHolder.tvcontent.setVisibility(View.VISIBLE);
            mViewHolder.tvcontent.setText(bean.converresult);
        } else {
            mViewHolder.tvcontent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the part from the last dot through the end, lower-cased, for example "a.b.MP3" gives
     * ".mp3". Returns null for an empty name or a name with no dot.
     */
    private String getSuffix(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        int index = filename.lastIndexOf(".");
        if (index < 0) {
            return null;
        }

        return filename.substring(index, filename.length()).toLowerCase();
    }

    private class ViewHolder {
        private TextView text;
        private TextView tvFileSize;
        private TextView tvPlay;
        private TextView tvConvert;
        private TextView tvcontent;
    }


    /**
     * onConvert is called when a row's conversion is switched on.
     */
    public interface onVoiceListener {
        void onConvert(OAVoiceBean bean);

        void onRemove(ViewGroup parent, int position);
    }
}
