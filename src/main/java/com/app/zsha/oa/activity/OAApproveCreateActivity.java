/*
 * Lets the user build an approval form template from a name and an ordered list of controls,
 * either creating a new one or viewing, modifying or deleting an existing one named by the
 * "extra:id" intent extra. Controls are added by fetching the available control types into a
 * bottom popup grid, launching a per-type editor activity for a result, and merging the bean it
 * returns into mControlList, which backs the on-screen list. Edit mode first loads the form detail
 * and shows it read-only until the "modify" menu entry unlocks it. Saving joins the control ids
 * with commas and sends them with the name through the add or modify request. Each request
 * callback reports by toast and, on success, sets a result code and finishes.
 */
package com.app.zsha.oa.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAApproveCreateAdapter;
import com.app.zsha.oa.adapter.OAControlListAdapter;
import com.app.zsha.oa.bean.OAAddControlBean;
import com.app.zsha.oa.bean.OAApproveFormDetailBean;
import com.app.zsha.oa.bean.OAControlListBean;
import com.app.zsha.oa.biz.OAAddApproveFormBiz;
import com.app.zsha.oa.biz.OAApproveFormDetailBiz;
import com.app.zsha.oa.biz.OAControlListBiz;
import com.app.zsha.oa.biz.OADeleteApproveFormBiz;
import com.app.zsha.oa.biz.OAModifyApproveFormBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.PopupView;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * @类名: 创建审批页面 .
 */
public class OAApproveCreateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleBuilder mTitleBuilder;
    private View mCreateAddRl;
    private EditText mApproveNameEdt;
    private GridView mControlListGv;
    private View mPopView;
    private View mCreateCancelRl;
    private PopupWindow mPopupWindow;
    private OAControlListAdapter mControlListAdapter;
    private UnScrollListView mListview;
    private OAApproveCreateAdapter mCreateAdapter;
    /**
     * Controls of the form in display order. It backs mCreateAdapter and is the source of the
     * comma-joined ids sent on save. An edited control is removed and re-appended, so it moves to
     * the end.
     */
    private List<OAAddControlBean> mControlList = new ArrayList<>();
    private ListView mPopupList;
    private BelowView mBelowView;
    /**
     * True only when the launching intent asked for edit mode. It picks the modify request over
     * add on save and decides how the title bar is set up.
     */
    private boolean isEdit;
    private OAApproveFormDetailBiz mApproveFormDetailBiz;
    /**
     * Form id from the launching intent, used by the detail, modify and delete requests. It stays
     * null when the intent has no extras.
     */
    private String approveId;
    /**
     * Display names of the available control types. It is filled in the same loop and order as
     * mControlIdList, so one grid position indexes both; onItemClick matches on these names to
     * pick the editor.
     */
    private List<String> mControlNameList;
    private OAControlListBiz mOAControlListBiz;
    private OAAddApproveFormBiz mAddFormBiz;
    private List<Integer> mControlIdList;
    private OAModifyApproveFormBiz mModifyApproveFormBiz;
    private OADeleteApproveFormBiz mDeleteApproveFormBiz;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;
    /**
     * Confirmation dialog for deleting the form. Its sure button sends the delete request.
     */
    private PopupView mDeleteView;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Sets the layout whose views findView and initialize look up by id.
        setContentView(R.layout.oa_approve_create_activity);
    }

    @Override
    protected void findView() {
        mCreateAddRl = findViewById(R.id.approve_create_add_ll);
        // The add row opens the control-type popup through onClick. Edit mode hides the row until
        // the modify menu entry shows it again.
        mCreateAddRl.setOnClickListener(this);
        mApproveNameEdt = (EditText) findViewById(R.id.approve_name_edt);
        mListview = (UnScrollListView) findViewById(R.id.approve_create_lv);
        // Taps on the form's control list go to onItemClick, which opens the editor for that
        // control.
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Without extras the screen stays in create mode, with isEdit false and approveId null.
        if (intent.getExtras() != null) {
            isEdit = intent.getBooleanExtra("extra:is_edit", false);
            approveId = intent.getStringExtra("extra:id");
        }
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this).build();
        // mControlIdList must exist before the control list callback clears and refills it.
        // mControlNameList is created inside showPopupWindow for the same reason.
        mControlIdList = new ArrayList<>();
        mCreateAdapter = new OAApproveCreateAdapter(this);
        mListview.setAdapter(mCreateAdapter);
        showPopupWindow();
        setBelowView();
        initDeleteView();
        // initBiz must run before the edit branch below, which issues the detail request through
        // mApproveFormDetailBiz.
        initBiz();
        if (isEdit) {
            // For ids "1" and "2" the title gets no right button, so the modify/delete menu cannot
            // be opened and the form stays read-only after initUI.
            if ("1".equals(approveId) || "2".equals(approveId)) {
                mTitleBuilder.setTitleText(R.string.modify_approve);
            } else {
                mTitleBuilder.setTitleText(R.string.modify_approve)
                        .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
            }

            // The detail response fills the screen through initUI; until it arrives the list is
            // empty.
            mApproveFormDetailBiz.request(approveId);
        } else {
            // In create mode the right text button is the one handled by the tv_right save case in
            // onClick.
            mTitleBuilder.setTitleText(R.string.approve_create_title)
                    .setRightText(R.string.sure).setRightOnClickListener(this);
        }
    }

    private void initBiz() {
        mOAControlListBiz = new OAControlListBiz(new OAControlListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAControlListBean> oaControlListBeanList) {
                if (!CollectionUtil.isEmpty(mControlNameList)) {
                    mControlNameList.clear();
                }
                if (!CollectionUtil.isEmpty(mControlIdList)) {
                    mControlIdList.clear();
                }
                for (int i = 0; i < oaControlListBeanList.size(); i++) {
                    mControlNameList.add(oaControlListBeanList.get(i).name);
                    mControlIdList.add(Integer.valueOf(oaControlListBeanList.get(i).id));
                }
                mControlListAdapter.setDataSource(mControlNameList);
                mPopupWindow.showAtLocation(mCreateAddRl, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });

        // Success sets result code 6 with an empty intent. Delete and modify below both use 8, so
        // the caller can tell a create apart from the other two outcomes.
        mAddFormBiz = new OAAddApproveFormBiz(new OAAddApproveFormBiz.OnAddApproveListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(OAApproveCreateActivity.this, "添加成功");
                Intent intent = new Intent();
                setResult(6, intent);
                finish();
            }

            @Override
            public void onCreateFail(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });

        mApproveFormDetailBiz = new OAApproveFormDetailBiz(new OAApproveFormDetailBiz.OnCallBackListener() {
            @Override
            public void onSuccess(OAApproveFormDetailBean bean) {
                mCreateAddRl.setVisibility(View.GONE);
                initUI(bean);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });

        mDeleteApproveFormBiz = new OADeleteApproveFormBiz(new OADeleteApproveFormBiz.OnDeleteApproveListener() {
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreateActivity.this, "删除成功");
                Intent intent = new Intent();
                setResult(8, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });

        mModifyApproveFormBiz = new OAModifyApproveFormBiz(new OAModifyApproveFormBiz.OnModifyApproveListener() {
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreateActivity.this, "修改成功");
                Intent intent = new Intent();
                setResult(8, intent);
                finish();
            }

            @Override
            public void onModifyFail(String message, int code) {
                ToastUtil.show(OAApproveCreateActivity.this, message);
            }
        });
    }

    /**
     * Puts the screen in read-only view: the name can be neither focused nor edited, and list taps
     * are disabled. mControlList is replaced rather than appended to, so a repeated detail
     * response does not duplicate controls.
     */
    private void initUI(OAApproveFormDetailBean bean) {
        mApproveNameEdt.setFocusable(false);
        mApproveNameEdt.setEnabled(false);
        mListview.setEnabled(false);
        mApproveNameEdt.setText(bean.name);
        if (!CollectionUtil.isEmpty(mControlList)) {
            mControlList.clear();
        }
        // The components keep their returned order, which is also the order of the ids sent on a
        // later save.
        mControlList.addAll(bean.components);
        mCreateAdapter.setDataSource(mControlList);
        mCreateAdapter.notifyDataSetChanged();
    }

    /**
     * Builds, but does not show, the bottom popup with a grid of control types; it is shown only
     * after the control list request succeeds. Grid taps go to onItemClick, and the cancel row
     * goes to onClick.
     */
    private void showPopupWindow() {
        mPopView = LayoutInflater.from(this).inflate(R.layout.oa_approve_create_popwindow, null);
        this.mControlListGv = (GridView) mPopView.findViewById(R.id.control_list_gv);
        mCreateCancelRl = mPopView.findViewById(R.id.approve_create_cancel_rl);
        mCreateCancelRl.setOnClickListener(this);
        mControlListAdapter = new OAControlListAdapter(this);
        mControlListGv.setAdapter(mControlListAdapter);
        mControlNameList = new ArrayList<>();
        mControlListGv.setOnItemClickListener(this);
        initPopuWindow(mPopView);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //    针对PopupWindow 的显示的view的进行variable的初始化
    public void initPopuWindow(final View popView) {
        // Full width, with the height wrapping the grid.
        mPopupWindow = new PopupWindow(popView,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // A background drawable, here fully transparent, is what lets the outside-touch setting
        // dismiss the popup on older Android releases.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        // A focusable popup takes key events such as back while it is open.
        mPopupWindow.setFocusable(true);
        popView.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {
        // Handles every click this activity registers for: the add row, the popup's cancel row,
        // the title bar buttons and the delete dialog buttons.
        switch (v.getId()) {
            case R.id.approve_create_add_ll:
                mOAControlListBiz.request();
                break;
            case R.id.approve_create_cancel_rl:
                dismissPopupWindow();
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.iv_right:
                // The right image exists only in edit mode for ids other than "1" and "2". It
                // opens the modify/delete menu under the icon.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.sure:
                // Comes from the confirmation dialog. On success the delete callback sets result 8
                // and finishes.
                mDeleteApproveFormBiz.request(approveId);
                break;
            case R.id.cancel:
                mDeleteView.dismissView();
                break;
            case R.id.tv_right://确定和保存
                StringBuffer buffer = new StringBuffer();
                // Validation stops at the first failure with a toast. It checks for an empty name,
                // then a name longer than 10 characters, then a form with no controls.
                if (mApproveNameEdt.getText().toString().equals("")) {
                    ToastUtil.show(this, "审批名称不能为空");
                    return;
                }
                // length() counts the characters of the text, so an 11-character name is rejected
                // while exactly 10 passes.
                if (mApproveNameEdt.length() > 10) {
                    ToastUtil.show(this, "审批名称长度不能超过10");
                    return;
                }
                // Joins ids with commas and no trailing separator. Controls with ids 3, 7 and 9
                // give "3,7,9", and a single control gives just its id.
                for (int i = 0; i < mControlList.size(); i++) {
                    if (i == mControlList.size() - 1) {
                        buffer.append(mControlList.get(i).id);
                    } else {
                        buffer.append(mControlList.get(i).id + ",");
                    }
                }
                // An empty buffer means mControlList had no entries.
                if (buffer.length() == 0) {
                    ToastUtil.show(this, "审批控件不能为空");
                    return;
                }

                // isEdit stays true after the modify menu entry, so an edit-mode save sends the
                // modify request with approveId. Create mode adds a new form instead.
                if (isEdit) {
                    mModifyApproveFormBiz.request(approveId, mApproveNameEdt.getText().toString(),
                            buffer.toString());
                } else {
                    mAddFormBiz.request(mApproveNameEdt.getText().toString(), buffer.toString());
                }
                break;
        }
    }

    /**
     * Builds the drop-down menu shown from the right title icon. It has two entries, modify at
     * position 0 and delete at position 1, matching the cases in onItemClick.
     */
    private void setBelowView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, inflate);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) inflate.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        // Touching the menu's root view closes it. Returning false leaves the touch event
        // unconsumed.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        String[] strings = {getString(R.string.modify), getString(R.string.delete)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text2, R.id.text, strings);
        mPopupList.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 0:
                    OAAddControlBean inputbox = data.getParcelableExtra("extra:inputbox");
                    // There are three outcomes: an edited, deleted control removes every entry
                    // with the same id; an edited, kept control replaces the old entry; a new
                    // control is appended.
                    if (inputbox.isEdit) {
                        if (inputbox.isDelete) {
                            // ListIterator.remove allows removing while iterating without a
                            // ConcurrentModificationException.
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(inputbox.id)) {
                                    iter.remove();
                                }
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(inputbox.id)) {
                                    iter.remove();
                                }
                            }
                            // Re-adding after removal puts the edited control last. With controls
                            // A, B and C, editing B gives A, C, B, and that order is sent on save.
                            mControlList.add(inputbox);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        // A new control always goes to the end of the list.
                        mControlList.add(inputbox);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                // Cases 1 to 5 repeat the logic of case 0 for the number input, select, date,
                // picture and comment controls, each read from its own extra key.
                case 1:
                    OAAddControlBean numberinputbox = data.getParcelableExtra("extra:numberinputbox");
                    if (numberinputbox.isEdit) {
                        if (numberinputbox.isDelete) {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(numberinputbox.id)) {
                                    iter.remove();
                                }
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(numberinputbox.id)) {
                                    iter.remove();
                                }
                            }
                            mControlList.add(numberinputbox);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(numberinputbox);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 2:
                    OAAddControlBean radioinputbox = data.getParcelableExtra("extra:radioinputbox");
                    if (radioinputbox.isEdit) {
                        if (radioinputbox.isDelete) {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(radioinputbox.id)) {
                                    iter.remove();
                                }
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(radioinputbox.id)) {
                                    iter.remove();
                                }
                            }
                            mControlList.add(radioinputbox);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(radioinputbox);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 3:
                    OAAddControlBean date = data.getParcelableExtra("extra:date");
                    if (date.isEdit) {
                        if (date.isDelete) {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(date.id)) {
                                    iter.remove();
                                }
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(date.id)) {
                                    iter.remove();
                                }
                            }
                            mControlList.add(date);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(date);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 4:
                    OAAddControlBean picture = data.getParcelableExtra("extra:picture");
                    if (picture.isEdit) {
                        if (picture.isDelete) {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(picture.id)) {
                                    iter.remove();
                                }
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(picture.id)) {
                                    iter.remove();
                                }
                            }
                            mControlList.add(picture);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(picture);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
                case 5:
                    OAAddControlBean comment = data.getParcelableExtra("extra:comment");
                    if (comment.isEdit) {
                        if (comment.isDelete) {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(comment.id)) {
                                    iter.remove();
                                }
                            }
                            mCreateAdapter.setDataSource(mControlList);
                        } else {
                            for (ListIterator<OAAddControlBean> iter = mControlList.listIterator(); iter.hasNext(); ) {
                                OAAddControlBean bean = iter.next();
                                if (bean.id.equals(comment.id)) {
                                    iter.remove();
                                }
                            }
                            mControlList.add(comment);
                            mCreateAdapter.setDataSource(mControlList);
                        }
                    } else {
                        mControlList.add(comment);
                        mCreateAdapter.setDataSource(mControlList);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListview) {
            OAAddControlBean bean = mControlList.get(position);
            // isEdit is set on the list's own bean before it goes into the intent, so the editor
            // receives it marked as an edit. When that flag comes back, onActivityResult replaces
            // or deletes the entry instead of appending.
            bean.isEdit = true;
            // Type codes 1 to 6 map to request codes 0 to 5, the same codes onActivityResult
            // switches on. Any other type does nothing.
            switch (bean.type) {
                case 1://输入框
                    Intent inputbox = new Intent(this, OAApproveCreateInputboxActivity.class);
                    inputbox.putExtra("extra:approve_create", bean);
                    inputbox.putExtra("extra:is_edit", true);
                    startActivityForResult(inputbox, 0);
                    break;
                case 2://数字输入框
                    Intent numberinputbox = new Intent(this, OAApproveCreateNumberInputboxActivity.class);
                    numberinputbox.putExtra("extra:approve_create", bean);
                    numberinputbox.putExtra("extra:is_edit", true);
                    startActivityForResult(numberinputbox, 1);
                    break;
                case 3://选框
                    Intent radioinputbox = new Intent(this, OAApproveCreateRadioInputboxActivity.class);
                    radioinputbox.putExtra("extra:approve_create", bean);
                    radioinputbox.putExtra("extra:is_edit", true);
                    startActivityForResult(radioinputbox, 2);
                    break;
                case 4://日期
                    Intent date = new Intent(this, OAApproveCreateDateActivity.class);
                    date.putExtra("extra:approve_create", bean);
                    date.putExtra("extra:is_edit", true);
                    startActivityForResult(date, 3);
                    break;
                case 5://图片
                    Intent picture = new Intent(this, OAApproveCreatePictureActivity.class);
                    picture.putExtra("extra:approve_create", bean);
                    picture.putExtra("extra:is_edit", true);
                    startActivityForResult(picture, 4);
                    break;
                case 6://说明文字
                    Intent comment = new Intent(this, OAApproveCreateCommentActivity.class);
                    comment.putExtra("extra:approve_create", bean);
                    comment.putExtra("extra:is_edit", true);
                    startActivityForResult(comment, 5);
                    break;
            }
        } else if (parent == mControlListGv) {
            // The editor is chosen by the display name, and the id at the same position in
            // mControlIdList is passed as "extra:id". A name not in this chain opens nothing and
            // leaves the popup open.
            if ("输入框".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateInputboxActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 0);
                dismissPopupWindow();
            } else if ("数字输入框".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateNumberInputboxActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 1);
                dismissPopupWindow();
            } else if ("选框".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateRadioInputboxActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 2);
                dismissPopupWindow();
            } else if ("日期".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateDateActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 3);
                dismissPopupWindow();
            } else if ("图片".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreatePictureActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 4);
                dismissPopupWindow();
            } else if ("说明文字".equals(mControlNameList.get(position))) {
                Intent intent = new Intent(this, OAApproveCreateCommentActivity.class);
                intent.putExtra("extra:id", mControlIdList.get(position));
                startActivityForResult(intent, 5);
                dismissPopupWindow();
            }
        } else if (parent == mPopupList) {
            // The menu is closed before either action runs.
            mBelowView.dismissBelowView();
            switch (position) {
                case 0:
                    // Undoes the read-only state from initUI and turns the right button into
                    // "save". The save then goes through the edit branch of the tv_right click.
                    mApproveNameEdt.setClickable(true);
                    mApproveNameEdt.setEnabled(true);
                    mApproveNameEdt.setFocusableInTouchMode(true);
                    mApproveNameEdt.requestFocus();
                    mListview.setEnabled(true);
                    mCreateAddRl.setVisibility(View.VISIBLE);
                    mTitleBuilder.setRightText(R.string.save).setRightOnClickListener(this);
                    break;
                case 1:
                    // Delete asks for confirmation first; the dialog's sure button sends the
                    // delete request through onClick.
                    mTitleTv.setText("是否确认删除该模板？");
                    mDeleteView.showView(view);
                    break;
            }
        }
    }

    /**
     * Builds the delete confirmation dialog once. Its cancel and sure buttons go to onClick by id,
     * and touching its root view closes it without consuming the event.
     */
    private void initDeleteView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, inflate);
        mTitleTv = (TextView) inflate.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) inflate.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) inflate.findViewById(R.id.sure);
        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDeleteView.dismissView();
                return false;
            }
        });

    }
}
