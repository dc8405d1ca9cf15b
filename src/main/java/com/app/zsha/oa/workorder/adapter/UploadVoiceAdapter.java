/*
 * Recycler adapter for attached voice recordings, capped at 20 cells. Outside detail mode a
 * trailing "add" cell follows the recordings until the list reaches 20. getItemCount and
 * onBindViewHolder use the same rules, so positions below the list size map directly to list
 * indexes. Every setter that changes data posts a message to a Handler, and the Handler calls
 * notifyDataSetChanged on its own looper. Clicks are passed to the listener: add from the trailing
 * cell, and play or remove from a recording. The adapter does not remove anything from its list
 * itself.
 */
package com.app.zsha.oa.workorder.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;

import java.util.ArrayList;
import java.util.List;

public class UploadVoiceAdapter extends RecyclerView.Adapter<UploadVoiceAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<OAVoiceBean> mList;
    private onVoiceListener mOnVoiceListener;
    /**
     * When true, delete icons are hidden on recording rows.
     */
    private boolean isDisplay = false;
    /**
     * When true, no add cell is shown and the count is the plain list size.
     */
    private boolean isShowDetail = false;
    private boolean isRelese = false;

    public UploadVoiceAdapter(Context context) {
        this.mContext = context;
        if (mList == null) {
            mList = new ArrayList<OAVoiceBean>();
        }
    }

    /**
     * Unlike the other flag setters, this one refreshes the list right away.
     */
    public void setDisplay(boolean flag) {
        isDisplay = flag;
        notifyDataSetChanged();
    }

    public void setShowDetail(boolean flag) {
        isShowDetail = flag;
    }

    public void setIsRelese(boolean flag) {
        isRelese = flag;
    }

    /**
     * A null list is ignored and the old contents are kept, whereas setDataSource treats null as a
     * clear.
     */
    public void setData(ArrayList<OAVoiceBean> list) {
        if (list == null) {
            return;
        }
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        mHandler.sendMessage(new Message());
    }

    /**
     * Appends with no cap; getItemCount still shows at most 20 cells.
     */
    public void adddata(ArrayList<OAVoiceBean> list) {
        if (list == null) {
            return;
        }
        mList.addAll(list);
        mHandler.sendMessage(new Message());
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs the
     * adapter, and refreshes run there after the current message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    public void setDataSource(List<OAVoiceBean> lists) {
        mList.clear();
        if (lists != null) {
            mList.addAll(lists);
        }
        mHandler.sendMessage(new Message());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_voice, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // In detail mode there is no trailing "add" item
        if (!isShowDetail && position == getItemCount() - 1 && mList.size() < 20) {
            // Example: with 3 recordings in edit mode the count is 4, so position 3 is the add
            // cell. With 20 recordings the size check fails and all 20 cells are recordings.
            holder.picture.setImageResource(R.drawable.icon_add_record_default);
            holder.text.setText("添加语音");
            holder.play_record.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        } else {
            final OAVoiceBean bean = mList.get(position);
            holder.picture.setImageResource(R.drawable.iccon_upload_record);
            holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
            holder.play_record.setVisibility(View.VISIBLE);
            holder.play_record.setText("播放录音");
            if (isDisplay) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            if ((mList == null && position == 0) || (mList != null && mList.size() <= 20)) {
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnVoiceListener != null) {
                            // The position is read when the click happens rather than the one
                            // captured at bind time, so it reflects any moves since binding.
                            mOnVoiceListener.onRemoveVoice(holder.getPosition());
                        }
                    }
                });
            }

            holder.play_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("---", "position=" + position);
                    if (mOnVoiceListener != null) {
                        mOnVoiceListener.onPlayVoice(bean);
                    }
                }
            });
        }

        // This only acts on the add cell, because the same three conditions pick that cell; clicks
        // on a recording row's item area do nothing.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (mOnVoiceListener != null && !isShowDetail && position == getItemCount() - 1
                        && mList.size() < 20) {
                    mOnVoiceListener.onAddVoice();
                }
            }
        });
    }

    /**
     * Examples: 0 recordings gives 1 (add cell only), 5 gives 6, and 20 or 25 give 20. In detail
     * mode, 25 gives 25.
     */
    @Override
    public int getItemCount() {
        if (isShowDetail) {
            return mList.size();
        }
        if (mList == null) {
            return 1;
        }
        if (mList.size() >= 20) {
            return 20;
        }
        return mList.size() + 1;
    }

    public void setOnVoiceListener(onVoiceListener listener) {
        this.mOnVoiceListener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private ImageView delete;
        private TextView text;
        private TextView play_record;
        private View itemLay;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.play_record_iv);
            delete = (ImageView) itemView.findViewById(R.id.delete_record_iv);
            text = (TextView) itemView.findViewById(R.id.item_text);
            play_record = (TextView) itemView.findViewById(R.id.play_record);
            itemLay = itemView.findViewById(R.id.item_lay);
        }
    }

    /**
     * onRemoveVoice receives an adapter position, which equals the list index because the add cell
     * always comes last.
     */
    public interface onVoiceListener {
        void onPlayVoice(OAVoiceBean bean);

        void onRemoveVoice(int position);

        void onAddVoice();
    }
}
