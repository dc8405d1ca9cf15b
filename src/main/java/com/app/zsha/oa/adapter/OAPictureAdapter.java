/*
 * Shows a list of image sources, loading each into a row through OAImageLoader. When remove mode
 * is on, each row shows a delete button that reports the row's position and parent view to a
 * registered listener. The adapter never removes anything itself; the listener has to change the
 * data and refresh the list.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.OAImageLoader;

public class OAPictureAdapter extends BaseAbsAdapter<String> {
    /**
     * Starts false; while false every delete button is hidden.
     */
    private boolean isRemove;
    private onRemoveListener listener;

    public OAPictureAdapter(Context context) {
        super(context);
        isRemove = false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_picture, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAImageLoader.displayImage(getItem(position), holder.image);
        if (isRemove) {
            holder.delete.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so a recycled row reports its current
            // position; with no listener registered a tap does nothing.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemove(parent, position);
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Changes only the flag; rows change on the next getView, so the caller has to refresh the
     * list to show or hide the delete buttons.
     */
    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        this.listener = listener;
    }


    private class ViewHolder {
        private ImageView image;
        private ImageView delete;
    }

    /**
     * Called with the list's parent view and the tapped row's position; deleting the item and
     * refreshing are left to the implementer.
     */
    public interface onRemoveListener {
        void onRemove(ViewGroup parent, int position);
    }
}
