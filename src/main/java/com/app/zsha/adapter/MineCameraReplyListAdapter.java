/*
 * Binds replies to a captured post in a RecyclerView. Each row shows an avatar, a coloured header
 * of the form "name 回复 name", the message text and a formatted time. The name fields used depend
 * on the stored auth value and fromtype: with auth 1 and fromtype 1, 2 or 6 the names from getName
 * and getReply_name appear, and otherwise the nicknames do. setData either replaces or appends the
 * list. A row tap goes to onDeleteReply when the reply's member_id matches the stored user, and to
 * onItemClick otherwise.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.bean.CameraReplyListInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.util.OATimeUtils;

import java.util.List;

/**
 * 拍摄回复
 */

public class MineCameraReplyListAdapter extends EasyRVAdapter<CameraReplyListInfo.ReplyBean> {
/**
 * Fixed at construction and compared with 1, 2 and 6 only when the stored auth is 1.
 */
private int fromtype;//界面状态
    public MineCameraReplyListAdapter(Context context, int fromtype,List<CameraReplyListInfo.ReplyBean> list, int... layoutIds) {
        super(context, list, layoutIds);
        this.fromtype  = fromtype;
    }

    /**
     * When isFresh is true the list is cleared first, so the data replaces it; when false the data
     * is appended. Either way the whole list is redrawn.
     */
    public void setData(List<CameraReplyListInfo.ReplyBean> data, boolean isFresh) {
        if (isFresh){
            clear();
            addAll(data);
        }else {
            addAll(data);
        }
        notifyDataSetChanged();
    }
    @Override
    protected void onBindData(EasyRVHolder holder,  final int position, final CameraReplyListInfo.ReplyBean item) {
        if(item != null){
            holder.setImageUrl(R.id.reply_user_icon, item.getAvatar());
            if (DaoSharedPreferences.getInstance().getAuth()==1){//员工端
                if (fromtype==1||fromtype==2||fromtype==6){//老板端已签收，未签收，员工端分享
                    String reply_name = item.getName();
                    String name = item.getReply_name();
                    if (!TextUtils.isEmpty(name)){
                        // The header is reply_name, then the two characters 回复, then name. For
                        // "Ann" replying to "Bob" the text is "Ann回复Bob": characters 0 to 3 are
                        // blue #5cb5f2, 3 to 5 are dark grey #333333, and 5 to 8 are blue again.
                        // With no reply target the plain name is shown without spans.
                        SpannableStringBuilder builder = new SpannableStringBuilder(reply_name+"回复"+name);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        builder.setSpan(redSpan, 0, reply_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(blackSpan, reply_name.length(), reply_name.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        builder.setSpan(blackSpan2, reply_name.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.reply_name_tv,builder);
                    }else {
                        holder.setText(R.id.reply_name_tv,reply_name);
                    }
                }else {
                    String reply_name = item.getNickname();
                    String name = item.getReply_nickname();
                    if (!TextUtils.isEmpty(name)){
                        // Same header build and colour ranges as above, using nicknames instead of
                        // names.
                        SpannableStringBuilder builder = new SpannableStringBuilder(reply_name+"回复"+name);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        builder.setSpan(redSpan, 0, reply_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(blackSpan, reply_name.length(), reply_name.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        builder.setSpan(blackSpan2, reply_name.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.reply_name_tv,builder);
                    }else {
                        holder.setText(R.id.reply_name_tv,reply_name);
                    }
                }
            }else {//老板以及其他身份
                // Users whose stored auth is not 1 always see nicknames, whatever fromtype is.
                String reply_name = item.getNickname();
                String name = item.getReply_nickname();
                if (!TextUtils.isEmpty(name)){
                    SpannableStringBuilder builder = new SpannableStringBuilder(reply_name+"回复"+name);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    builder.setSpan(redSpan, 0, reply_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(blackSpan, reply_name.length(), reply_name.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                    builder.setSpan(blackSpan2, reply_name.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.reply_name_tv,builder);
                }else {
                    holder.setText(R.id.reply_name_tv,reply_name);
                }
            }
            holder.setText(R.id.reply_content_tv,item.getMsg());
            // The reply time is formatted as year-month-day hour:minute.
            holder.setText(R.id.reply_time_tv,OATimeUtils.getTime(item.getTime(),"yyyy-MM-dd HH:mm"));
            // The click handler is attached only if a listener was registered before this row was
            // bound, so registering later affects only rows bound afterwards.
            if (ItemClickListener!=null){
                holder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a reply whose member_id equals the stored user's asks for
                        // deletion. Any other reply passes its adapter position and item to
                        // onItemClick.
                        if (item.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                            ItemClickListener.onDeleteReply(item);
                        }else {
                            ItemClickListener.onItemClick(position,item);
                        }
                    }
                });
            }
        }
    }
    private ItemClickListener ItemClickListener;
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.ItemClickListener = itemClickListener;
    }
    /**
     * Both callbacks receive the bound ReplyBean, and onItemClick also receives its position.
     */
    public interface ItemClickListener {
        void onItemClick(int position, CameraReplyListInfo.ReplyBean item);
        void onDeleteReply(CameraReplyListInfo.ReplyBean item);
    }
}
