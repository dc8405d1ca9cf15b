/*
 * Binds three kinds of feed post into one two-column card layout, choosing the fields by each
 * item's runtime class. onBindData sizes the card and its square image from the screen width and
 * fills the text and image views. It then decides whether the delete icon shows, using the
 * isDelPower flag, a per-item flag, or a match between the post's memberId and the stored user.
 * Tapping delete opens a confirm dialog, and confirming sends a delete request. On success the
 * item's id is posted on Event.DELETE_SINGLE and the registered OnDelClickListener receives mType.
 * isDelPower is read at bind time, while mType and the listener are read only when a delete
 * succeeds.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.rxjava.Event;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HotMerchantsRentBean;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowMerchantsrentListBean;
import com.app.zsha.biz.DeleMomentBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.biz.OAMerchantsDeleteBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class KnowMainAdapter<T> extends RecyclerViewAdapter<T> {

    /**
     * When 1, the delete icon shows on every hot post and merchants-rent list item, whoever posted
     * it. HotMerchantsRentBean items ignore this flag and use their own del_contorl. Any other
     * value falls back to the owner check.
     */
    private int isDelPower = 0;
    /**
     * Not used for display; it is handed back unchanged through OnDelClickListener after a
     * successful delete.
     */
    private int mType = 0;
    /**
     * Every item type binds into the same litem_know_main layout.
     */
    public KnowMainAdapter(Context context) {
        super(context, R.layout.litem_know_main);

    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final T item) {
        // Card width is half the screen after 30dp of total horizontal spacing. For example, a
        // 1080px screen at density 3 gives (1080 - 90) / 2 = 495px. The size is recomputed on
        // every bind.
        int widthPic = (ScreenUtil.getInstance().getScreenWidth() - SizeUtils.dp2px(mContext, 30)) / 2;
        int margin = SizeUtils.dp2px(mContext, 5);
        // The card spans widthPic with 5dp margins above and below, and its height wraps the
        // content.
        FrameLayout.LayoutParams framLp = new FrameLayout.LayoutParams(widthPic, ViewGroup.LayoutParams.WRAP_CONTENT);
        framLp.setMargins(0, margin, 0, margin);
        CardView cardView = viewHolder.getView(R.id.cardView);
        cardView.setLayoutParams(framLp);

        // The image is forced square at the card width, so every picture fills widthPic by
        // widthPic.
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(widthPic, widthPic);
        ImageView imgView = viewHolder.getView(R.id.imgView);
        imgView.setLayoutParams(rlLp);
        // Dispatch is by runtime class; an item of any other type gets only the sizing above.
        if (item instanceof KnowHotBoWenBean) {
            KnowHotBoWenBean data = (KnowHotBoWenBean) item;
            setHeadSrc(viewHolder, R.id.headImgIv, data.avatar);
            // An empty contentType means a plain picture post. A non-empty value must be numeric
            // text because it goes through Integer.parseInt. A value of 3 selects the video cover
            // moviePic and shows the vedioIv overlay, and any other number falls back to mPic.
            // Each branch sets vedioIv explicitly, so a recycled holder never keeps an overlay
            // from an earlier video item.
            if (TextUtils.isEmpty(data.contentType)) {
                setImageSrc(imgView, data.mPic);
                viewHolder.setVisible(R.id.vedioIv, View.GONE);
            } else {
                if (Integer.parseInt(data.contentType) == 3) {
                    setImageSrc(imgView, data.moviePic);
                    viewHolder.setVisible(R.id.vedioIv, View.VISIBLE);
                } else {
                    setImageSrc(imgView, data.mPic);
                    viewHolder.setVisible(R.id.vedioIv, View.GONE);
                }
            }
            viewHolder.setText(R.id.nikeTv, ((KnowHotBoWenBean) item).nickname);
            viewHolder.setText(R.id.contentTv, ((KnowHotBoWenBean) item).content);
            viewHolder.setText(R.id.timeTv, TimeUtil.getDateChina2Min(((KnowHotBoWenBean) item).addTime));
            // likesCount is shown as it comes with the likes suffix, while an empty replyCount
            // below is shown as 0 comments.
            viewHolder.setText(R.id.zanTv, ((KnowHotBoWenBean) item).likesCount + "点赞");
            if (TextUtils.isEmpty(((KnowHotBoWenBean) item).replyCount)) {
                viewHolder.setText(R.id.commitTv, 0 + "评论");
            } else {
                viewHolder.setText(R.id.commitTv, ((KnowHotBoWenBean) item).replyCount + "评论");
            }
            if (isDelPower == 1) {
                viewHolder.setVisible(R.id.delIv, View.VISIBLE);
            } else {
                // A missing stored user or an empty memberId hides the icon before any comparison,
                // so equals is reached only with a non-empty memberId and compares the strings
                // exactly.
                if (DaoSharedPreferences.getInstance().getUserInfo() == null || TextUtils.isEmpty(((KnowHotBoWenBean) item).memberId) || !((KnowHotBoWenBean) item).memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    //如果控制权限不是1，则 对比当前用户是否为发布者，如果一致则显示删除按钮反之则隐藏删除按钮
                    viewHolder.setVisible(R.id.delIv, View.GONE);
                } else {
                    viewHolder.setVisible(R.id.delIv, View.VISIBLE);
                }
            }
            // The listener is replaced on every bind so that it captures the current item. It is
            // attached even when the icon is hidden, but a GONE view receives no taps.
            viewHolder.setOnClickListener(R.id.delIv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("确定要删除该条吗？");
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The post is deleted by its mid. The dialog closes right after the
                            // request is issued without waiting for the result, so the outcome is
                            // reported only through the callbacks below.
                            DeleMomentBiz biz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                                @Override
                                public void onSetSuccess(String message) {
                                    // The mid goes out on the DELETE_SINGLE stream before the
                                    // listener receives mType.
                                    Event.DELETE_SINGLE.onNext(((KnowHotBoWenBean) item).mid);
                                    ToastUtil.show(mContext, "删除成功");
                                    mOnDelClickListener.setOnDelClick(mType);

                                }

                                @Override
                                public void onSetFail(String message, int code) {
                                    // A failure only shows the returned message; the code is
                                    // ignored and the list stays unchanged.
                                    ToastUtil.show(mContext, message);
                                }
                            });
                            biz.request(((KnowHotBoWenBean) item).mid);
                            dialog.dismiss();

                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create().show();
                }
            });
        } else if (item instanceof KnowMerchantsrentListBean.DataBean) {
            // Rent list items hide both counters, and their time arrives preformatted in
            // addTimeFormat instead of going through TimeUtil.
            KnowMerchantsrentListBean.DataBean data = (KnowMerchantsrentListBean.DataBean) item;
            setHeadSrc(viewHolder, R.id.headImgIv, data.avatar);
            viewHolder.setText(R.id.nikeTv, data.nickname);
            viewHolder.setText(R.id.contentTv, data.content);
            viewHolder.setText(R.id.timeTv, data.addTimeFormat);
            viewHolder.getView(R.id.zanTv).setVisibility(View.GONE);
            viewHolder.getView(R.id.commitTv).setVisibility(View.GONE);
            setImageSrc(imgView, data.mPic);
            if (isDelPower == 1) {
                viewHolder.setVisible(R.id.delIv, View.VISIBLE);
            } else {
                if (DaoSharedPreferences.getInstance().getUserInfo() == null || TextUtils.isEmpty(((KnowMerchantsrentListBean.DataBean) item).memberId) || !((KnowMerchantsrentListBean.DataBean) item).memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    //如果控制权限不是1，则 对比当前用户是否为发布者，如果一致则显示删除按钮反之则隐藏删除按钮
                    viewHolder.setVisible(R.id.delIv, View.GONE);
                } else {
                    viewHolder.setVisible(R.id.delIv, View.VISIBLE);
                }
            }
            viewHolder.setOnClickListener(R.id.delIv, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("确定要删除该条吗？");
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Rent items are deleted through OAMerchantsDeleteBiz keyed by id
                            // rather than mid. The event and listener steps match the hot-post
                            // branch.
                            OAMerchantsDeleteBiz biz = new OAMerchantsDeleteBiz(new OAMerchantsDeleteBiz.OnCallBackListener() {
                                @Override
                                public void onSuccess(String message) {
                                    Event.DELETE_SINGLE.onNext(((KnowMerchantsrentListBean.DataBean) item).id);
                                    ToastUtil.show(mContext, "删除成功");
                                    mOnDelClickListener.setOnDelClick(mType);
                                }

                                @Override
                                public void onFail(String message, int code) {
                                    ToastUtil.show(mContext, message);
                                }
                            });
                            biz.request(((KnowMerchantsrentListBean.DataBean) item).id);
                            dialog.dismiss();

                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create().show();

                }
            });

        } else if (item instanceof HotMerchantsRentBean) {
            final HotMerchantsRentBean data = (HotMerchantsRentBean) item;
            setHeadSrc(viewHolder, R.id.headImgIv, data.avatar);
            viewHolder.setText(R.id.nikeTv, data.nickname);
            viewHolder.setText(R.id.contentTv, data.content);
            viewHolder.setText(R.id.timeTv, data.addTimeFormat);
            viewHolder.getView(R.id.zanTv).setVisibility(View.GONE);
            viewHolder.getView(R.id.commitTv).setVisibility(View.GONE);
            setImageSrc(imgView, data.mPic);
            // Unlike the other two types, this one does not consult the adapter-wide isDelPower.
            // The item's own del_contorl of 1 shows the icon, and otherwise the same owner check
            // applies.
            if (data.del_contorl == 1) {
                viewHolder.setVisible(R.id.delIv, View.VISIBLE);
            } else {
                if (DaoSharedPreferences.getInstance().getUserInfo() == null || TextUtils.isEmpty(((HotMerchantsRentBean) item).memberId) || !((HotMerchantsRentBean) item).memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    //如果控制权限不是1，则 对比当前用户是否为发布者，如果一致则显示删除按钮反之则隐藏删除按钮
                    viewHolder.setVisible(R.id.delIv, View.GONE);
                } else {
                    viewHolder.setVisible(R.id.delIv, View.VISIBLE);
                }
            }
            viewHolder.setOnClickListener(R.id.delIv, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("确定要删除该条吗？");
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Same merchants delete request and success steps as the rent list
                            // branch, keyed by this item's id.
                            OAMerchantsDeleteBiz biz = new OAMerchantsDeleteBiz(new OAMerchantsDeleteBiz.OnCallBackListener() {
                                @Override
                                public void onSuccess(String message) {
                                    Event.DELETE_SINGLE.onNext(((HotMerchantsRentBean) item).id);

                                    ToastUtil.show(mContext, "删除成功");
                                    mOnDelClickListener.setOnDelClick(mType);
                                }

                                @Override
                                public void onFail(String message, int code) {
                                    ToastUtil.show(mContext, message);
                                }
                            });
                            biz.request(((HotMerchantsRentBean) item).id);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create().show();

                }
            });
        }
    }

    /**
     * Read during binding, so a change reaches only rows bound after it.
     */
    public void setIsDelPower(int isDelPower) {
        this.isDelPower = isDelPower;
    }


    /**
     * A null argument is ignored, which leaves any earlier listener in place.
     */
    public void setOnDelClick(OnDelClickListener onDelClickListener) {
        if (onDelClickListener != null) {
            mOnDelClickListener = onDelClickListener;
        }
    }

    private OnDelClickListener mOnDelClickListener;

    /**
     * Receives the adapter's mType after any successful delete, whichever item type was removed.
     */
    public interface OnDelClickListener {
        void setOnDelClick(int type);
    }

    public int getType() {
        return mType;
    }

    /**
     * Read inside the success callbacks, so it applies from the next successful delete.
     */
    public void setType(int type) {
        this.mType = type;
    }
}
