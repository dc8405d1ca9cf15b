package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows departments as rows with a title and a select button whose checked state is held in
 * topSelectMap, keyed by department id. Tapping a button flips that department's entry, calls the
 * registered onCheckTopListener, and then redraws the list so every button matches the map. The
 * map is handed in and out by reference through its setter and getter, so a caller can preset or
 * read the selections.
 */
public class SelectTopDepartmentAdapter2 extends BaseAbsAdapter<DepartmentAndMemberBean> {

    private boolean isSingle;

    /**
     * Every department shown needs an entry here, because getView and the click handler unbox the
     * Boolean stored for bean.id.
     */
    private Map<Integer,Boolean> topSelectMap=new HashMap<>();

    public SelectTopDepartmentAdapter2(Context context) {
        super(context);

    }

    public void setSingle(boolean single) {
        isSingle = single;
        notifyDataSetChanged();
    }

    /**
     * Replaces the map without redrawing; the buttons update only on the next bind.
     */
    public void setTopSelectMap(Map<Integer, Boolean> topSelectMap) {
        this.topSelectMap = topSelectMap;
    }

    public Map<Integer, Boolean> getTopSelectMap() {
        return topSelectMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        if(convertView==null){
            convertView=mInflater.inflate(R.layout.new_roster_top_department_item2,null);

            itemViewHolder=new ItemViewHolder();
            itemViewHolder.title=(TextView)convertView.findViewById(R.id.department_title);
            itemViewHolder.selectBtn=(ImageView)convertView.findViewById(R.id.selectBtn);
            convertView.setTag(itemViewHolder);
        }else {
            itemViewHolder=(ItemViewHolder) convertView.getTag();
        }

        final DepartmentAndMemberBean bean=getItem(position);
        itemViewHolder.title.setText(bean.title);

        itemViewHolder.selectBtn.setVisibility(View.VISIBLE);
        if(topSelectMap.get(bean.id)){
            itemViewHolder.selectBtn.setSelected(true);
        }else {
            itemViewHolder.selectBtn.setSelected(false);
        }



        itemViewHolder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The map changes before the listener runs, so onCheckTop already sees the new
                // state; e.g. an entry of true becomes false.
                if(topSelectMap.get(bean.id)){
                    topSelectMap.put(bean.id,false);
                }else {
                    topSelectMap.put(bean.id,true);
                }
                if(checkTopListener!=null){
                    checkTopListener.onCheckTop();
                }
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    private class ItemViewHolder{
        private TextView title;
        private ImageView selectBtn;

    }

    /**
     * Called after each toggle when set; while it is null, a toggle only updates the map and
     * redraws.
     */
    public onCheckTopListener checkTopListener;

    public void setCheckTopListener(onCheckTopListener checkTopListener) {
        this.checkTopListener = checkTopListener;
    }

    public interface onCheckTopListener{
        void onCheckTop();
    }

}
