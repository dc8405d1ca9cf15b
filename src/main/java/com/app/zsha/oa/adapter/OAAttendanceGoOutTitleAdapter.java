/*
 * Renders go-out sign-in windows, choosing each row's status icon, sign button and status text
 * from where a reference time falls relative to the window. With nowTime set, a window containing
 * it offers signing or updating the sign-in, a window not yet started hides the status area, and a
 * passed window shows a final signed or no-record state. With nowTime empty, every row shows only
 * that final state. When member display is on, a signed row also parses the explain JSON to show
 * location, remarks, time and images. Neither setter redraws the list.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ExplainBean;
import com.app.zsha.oa.bean.ImgBean;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.widget.UnScrollGridView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OAAttendanceGoOutTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {
    /**
     * Compared with each window's start and end after conversion by OATimeUtils.getLongTime. Null
     * or empty selects the branch that shows only final states.
     */
    private String nowTime;
    /**
     * Turns on the detail block for signed rows, and is read only in the branch where nowTime is
     * empty.
     */
    private boolean isMembershow=false;

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public OAAttendanceGoOutTitleAdapter(Context context) {
        super(context);
    }

    public void setMembershow(boolean membershow) {
        isMembershow = membershow;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OAAttendanceRecordListBean bean = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_attendance_go_out_title_item,
                    null);
            holder.goOutTitle=convertView.findViewById(R.id.goOutTitle);
            holder.goOutState = convertView.findViewById(R.id.goOutState);
            holder.goOutSignBtn = convertView.findViewById(R.id.goOutSignBtn);
            holder.goOutStateLay = convertView.findViewById(R.id.goOutStateLay);
            holder.goOutStateTxt = convertView.findViewById(R.id.goOutStateTxt);
            holder.goOutAddress = convertView.findViewById(R.id.goOutAddress);
            holder.goOutContent = convertView.findViewById(R.id.goOutContent);
            holder.goOutTime = convertView.findViewById(R.id.goOutTime);
            holder.goOutGv = convertView.findViewById(R.id.goOutGv);
            holder.goOutContentLay = convertView.findViewById(R.id.goOutContentLay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Start and end are joined with a tilde, so stime "09:00" and etime "11:00" give the title
        // "09:00~11:00".
        holder.goOutTitle.setText(bean.getStime()+"~"+bean.getEtime());

        if(!TextUtils.isEmpty(nowTime)){
            // Both bounds are inclusive: a nowTime equal to the window's start or end counts as
            // inside and shows the sign button.
            if(OATimeUtils.getLongTime(nowTime)>=OATimeUtils.getLongTime(bean.getStime())&&OATimeUtils.getLongTime(nowTime)<=OATimeUtils.getLongTime(bean.getEtime())){
                holder.goOutStateLay.setVisibility(View.VISIBLE);
                holder.goOutStateTxt.setVisibility(View.GONE);
                // A non-empty explain string is what marks the window as signed. The button stays
                // visible in both cases, and only its label changes between updating and a first
                // sign-in.
                if(!TextUtils.isEmpty(bean.getExplain())){
                    holder.goOutState.setImageResource(R.drawable.yidaka);
                    holder.goOutSignBtn.setVisibility(View.VISIBLE);
                    holder.goOutSignBtn.setText("更新签到 >");
                }else {
                    holder.goOutState.setImageResource(R.drawable.weidaka);
                    holder.goOutSignBtn.setVisibility(View.VISIBLE);
                    holder.goOutSignBtn.setText("外出签到 >");
                }
            }else {
                // A window that has not started hides the whole status area. A window that has
                // ended falls through to the final state with the button hidden.
                if(OATimeUtils.getLongTime(nowTime)<OATimeUtils.getLongTime(bean.getStime())){
                    holder.goOutStateLay.setVisibility(View.GONE);

                }else {
                    holder.goOutStateLay.setVisibility(View.VISIBLE);
                    holder.goOutStateTxt.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(bean.getExplain())){
                        holder.goOutState.setImageResource(R.drawable.yidaka);
                        holder.goOutSignBtn.setVisibility(View.GONE);
                        holder.goOutStateTxt.setText("已签到");
                    }else {
                        holder.goOutState.setImageResource(R.drawable.wudaka);
                        holder.goOutSignBtn.setVisibility(View.GONE);
                        holder.goOutStateTxt.setText("无记录");
                    }
                }
            }
        }else {
            // Without a reference time, every row is drawn like an ended window in the branch
            // above.
            holder.goOutStateLay.setVisibility(View.VISIBLE);
            holder.goOutStateTxt.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getExplain())){
                holder.goOutState.setImageResource(R.drawable.yidaka);
                holder.goOutSignBtn.setVisibility(View.GONE);
                holder.goOutStateTxt.setText("已签到");
                // The detail block's visibility is set only when member display is on. When it is
                // off, the block keeps whatever visibility the layout or the recycled view gave
                // it.
                if(isMembershow){
                    if(!TextUtils.isEmpty(bean.getExplain())){
                        holder.goOutContentLay.setVisibility(View.VISIBLE);
                        // Any failure while parsing or reading the explain JSON hides the detail
                        // block instead of failing the row. This includes a missing location,
                        // which makes getLocation() return null.
                        try{
                            ExplainBean bean1 = new Gson().fromJson(bean.getExplain(), ExplainBean.class);
                            holder.goOutAddress.setText(bean1.getLocation().getContent());
                            holder.goOutContent.setText(bean1.getRemarks());
                            // An empty time in the JSON leaves only the sign-in label. Otherwise
                            // the time is placed in front of the label, separated by a space.
                            if(TextUtils.isEmpty(bean1.getTime())){
                                holder.goOutTime.setText("外出定位签到");
                            }else {
                                holder.goOutTime.setText(bean1.getTime()+" 外出定位签到");
                            }

                            // A fresh image adapter is attached on every bind, so the grid never
                            // lists images from another row.
                            ArrayList<ImgBean> imgBeans =new ArrayList<>();
                            OAImageAdapter imageAdapter=new OAImageAdapter(mContext);
                            holder.goOutGv.setAdapter(imageAdapter);

                            // The face image comes first when present, followed by any images in
                            // the JSON. One face image plus two JSON images gives a grid of three.
                            if(!TextUtils.isEmpty(bean.getFace_img())){
                                ImgBean imgBean=new ImgBean();
                                imgBean.setImg(bean.getFace_img());
                                imgBeans.add(imgBean);
                            }

                            if(bean1.getImg()!=null&&bean1.getImg().size()>0){
                                imgBeans.addAll(bean1.getImg());
                            }

                            if(imgBeans.size()>0){
                                holder.goOutGv.setVisibility(View.VISIBLE);
                                imageAdapter.setDataSource(imgBeans);
                            }else {
                                holder.goOutGv.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            holder.goOutContentLay.setVisibility(View.GONE);
                        }
                    }else {
                        holder.goOutContentLay.setVisibility(View.GONE);
                    }
                }
            }else {
                // An empty explain means no sign-in: the no-record icon and text are shown, and in
                // member display the detail block is hidden.
                holder.goOutState.setImageResource(R.drawable.wudaka);
                holder.goOutSignBtn.setVisibility(View.GONE);
                holder.goOutStateTxt.setText("无记录");
                if(isMembershow){
                    holder.goOutContentLay.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

    private class ViewHolder {
        private TextView goOutTitle;
        private ImageView goOutState;
        private TextView goOutSignBtn;
        private View goOutStateLay;
        private TextView goOutStateTxt;

        private TextView goOutAddress;
        private TextView goOutContent;
        private TextView goOutTime;
        private UnScrollGridView goOutGv;
        private View goOutContentLay;
    }
}
