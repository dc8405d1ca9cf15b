/*
 * Shows a fixed menu whose labels come from the data source and whose icons come from mHomeIcons
 * at the same position. An optional new-message badge appears on the first row only. setnewmsg
 * stores the count and redraws the list.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;

import java.util.List;

public class MainMenuAdapter extends BaseAbsAdapter<String> {

    /**
     * Icons are picked by row index, so the label list must follow this order and hold at most
     * these five entries.
     */
    private int[] mHomeIcons = {R.drawable.main_tongxunlu_icon,
            R.drawable.main_qunliao_icon,
            R.drawable.main_shouqian_icon,
            R.drawable.main_saoyisao_icon,
            R.drawable.main_mingpian_icon};
    private String newmsgnum ;//新消息数
    public MainMenuAdapter(Context context) {
        super(context);
    }

    /**
     * A null or empty string hides the badge on the next redraw.
     */
    public void setnewmsg(String newmsgnum){
        this.newmsgnum = newmsgnum;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text4, null);
            vh.itemImg = (ImageView) convertView.findViewById(R.id.img);
            vh.itemTv = (TextView) convertView.findViewById(R.id.text);
            vh.msgtv = (TextView) convertView.findViewById(R.id.new_msg_tv);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        List<String> home = getDataSource();
        vh.itemImg.setImageResource(mHomeIcons[position]);
        vh.itemTv.setText(home.get(position));
        // The else branch hides the badge explicitly because a recycled row view may still show
        // the badge it had as row 0.
        if (!TextUtils.isEmpty(newmsgnum) && position == 0){
                vh.msgtv.setText(newmsgnum);
                vh.msgtv.setVisibility(View.VISIBLE);
            }else {
                vh.msgtv.setVisibility(View.GONE);
            }
        return convertView;
    }

    class ViewHolder{
        private TextView itemTv;
        private ImageView itemImg;
        private TextView msgtv;
    }
}
