/*
 * Binds comment rows for a detail page: avatar, nickname, like count, comment text and time, plus
 * a like toggle. A tap on the count first checks login through the stored user info and opens the
 * login screen if there is none. Otherwise it reports the like or unlike through the registered
 * OnZanClick, updates the item's count and liked flag locally, and rebinds the row.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.MomentReplyBean;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @Describe 了解详情--评论--adapter
 */

public class KnowDetailCommentAdapter extends RecyclerViewAdapter<MomentReplyBean> {

    private String mid;

    private OnZanClick mOnZanClick;//赞的接口

    public KnowDetailCommentAdapter(Context context,String mid) {
        super(context, R.layout.litem_know_detail_comment);
        this.mid=mid;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, MomentReplyBean item) {
        setImageViewRound(holder, R.id.headImgView, item.avatar, 3);
        holder.setText(R.id.nicknameTv, item.nickname);
        final TextView zanNumberTv = holder.getView(R.id.zanNumberTv);//点赞数量
        zanNumberTv.setText(""+item.replayLikeCount);
        // The selected state mirrors replayLiked, and the click handler reads it back to choose
        // between like and unlike.
        if (item.replayLiked>0)//已点赞
            zanNumberTv.setSelected(true);
        else
            zanNumberTv.setSelected(false);
        // A non-empty toMemberId marks a reply, which is prefixed with the target's nickname.
        if (TextUtils.isEmpty(item.toMemberId)) {
            holder.setText(R.id.commemntTv, item.msg);//评论
        } else {
            holder.setText(R.id.commemntTv, "回复 " + item.toNickname + " :" + item.msg);
        }
        if (!TextUtils.isEmpty(item.time)){
            holder.setText(R.id.timeTv,TimeUtil.getDateChinaAndNum2Min(item.time));
        }

        zanNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    toLogin();
                    return;
                }

                final int type;//1，点赞；2，取消点赞
                if (v.isSelected()) {
                    type = 2;
                } else {
                    type = 1;
                }


                // The listener is called before the local count changes, with type 1 to like and
                // type 2 to unlike.
                mOnZanClick.OnZan(item,type);
                if (type == 2) {
                    // For example, with a count of 4 and the row already liked, a tap sends type
                    // 2, the count becomes 3 and liked becomes 0. notifyItemChanged then rebinds
                    // the row with the view deselected.
                    item.replayLikeCount -= 1;
                    item.replayLiked =0;
                } else {
                    item.replayLikeCount += 1;
                    item.replayLiked=1;
                }

                notifyItemChanged(posion);
            }
        });

    }




    //点赞回调
    public void OnZanClickListener(OnZanClick clickListener) {
        // A null listener is ignored, so any earlier listener stays registered.
        if (clickListener != null){
            mOnZanClick = clickListener;
        }
    }


    public interface OnZanClick {
        void OnZan(MomentReplyBean momentReplyBean,int likeType);
    }


    //判断是否登录
    private boolean isLogin() {
        // A user counts as logged in when stored user info exists and has a non-empty member_id.
        if (DaoSharedPreferences.getInstance().getUserInfo() == null || TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            return false;//没有登录
        }
        return true;
    }


    private void toLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("extra:comefrom", 35);
        mContext.startActivity(intent);
    }
}
