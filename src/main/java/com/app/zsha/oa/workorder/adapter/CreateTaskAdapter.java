/*
 * Binds task rows in a recycler list: each row shows the task's name and info, an optional
 * selection mark, and a text colour plus left icon picked from the task's level. The check flag is
 * read on every bind, so a change applies to rows bound after it is set. The first bind of each
 * row view saves that view's text colours in a tag, so a recycled view that was styled for one
 * level can be put back to the layout's colours when it shows a level with no style.
 */
package com.app.zsha.oa.workorder.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.workorder.bean.CreateTaskBean;
import com.app.zsha.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CreateTaskAdapter extends RecyclerViewAdapter<CreateTaskBean> {
    /**
     * The selection mark needs both this flag and the item's isselect to be true.
     */
    private boolean showcheck = false;

    public CreateTaskAdapter(Context context) {
        super(context, R.layout.item_create_task);
    }

    /**
     * Nothing is refreshed here; visible rows change only once the adapter is notified and rebinds
     * them.
     */
    public void setShowcheck(boolean showcheck) {
        this.showcheck = showcheck;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CreateTaskBean item) {
        TextView tvLevel = ((TextView) holder.getView(R.id.taskLevelTv));
        tvLevel.setText(item.taskName);
        holder.setText(R.id.taskInfoTv, item.taskInfo);

        ImageView img = ((ImageView) holder.getView(R.id.task_select_iv));
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // between selected and unselected items.
        if (showcheck && item.isselect) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.INVISIBLE);
        }

        // Only levels 1 to 5 and 100 are styled; any other value restores the layout's colour and
        // shows no icon.
        if (tvLevel.getTag(R.id.taskLevelTv) == null) {
            // Saved once per view, before any case below recolours it, with the view's own id as
            // the key. A view later reused after showing a level-1 row still holds the layout
            // colours here rather than red, which is what the default branch restores.
            tvLevel.setTag(R.id.taskLevelTv, tvLevel.getTextColors());
        }
        switch (item.taskLevel) {
            case 1:
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.red_txt));
                Drawable leftDrawables1 = mContext.getResources().getDrawable(R.drawable.icon_task_slevel);
                setDrawableLeft(tvLevel, leftDrawables1);
                break;
            case 2:
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.orange_txt));
                Drawable leftDrawables2 = mContext.getResources().getDrawable(R.drawable.icon_task_alevel);
                setDrawableLeft(tvLevel, leftDrawables2);
                break;
            case 3:
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.color_dd59f1));
                Drawable leftDrawables3 = mContext.getResources().getDrawable(R.drawable.icon_task_blevel);
                setDrawableLeft(tvLevel, leftDrawables3);
                break;
            case 4:
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.discover_jiaoyu));
                Drawable leftDrawables4 = mContext.getResources().getDrawable(R.drawable.icon_task_clevel);
                setDrawableLeft(tvLevel, leftDrawables4);
                break;
            case 5:
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.greeny));
                Drawable leftDrawables5 = mContext.getResources().getDrawable(R.drawable.icon_task_dlevel);
                setDrawableLeft(tvLevel, leftDrawables5);
                break;
            case 100:
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.font1));
                Drawable leftDrawables100 = mContext.getResources().getDrawable(R.drawable.icon_task_zlevel);
                setDrawableLeft(tvLevel, leftDrawables100);
                break;
            default:
                tvLevel.setTextColor((ColorStateList) tvLevel.getTag(R.id.taskLevelTv));
                // Clears any icon left from an earlier binding of this recycled view.
                tvLevel.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    /**
     * Intrinsic bounds size the icon from the drawable itself, so no setBounds call is needed. The
     * 10 is in pixels, while the 15 dp left inset is converted to pixels. Top, right and bottom
     * padding are set to 0, replacing any padding the layout gave them.
     */
    private void setDrawableLeft(final TextView tv, final Drawable drawable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv.setCompoundDrawablePadding(10);
        tv.setPadding(SizeUtils.dp2px(mContext, 15.0F), 0, 0, 0);
    }
}
