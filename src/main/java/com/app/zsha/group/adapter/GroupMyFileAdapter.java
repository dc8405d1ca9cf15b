/*
 * Lists a user's files and folders from MyFileEntity items. The icon is chosen from the file
 * name's extension, and a right arrow marks directories. In type 0 a rename and delete menu is
 * shown, and in any other type the menu is hidden. Delete, rename, click and long click are passed
 * to four optional listener interfaces; a listener that is not set simply makes the action do
 * nothing.
 */
package com.app.zsha.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.util.OATimeUtils;

public class GroupMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {
    private DeleteListener deleteListener;
    private RenameListener renameListener;
    private ContentClickListener contentClickListener;
    private ContentLongClickListener contentLongClickListener;
    /**
     * 0 shows right_menu in every row; any other value hides it.
     */
    private int type = 0;//0--编辑状态、1--选择状态

    public GroupMyFileAdapter(Context context) {
        super(context);
    }

    /**
     * 类型判断是编辑还是选中
     *
     * @param type
     */
    public void setType(int type) {
        // Does not redraw the list; the new type shows when rows are next bound, for example after
        // notifyDataSetChanged.
        this.type = type;
    }

    /**
     * 接口回调
     *
     * @param deleteListener
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.right_arrow = (ImageView) convertView.findViewById(R.id.right_arrow);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.tvRename = (TextView) convertView.findViewById(R.id.tvRename);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.content_view = (RelativeLayout) convertView.findViewById(R.id.content_view);
            holder.right_menu = (LinearLayout) convertView.findViewById(R.id.right_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyFileEntity item = getItem(position);

        // getSuffix gives a lower-cased extension with its dot, or null, and null matches none of
        // the constants. For example "Report.PDF" gives ".pdf", which selects the ppt icon.
        String format = getSuffix(item.name);
        if (".ppt".equals(format)
                || ".pptx".equals(format)
                || ".pdf".equals(format)) {
            holder.icon.setImageResource(R.mipmap.icon_ppt_logo);

        } else if (".xls".equals(format)
                || ".xlsx".equals(format)) {

            holder.icon.setImageResource(R.drawable.icon_excel);

        } else if (".doc".equals(format)
                || ".docx".equals(format)
                || ".txt".equals(format)) {
            holder.icon.setImageResource(R.mipmap.icon_word_logo);

        } else if (".png".equals(format)
                || ".jpg".equals(format)
                || ".gif".equals(format)) {

            holder.icon.setImageResource(R.drawable.oa_icon_tupian);

        } else if (".zip".equals(format)
                || ".rar".equals(format)) {
            holder.icon.setImageResource(R.mipmap.icon_zip_logo);
        } else {
            // Reached for an unknown or missing extension. The extension is checked before isDir,
            // so a folder named "backup.zip" still gets the zip icon.
            if (item.isDir) {
                holder.icon.setImageResource(R.mipmap.icon_file_logo);
            } else {
                holder.icon.setImageResource(R.mipmap.icon_picture_logo);
            }
        }
        if (item.isDir) {
            holder.right_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.right_arrow.setVisibility(View.GONE);
        }
        if (type == 0) {
            holder.right_menu.setVisibility(View.VISIBLE);
        } else {
            holder.right_menu.setVisibility(View.GONE);
        }
        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
        // Listeners are made again on each bind so they capture this row's item, because rows are
        // recycled. Delete passes the id only, while rename also passes the current name.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(item.id);
                }
            }
        });
        holder.tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameListener != null) {
                    renameListener.rename(item.id, item.name);
                }
            }
        });
        // Passes the position rather than the item, so the receiver looks up the entry itself.
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.contentClick(position);
                }
            }
        });
        holder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.contentLongClick(position);
                }
                // Returns true even with no listener set, which consumes the long press so a click
                // does not also fire after it.
                return true;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon, right_arrow;
        private TextView name, time, tvRename, tvDelete;
        private RelativeLayout content_view;
        private LinearLayout right_menu;
    }

    public interface DeleteListener {
        void delete(String id);
    }

    public interface RenameListener {
        void rename(String id, String name);
    }

    public interface ContentClickListener {
        void contentClick(int position);
    }

    public interface ContentLongClickListener {
        void contentLongClick(int position);
    }

    // 获取文件扩展名
    private String getSuffix(String filename) {
        // Null or empty names and names with no dot give null. Otherwise the text from the last
        // dot is returned, for example "a.tar.gz" gives ".gz" and "notes." gives ".".
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        int index = filename.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        return filename.substring(index, filename.length()).toLowerCase();
    }

}
