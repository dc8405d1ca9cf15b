/*
 * Renders each field of an approval form as a row built from one shared layout, switching its
 * input, picker, photo or comment section on by the bean's type. Types 1 and 2 show a text input
 * with the prompt as hint, and type 2 adds a unit label. Type 3 opens a bottom popup that lists
 * the row's options, type 5 shows a horizontal photo strip, and type 6 shows plain description
 * text. Popup picks are stored per bean in mChoices and drawn on the next refresh. Photos live in
 * one adapter-owned bitmap list: OnPhotoListener receives that list to add to, and onRemove takes
 * items out.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAddControlBean;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing the photo adapter's remove callback lets a delete tap in the strip end up in
 * onRemove, which drops the bitmap from mPhotoDatas.
 */
public class OAApproveDetailAdapter extends BaseAbsAdapter<OAAddControlBean> implements
        View.OnClickListener,OALeavePhotoAdapter.onRemoveListener{


    /**
     * Popup wrapper and its views. initPopupType builds all of them afresh on every type-3 tap, so
     * they are null until the first picker is opened.
     */
    private PopupView mPopupType;
    private View mViewType;
    private ListView mListType;
    private TextView mOptionTitle;
    private ImageView mIvCloseType;
    /**
     * Option texts for the type-3 picker. One list is shared by all rows and refilled from
     * bean.options whenever a type-3 row's picker is opened.
     */
    private List<String> mOptionlist = new ArrayList<>();
    /**
     * Option picked in each type-3 row, shown in place of its prompt, and the row whose picker is
     * open.
     */
    private Map<OAAddControlBean, String> mChoices = new HashMap<>();
    /**
     * Set on each type-3 tap before the popup opens. The popup's item click then uses it as the
     * key into mChoices.
     */
    private OAAddControlBean mOptionBean;
    /**
     * Bitmaps shown in the type-5 photo strip. This single list backs every type-5 row and every
     * photo adapter created for one, and it is handed to the OnPhotoListener by reference.
     */
    private ArrayList<Bitmap> mPhotoDatas = new ArrayList<>();
    /**
     * The photo adapter made by the latest type-5 bind. onRemove refreshes only this one, so a
     * removal before any type-5 row has been drawn finds it null.
     */
    private OALeavePhotoAdapter mPhotoAdapter;
    /**
     * Receives the shared bitmap list when a type-5 row's icon is tapped. It may be null, and
     * every call site checks for that.
     */
    private OnPhotoListener listener;

    public OAApproveDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OAAddControlBean bean = getItem(position);
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            switch (bean.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    convertView = mInflater.inflate(R.layout.oa_approve_detail_item, null);
                    break;
            }
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.unitTv = (TextView) convertView.findViewById(R.id.unit_tv);
            holder.content_edt = (EditText) convertView.findViewById(R.id.content_edt);
            holder.headtitleTv = (TextView) convertView.findViewById(R.id.headtitle_tv);
            holder.describeTv = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.arrow_img);

            holder.selectLl = (LinearLayout) convertView.findViewById(R.id.select_ll);
            holder.inputLl = (LinearLayout) convertView.findViewById(R.id.input_ll);
            holder.pictureLl = (LinearLayout) convertView.findViewById(R.id.picture_ll);
            holder.photoRv = (RecyclerView) convertView.findViewById(R.id.photo_recycler_view);

            // The holder caches the lookups so a recycled view skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Restored on every bind because a type-5 row with check 0 hides this view, and a recycled
        // view would otherwise stay hidden.
        holder.describeTv.setVisibility(View.VISIBLE);
        switch (bean.type) {

            case 1:

                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(bean.title);
                holder.unitTv.setVisibility(View.GONE);
                // check 1 appends the required marker to the hint, so prompt "Reason" becomes
                // "Reason(必填)". check 0 uses the bare prompt. Any other value leaves whatever hint
                // the recycled view already had.
                if(bean.check==1){
                    holder.content_edt.setHint(bean.prompt+"(必填)");
                }else if(bean.check==0){
                    holder.content_edt.setHint(bean.prompt);
                }

                break;
            case 2:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);

                holder.titleTv.setText(bean.title);
                // The unit label is shown only for a non-empty unit.
                if(bean.unit!=null && bean.unit.length()>0){
                    holder.unitTv.setVisibility(View.VISIBLE);
                }else {
                    holder.unitTv.setVisibility(View.GONE);
                }

                // Set even while the label is hidden. A unit "kg" shows as "(kg)".
                holder.unitTv.setText("("+bean.unit+")");
                if(bean.check==1){
                    holder.content_edt.setHint(bean.prompt+"(必填)");
                }else if(bean.check==0){
                    holder.content_edt.setHint(bean.prompt);
                }

                break;
            case 3:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);

                holder.headtitleTv.setText(bean.title);
                holder.iconImg.setVisibility(View.GONE);

                if(bean.check==1){
                    holder.describeTv.setText("请选择"+"(必填)");
                }else if(bean.check==0){
                    holder.describeTv.setText("请选择");
                }
                // Runs after the prompt text is set, so a stored pick replaces the "please choose"
                // prompt. Swapping the order would hide the user's choice.
                if (mChoices.containsKey(bean)) {
                    holder.describeTv.setText(mChoices.get(bean));
                }

                // Re-bound on every bind so the closure holds this row's bean. A recycled view
                // therefore opens the current row's options, not those of the row it last showed.
                holder.selectLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionBean = bean;
                        // The shared option list is refilled from this row's options on each tap.
                        mOptionlist.clear();
                        if (!CollectionUtil.isEmpty(bean.options)) {
                            mOptionlist.addAll(bean.options);
                        }
                        // The title is set only after this call because mOptionTitle does not
                        // exist until the popup is built.
                        initPopupType();
                        // multi_check 1 only adds a multi-select suffix to the title. A pick still
                        // replaces the single string stored for the row in mChoices.
                        if(bean.multi_check==1){
                            mOptionTitle.setText(bean.title+"(多选)");
                        }else if(bean.multi_check==0){
                            mOptionTitle.setText(bean.title);
                        }
                        mPopupType.showView(v);
                    }
                });
                break;
            case 4:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(bean.title);

                if(bean.check==1){
                    holder.describeTv.setText("请选择"+"(必填)");
                }else if(bean.check==0){
                    holder.describeTv.setText("请选择");
                }
                // Type-4 taps go to the adapter's own onClick.
                holder.selectLl.setOnClickListener(this);

                break;
            case 5:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(bean.title);
                holder.iconImg.setVisibility(View.VISIBLE);

                if(bean.check==1){
                    // With check 1 the row shows only the required marker. check 0 hides
                    // describeTv, which the reset at the top of getView undoes for the next row.
                    holder.describeTv.setText("(必填)");
                }else if(bean.check==0){
                    holder.describeTv.setVisibility(View.GONE);
                }
                holder.selectLl.setOnClickListener(this);
                // The listener gets the live list, not a copy, so anything it adds appears once
                // the adapter is refreshed.
                holder.iconImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhoto(mPhotoDatas);
                        }
                    }
                });

                // A new photo adapter is built over the same shared list on each bind. Which
                // adapter mPhotoAdapter holds therefore depends on which type-5 row was bound
                // last.
                mPhotoAdapter = new OALeavePhotoAdapter(this,this.mPhotoDatas);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.photoRv.setLayoutManager(manager);
                holder.photoRv.setAdapter(mPhotoAdapter);
                holder.photoRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        recyclerView.smoothScrollToPosition(mPhotoDatas.size());
                    }
                });
                mPhotoAdapter.notifyDataSetChanged();
                // The strip is shown only when at least one photo exists. After a removal this is
                // re-evaluated on the next bind, not in onRemove.
                if(mPhotoDatas.size()>0){
                    holder.photoRv.setVisibility(View.VISIBLE);
                }else {
                    holder.photoRv.setVisibility(View.GONE);
                }

                break;
            case 6:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.VISIBLE);
                // Type 6 shows only the description, with both the input and picture sections
                // gone.
                holder.commentTv.setText(bean.description);
                break;
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds a new popup on each call and wires it to mOptionlist. Touching the popup's root
     * dismisses it. Returning false leaves that touch event unconsumed.
     */
    private void initPopupType() {
        mViewType = LayoutInflater.from(mContext).inflate(R.layout.oa_popup_leave_type, null);
        mOptionTitle = (TextView) mViewType.findViewById(R.id.option_title);
        mIvCloseType = (ImageView) mViewType.findViewById(R.id.popup_leave_close);
        mListType = (ListView) mViewType.findViewById(R.id.popup_leave_list);
        mViewType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupType.dismissView();
                return false;
            }
        });
        mIvCloseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupType.dismissView();
            }
        });

        // The list adapter is given mOptionlist itself, which the tap handler fills before calling
        // this method.
        OALeaveTypeAdapter typeAdapter = new OALeaveTypeAdapter(mContext);
        typeAdapter.setDataSource(mOptionlist);
        mListType.setAdapter(typeAdapter);
        mListType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen option is kept for the row that opened the popup. Then the rows are
                // refreshed and the popup closed.
                String item = (String) parent.getItemAtPosition(position);
                mChoices.put(mOptionBean, item);
                notifyDataSetChanged();
                mPopupType.dismissView();
            }
        });

        // Created after the listeners. That order is fine because those listeners read mPopupType
        // only when they fire.
        mPopupType = new PopupView(mContext, mViewType);
        mPopupType.setAnimation(R.style.PopupViewBottomAnimation);
    }

    public void setOnPhotoListener(OnPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * position indexes the shared mPhotoDatas. ArrayList.remove throws IndexOutOfBoundsException
     * when it is out of range.
     */
    @Override
    public void onRemove(int position) {
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * One holder type serves all row types, since they share a layout. Each bind shows or hides
     * its sections.
     */
    class ViewHolder {
        private LinearLayout selectLl;//选择类型
        private TextView headtitleTv;//标题
        private LinearLayout inputLl;//输入框类型
        private LinearLayout pictureLl;//图片类型
        private TextView commentTv;//文本描述类型
        private ImageView iconImg;
        private TextView describeTv;//添加描述文本
        private TextView titleTv;
        private TextView unitTv;
        private RecyclerView photoRv;
        private EditText content_edt;
    }

    /**
     * Callback for a type-5 row's icon tap. It receives the adapter's own bitmap list.
     */
    public interface OnPhotoListener {
        void onPhoto(ArrayList<Bitmap> photos);
    }
}
