/*
 * Lists followed users or fans sorted by the pinyin initial of their nickname, with a letter
 * header on the first row of each group. The constructor sorts the caller's list in place, so the
 * caller sees the new order too. Header placement, getScrollPosition and binding all rely on that
 * sorted order staying intact. letter() is the single key used for sorting, grouping and lookup.
 * Tapping a row opens that member's personal page for a result.
 */
package com.app.zsha.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.bean.FansInfo;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.widget.PingYinUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 关注 / 粉丝列表：按昵称拼音首字母分组排序，点一行进入对方主页
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.Holder> {
    private final Context mContext;
    private final List<FansInfo> mList;
    private final String mType;
    private final ImageLoader mImageLoader;

    public FansAdapter(Context context, List<FansInfo> list, String type) {
        mContext = context;
        mList = list;
        mType = type;
        mImageLoader = new ImageLoader(context);
        // Collections.sort is stable, so members with the same letter keep their incoming order.
        // "#" sorts ahead of "A" because its character code is lower.
        Collections.sort(mList, new Comparator<FansInfo>() {
            @Override
            public int compare(FansInfo a, FansInfo b) {
                return letter(a).compareTo(letter(b));
            }
        });
    }

    /**
     * Converts the nickname's first character to its pinyin initial and upper-cases it when the
     * result is one ASCII letter. An empty or null nickname, or any result that is not exactly one
     * letter, maps to "#".
     */
    private static String letter(FansInfo info) {
        String first = TextUtils.isEmpty(info.nickname) ? "" : PingYinUtil.converterToFirstSpell(info.nickname.substring(0, 1));
        return first.matches("[A-Za-z]") ? first.toUpperCase() : "#";
    }

    /** 第一个以该字母开头的位置，没有时为 0 */
    public int getScrollPosition(String character) {
        // A linear scan finds the first match because the list is sorted by this same key. The
        // argument must be an upper-case letter or "#", since letter() never returns lower case.
        for (int i = 0; i < mList.size(); i++) {
            if (letter(mList.get(i)).equals(character)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.fans_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FansInfo info = mList.get(position);
        String letter = letter(info);
        // The header shows only where a new letter group starts: always at position 0, and
        // otherwise when the previous row's letter differs. For example, letters B, B, C show
        // headers at positions 0 and 2.
        holder.letterTv.setVisibility(position == 0 || !letter.equals(letter(mList.get(position - 1))) ? View.VISIBLE : View.GONE);
        holder.letterTv.setText(letter);
        holder.nameTv.setText(info.nickname);
        // A type of "1" labels every row as followed; any other value, null included, labels them
        // as fans.
        holder.typeTv.setText("1".equals(mType) ? "已关注" : "粉丝");
        mImageLoader.DisplayImage(info.avatar, holder.avatarIv, null, false, true);
        // The listener is reassigned on each bind so a recycled row opens the member it now shows.
        // The context must be an Activity for the cast to succeed, and 256 is the request code
        // returned to its onActivityResult.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, info.member_id);
                ((Activity) mContext).startActivityForResult(intent, 256);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letterTv;
        final TextView nameTv;
        final TextView typeTv;
        final ImageView avatarIv;

        Holder(View itemView) {
            super(itemView);
            letterTv = (TextView) itemView.findViewById(R.id.letter_tv);
            nameTv = (TextView) itemView.findViewById(R.id.title_tv);
            typeTv = (TextView) itemView.findViewById(R.id.time_tv);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar_iv);
        }
    }
}
