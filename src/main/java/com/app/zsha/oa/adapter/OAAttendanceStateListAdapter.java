/*
 * Lists the members who fall under one attendance state, with avatar, name and department. The
 * last text depends on is_normal, which the host sets through setIs_normal before the list is
 * drawn.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.utils.GlideLoadUtils;
import com.othershe.calendarview.bean.TotalLateInfoBean;

/**
 * 某一考勤状态下的成员列表；迟到一栏（is_normal 4）显示迟到分钟，其余显示日期
 */
public class OAAttendanceStateListAdapter extends BaseAbsAdapter<TotalLateInfoBean> {
    /**
     * State code for the whole list; 4 selects the late-minutes text, and any other value,
     * including the default 0, shows the date.
     */
    private int is_normal;

    public OAAttendanceStateListAdapter(Context context) {
        super(context);
    }

    public void setIs_normal(int is_normal) {
        this.is_normal = is_normal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With is_normal 4 and late_time 15 the info line reads 迟到15分钟; otherwise year, mouth and
        // day are joined with hyphens exactly as the bean gives them.
        TotalLateInfoBean bean = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_attendance_state_item, null);
        }
        GlideLoadUtils.getInstance().glideLoad(mContext, bean.getAvatar(), (ImageView) convertView.findViewById(R.id.stateAvatar), R.drawable.com_default_head_ic);
        ((TextView) convertView.findViewById(R.id.stateName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.stateDepartment)).setText(bean.getDepart_mentname());
        ((TextView) convertView.findViewById(R.id.stateInfo)).setText(is_normal == 4
                ? "迟到" + bean.getLate_time() + "分钟"
                : bean.getYear() + "-" + bean.getMouth() + "-" + bean.getDay());
        return convertView;
    }
}
