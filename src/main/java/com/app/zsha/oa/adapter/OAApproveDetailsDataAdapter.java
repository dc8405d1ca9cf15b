/*
 * Renders the read-only fields of an approval detail, one row per bean. Text-like types show
 * "title : value" in one section, type 5 shows an image grid that opens a full-screen pager, and
 * type 7 shows an attachment list whose taps go to OnDownloadListener. approvetype, set by the
 * caller, rewrites leave wording in titles for the business-trip type, and a payroll title adds an
 * underlined link reported through OnRightTextClickListener.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.oa.approve.ui.record.bean.OADataOutWorkItemBean;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAApproveDetailsDataBean;
import com.app.zsha.utils.json.PJsonUtils;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;

public class OAApproveDetailsDataAdapter extends BaseAbsAdapter<OAApproveDetailsDataBean> {

    private OnDownloadListener mOnDownloadListener;
    private OnRightTextClickListener mOnRightTextClickListener;

    public String getApprovetype() {
        return approvetype;
    }

    public void setApprovetype(String approvetype) {
        this.approvetype = approvetype;
    }

    /**
     * When this equals "出差", titles containing "请假" are rewritten with "出差". When it is null or
     * empty, titles are left as they are.
     */
    private String approvetype;


    public OAApproveDetailsDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_data, null);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.item_linear);
            holder.other = (LinearLayout) convertView.findViewById(R.id.item_other);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.tvRightText = (TextView) convertView.findViewById(R.id.tv_right_text);
            holder.otherTitle = (TextView) convertView.findViewById(R.id.item_other_title);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.grid = (UnScrollGridView) convertView.findViewById(R.id.item_grid);
            holder.list = (UnScrollListView) convertView.findViewById(R.id.item_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind because only the payroll row shows this link, and a recycled view
        // might still show it.
        holder.tvRightText.setVisibility(View.GONE);
        final OAApproveDetailsDataBean bean = getItem(position);
        // Types -1, 1, 2, 3, 4 and 6 share the text section, type 5 shows images and type 7 shows
        // attachments. Any other type leaves the recycled view's content unchanged.
        switch (bean.type) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                if (!TextUtils.isEmpty(bean.title)) {
                    // replace writes back into bean.title, so the rewrite stays in the data
                    // source. Later binds find no "请假" left to change. For example, "请假天数" becomes
                    // "出差天数".
                    if(!TextUtils.isEmpty(approvetype)&&approvetype.equals("出差")){
                        if(bean.title.contains("请假")){
                            bean.title=bean.title.replace("请假","出差");
                        }
                    }
                    holder.title.setText(bean.title + " : ");
                    // An exact match on the payroll title, compared after any rewrite above.
                    if ("发放薪资".equals(bean.title)) {
                        holder.tvRightText.setVisibility(View.VISIBLE);
                        holder.tvRightText.getPaint().setFlags(holder.tvRightText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.tvRightText.setText("查看薪资表");
                        // The trailing return null satisfies the Kotlin function type the click
                        // extension takes.
                        UIExtendKt.setOnRxClickListener(holder.tvRightText, () -> {
                            if (mOnRightTextClickListener != null) {
                                mOnRightTextClickListener.onRightClick(bean);
                            }
                            return null;
                        });
                    }
                }
                // bean.name may hold JSON. When it parses into OADataOutWorkItemBean the item's
                // value is shown; a null result means name is shown as plain text.
                OADataOutWorkItemBean jsonItemBean = PJsonUtils.INSTANCE.getJsonData(bean.name, OADataOutWorkItemBean.class);
                if (jsonItemBean == null) {
                    // The unit is appended only when the name does not already end with it. Name
                    // "3" with unit "天" shows "3天", and name "3天" stays "3天".
                    if (!TextUtils.isEmpty(bean.unit) && !TextUtils.isEmpty(bean.name) && !bean.name.endsWith(bean.unit)) {
                        holder.text.setText((TextUtils.isEmpty(bean.name) ? "" : bean.name) + bean.unit);
                    } else {
                        holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    }
                } else {
                    // Concatenating with "" turns the value into text whatever its type.
                    holder.text.setText("" + jsonItemBean.getValue());
                }
                holder.linear.setVisibility(View.VISIBLE);
                holder.other.setVisibility(View.GONE);
                break;
            case 5:
                if (!TextUtils.isEmpty(bean.title)) {
                    holder.otherTitle.setText(bean.title + " : ");
                    // The title text is set but kept hidden, so image and attachment rows show no
                    // heading.
                    holder.otherTitle.setVisibility(View.GONE);
                }
                holder.linear.setVisibility(View.GONE);
                holder.other.setVisibility(View.VISIBLE);
                holder.grid.setVisibility(View.VISIBLE);
                holder.list.setVisibility(View.GONE);
                // A new picture adapter is built per bind over the bean's image URL list.
                OAApproveDetailsPictureAdapter pAdapter = new OAApproveDetailsPictureAdapter(mContext);
                holder.grid.setAdapter(pAdapter);
                pAdapter.setDataSource(bean.image);
                holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The URLs are copied into a String[] for the intent extra. image_index is
                        // the tapped cell, so the pager opens on that image.
                        if (!CollectionUtil.isEmpty(bean.image)) {
                            String[] paths = new String[bean.image.size()];
                            for (int i = 0; i < bean.image.size(); i++) {
                                paths[i] = bean.image.get(i);
                            }

                            Intent intent = new Intent(mContext, ImagePagerActivity.class);
                            intent.putExtra("image_urls", paths);
                            intent.putExtra("image_index", position);
                            intent.putExtra("come_from", true);
                            mContext.startActivity(intent);
                        }
                    }
                });

                break;
            case 7:
                if (!TextUtils.isEmpty(bean.title)) {
                    holder.otherTitle.setText(bean.title + " : ");
                    holder.otherTitle.setVisibility(View.GONE);
                }
                holder.linear.setVisibility(View.GONE);
                holder.other.setVisibility(View.VISIBLE);
                holder.grid.setVisibility(View.GONE);
                holder.list.setVisibility(View.VISIBLE);
                // A new attachment adapter per bind. A tapped row's bean is read back from the
                // list and passed to the download listener.
                OAAnnexAdapter aAdapter = new OAAnnexAdapter(mContext);
                holder.list.setAdapter(aAdapter);
                aAdapter.setRemove(3);
                aAdapter.setDataSource(bean.annex);
                holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OAAnnexBean annexBean = (OAAnnexBean) parent.getItemAtPosition(position);
                        if (mOnDownloadListener != null) {
                            mOnDownloadListener.onDownload(annexBean);
                        }
                    }
                });

                break;
        }

        return convertView;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        mOnDownloadListener = listener;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        mOnRightTextClickListener = listener;
    }

    /**
     * Called with the tapped attachment's bean. Taps are dropped while no listener is set.
     */
    public interface OnDownloadListener {
        void onDownload(OAAnnexBean item);
    }

    /**
     * Called with the whole row bean when the payroll link is tapped.
     */
    public interface OnRightTextClickListener {
        void onRightClick(OAApproveDetailsDataBean bean);
    }

    private class ViewHolder {
        private LinearLayout linear;
        private LinearLayout other;
        private TextView title;
        private TextView otherTitle;
        private TextView text;
        private UnScrollGridView grid;
        private UnScrollListView list;
        private TextView tvRightText;
    }
}
