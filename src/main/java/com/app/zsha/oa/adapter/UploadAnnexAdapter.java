/*
 * Lists attachments in a recycler in one of three modes chosen by flags: display mode shows names
 * only, detail mode adds size and a download button, and edit mode adds delete buttons plus a
 * trailing slot for adding more, up to 20 items. getItemCount and onBindViewHolder both treat that
 * extra slot as the last position in edit mode. Add and remove taps go to the registered
 * onAnnexListener, and the adapter never changes its own list in response to them. Downloads go
 * through DownloadUtil and redraw on success.
 */
package com.app.zsha.oa.adapter;

import android.app.Activity;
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
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.util.DownloadUtil;

import java.util.ArrayList;

public class UploadAnnexAdapter extends RecyclerView.Adapter<UploadAnnexAdapter.ViewHolder> {

    private ArrayList<OAAnnexBean> mList;

    private Context mContext;

    //设置是否为展示模式，展示模式下不可编辑
    private boolean isDisplay=false;
    //设置是否显示附件的明细，如果为false则是普通编辑的状态
    private boolean isShowDetail=false;

    /**
     * When true, icons and the add-slot label switch to their link variants.
     */
    private boolean isRelese=false;



    //设置是否点击不可点，如果不可点击为false 不然为true
    private boolean isClick=true;

    /**
     * mList has no initializer, so this always creates the empty list; later methods read it
     * without null checks.
     */
    public UploadAnnexAdapter(Context context) {
        this.mContext=context;
        if(mList==null){
            mList=new ArrayList<>();
        }
    }

    /**
     * Only this flag setter redraws; the others take effect on the next bind.
     */
    public void setDisplay(boolean display) {
        isDisplay = display;
        notifyDataSetChanged();
    }

   public void setIsClick(boolean click){
        isClick=click;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public void setIsRelese(boolean isRelese){
        this.isRelese=isRelese;
    }

    /**
     * A null argument is ignored and keeps the current items; otherwise the contents are replaced.
     */
    public void setData(ArrayList<OAAnnexBean> data) {
        if(data==null){
            return;
        }
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(data);
        // The redraw is posted through mHandler rather than called here directly.
        mHandler.sendMessage(new Message());
    }

    /**
     * Built with the no-argument constructor, so it belongs to the looper of the thread that
     * created the adapter, and notifyDataSetChanged runs there on a later pass.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_annex, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //如果是展示模式，不可编辑
        if(isDisplay){
            OAAnnexBean bean = mList.get(position);
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            holder.text.setText(!TextUtils.isEmpty(bean.name) ? bean.name : "");
            holder.size.setVisibility(View.GONE);
            holder.downloadBtn.setVisibility(View.GONE);
        }else {
            if(isShowDetail){
                OAAnnexBean bean = mList.get(position);
                holder.delete.setVisibility(View.GONE);
                //isRelese 时显示链接图标
                if(isRelese){
                    holder.picture.setImageResource(R.drawable.ico_sel_url);
                }else {
                    holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
                }
                holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(!TextUtils.isEmpty(bean.size) ? bean.size : "");
                holder.downloadBtn.setVisibility(View.VISIBLE);

            }else {
                holder.downloadBtn.setVisibility(View.GONE);
                // Detects the add slot: with 3 items getItemCount is 4 and position 3 is the slot;
                // with 20 items there is no slot and position 19 is a real item.
                if (position == getItemCount() - 1 && mList.size() < 20) {
                    holder.delete.setVisibility(View.GONE);
                    //isRelese 时显示添加链接
                    if(isRelese){
                        holder.text.setText("添加链接");
                        holder.picture.setImageResource(R.drawable.ico_unsel_url);
                    }else {
                        holder.text.setText("添加附件");
                        holder.picture.setImageResource(R.drawable.oa_icon_annex);
                    }

                    holder.size.setVisibility(View.GONE);
                } else {
                    OAAnnexBean bean = mList.get(position);
                    holder.delete.setVisibility(View.VISIBLE);
                    //isRelese 时显示链接图标
                    if(isRelese){
                        holder.picture.setImageResource(R.drawable.ico_sel_url);
                    }else {
                        holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
                    }

                    holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    holder.size.setVisibility(View.VISIBLE);
                    holder.size.setText(!TextUtils.isEmpty(bean.size) ? bean.size : "");
                }
            }
        }

        // mContext must be an Activity here, since it is cast for DownloadUtil; the icon shows
        // whether the file for bean.name and bean.url already exists locally.
        if(isShowDetail){
            OAAnnexBean bean = mList.get(position);
            if(DownloadUtil.getInstance((Activity)mContext).isFileExits(bean.name,bean.url)){
                holder.downloadBtn.setImageResource(R.drawable.downloaded_icon);
            }else {
                holder.downloadBtn.setImageResource(R.drawable.log_download);
            }
        }

        //删除按钮
        if (mList == null && position == 0 || mList != null && mList.size() <= 20) {
            // In edit mode the count never exceeds 20, so each bound row gets this listener.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAnnexListener != null) {
                        // getPosition reads the holder's position when tapped rather than the
                        // value captured at bind, so the callback gets the current index.
                        mOnAnnexListener.onRemoveAnnex(holder.getPosition());
                    }
                }
            });
        }

        //下载按钮
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---","position="+position);
                if(isShowDetail){
                    OAAnnexBean bean=mList.get(position);
                    // Starts a download only when both url and name are set; success redraws so
                    // the icon switches to the downloaded image.
                    if(!TextUtils.isEmpty(bean.url)&&!TextUtils.isEmpty(bean.name)){
                        DownloadUtil.getInstance((Activity)mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }else {
                    // Outside detail mode this button is hidden, so this branch runs only if it is
                    // tapped while visible.
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }


            }
        });
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("---","position="+position);
                if(isShowDetail){
                    // With clicks disabled, detail-mode rows ignore taps; isClick has no effect in
                    // the other modes.
                    if(!isClick){
                        return;
                    }
                    OAAnnexBean bean=mList.get(position);
                    if(!TextUtils.isEmpty(bean.url)&&!TextUtils.isEmpty(bean.name)){
                        DownloadUtil.getInstance((Activity)mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }else {
                    // In display mode a tap on any row asks for an add; in edit mode only the
                    // trailing add slot does.
                    if (mOnAnnexListener != null && (isDisplay || position == getItemCount() - 1 && mList.size() < 20)) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Display and detail modes show exactly the items; edit mode adds one slot while there are
        // fewer than 20, e.g. 0 items give 1 row, while 20 or 21 items give 20 rows.
        if(isShowDetail || isDisplay){
            return mList.size();
        }else {
            if (mList == null){
                return 1;
            }else {
                if(mList.size()>=20){
                    return 20;
                }else {
                    return mList.size() + 1;
                }
            }

        }
    }

    /**
     * Finds each child view once when the holder is created, so binds only set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture, delete;
        private TextView text;
        private TextView size;
        private ImageView downloadBtn;
        private View itemLay;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.item_picture);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
            text = (TextView) itemView.findViewById(R.id.item_text);
            size = (TextView) itemView.findViewById(R.id.item_size);
            downloadBtn=(ImageView)itemView.findViewById(R.id.downloadBtn);
            itemLay=itemView.findViewById(R.id.item_lay);
        }
    }

    private onAnnexListener mOnAnnexListener;

    public void setOnAnnexListener(onAnnexListener listener) {
        mOnAnnexListener = listener;
    }

    /**
     * onRemoveAnnex receives the tapped row's position; the adapter removes nothing itself, so the
     * caller updates the data.
     */
    public interface onAnnexListener {
        void onAddAnnex();

        //将position利用回调返回给调用页面 来删除
        void onRemoveAnnex(int position);
    }
}
