/*
 * Shows one member's task-order library as a list, in one of three modes picked by an integer
 * argument: templates (1), destroyed orders (2) or looping orders (3). initialize reads the
 * viewer's clearance and the arguments, builds a mode-specific adapter over the shared datas list,
 * then creates two business objects. The list loader's success callback replaces, sorts and
 * redraws datas. The modifier's success callback calls onRefresh to reload. Rows of the logged-in
 * user offer edit, delete and loop start/stop, while rows of another member open a detail screen
 * only when the clearance check passes.
 */
package com.app.zsha.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OATaskDetailActivity;
import com.app.zsha.oa.activity.OATaskReleaseEditActivity;
import com.app.zsha.oa.bean.OATaskLibraryListBean;
import com.app.zsha.oa.biz.OATaskLibraryListBiz;
import com.app.zsha.oa.biz.OATaskLibraryModifyBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.widget.MyRecyclerViewItem;

import io.rong.subscaleview.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fields are filled in initialize and then read by the row binders, the click handlers and
 * onRefresh.
 */
public class OATaskLibraryFragment extends BaseFragment {
    private TextView tvHead;

    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rv;
    /**
     * The one list both adapters are built on; the load callback clears and refills it in place,
     * so the adapter keeps seeing the same list object.
     */
    private List<OATaskLibraryListBean> datas = new ArrayList<>();
    private OATaskLibraryListBiz biz;
    private OATaskLibraryModifyBiz modifyBiz;
    /**
     * Library mode from the "extra:target_id" argument, 0 when absent; it picks the header text
     * and adapter and is passed on to the detail, edit and delete calls.
     */
    private int type;
    /**
     * Set to "1" only in mode 3, while from_type is set only in the other modes; onRefresh sends
     * both, so in each mode one of them stays null.
     */
    private String is_loop;
    private String from_type;
    /**
     * Viewer's clearance; a non-owner may open a row only when this value is strictly smaller than
     * the row's taskLevel.
     */
    private int selfLevel;
    /**
     * True when the listed member is the logged-in user; it switches the header text, row layout
     * and click behaviour.
     */
    private boolean isMine;
    private String member_id;
    private View empty_view;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_task_library, container, false);
    }

    @Override
    protected void findView() {
        tvHead = (TextView) findViewById(R.id.tvHead);
        rv = (RecyclerView) findViewById(R.id.rv);
        empty_view = findViewById(R.id.empty_view);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initialize() {
        // Defaults to 0 when unset, and the cast expects an Integer in preferences; 0 is still
        // below every level 1 to 5 that the rows style.
        selfLevel = (Integer) SPUtils.get(getActivity(), "confidential_level", 0);
        boolean originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        boolean superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        // -1 is below each taskLevel the rows use, so the strict check in the click handlers
        // passes for all of them.
        if (originator || superManager) {//发起人及超级管理员默认可看高密
            selfLevel = -1;
        }
        // getArguments must not be null here, since the fragment reads both values without a
        // check.
        type = getArguments().getInt("extra:target_id", 0);
        member_id = getArguments().getString("extra:member_id", "");
        // member_id defaults to "", so equals is never called on null; this also relies on
        // getUserInfo returning a user.
        if (member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            isMine = true;
            // The header explains the library only to its owner: mode 1 is the template library,
            // mode 2 the destroyed orders, and any other value the loop library.
            if (type == 1) {
                tvHead.setText("您可以把准备发布的工单当做模板存在工单库中，点击工单稍作编辑后即可发布工单~");
            } else if (type ==2){
                tvHead.setText("您之前销毁的工单均保存于此，如果重新发布此工单，请点击对应工单后进行发布，内容可重新编辑。");
            } else {
                tvHead.setText("循环库中所保存的是您发布的循环工单，您可以进行停止、启动、删除、编辑等操作。");
            }
        } else {
            tvHead.setVisibility(View.GONE);
        }

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Mode 3 uses the loop row layout with a whole-row click listener; every other mode uses a
        // layout whose click target is the title text view.
        if(type == 3){
            is_loop = "1";
            (adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(getActivity(), R.layout.item_task_lib_loop, datas) {
                @Override
                protected void convert(ViewHolder holder, final OATaskLibraryListBean bean, final int position) {
                    // Other members see no owner controls. For the owner, a loopStatus of 1 means
                    // the loop is running and the control offers stop in orange; any other value
                    // offers start in green.
                    if (!isMine) {
                        holder.getView(R.id.llMine).setVisibility(View.GONE);
                        holder.getView(R.id.lineMine).setVisibility(View.GONE);
                    } else {
                        TextView tvStatus = holder.getView(R.id.tvStatus);
                        Drawable drawable;
                        if (bean.loopStatus == 1) {
                            tvStatus.setText("停止");
                            tvStatus.setTextColor(Color.parseColor("#ff943e"));
                            drawable = mContext.getResources().getDrawable(R.drawable.ic_loop_stop);
                        } else {
                            tvStatus.setText("启动");
                            tvStatus.setTextColor(Color.parseColor("#21d66d"));
                            drawable = mContext.getResources().getDrawable(R.drawable.ic_loop_start);
                        }
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the bounds are set here from its minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvStatus.setCompoundDrawables(drawable, null, null, null);

                        holder.setOnClickListener(R.id.llEdit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the edit screen for this order with its taskType and id;
                                // unlike the other modes, no library type extra is added.
                                Intent intent = new Intent(getActivity(), OATaskReleaseEditActivity.class);
                                intent.putExtra("extra:type_id", datas.get(position).taskType);
                                intent.putExtra("extra:id", datas.get(position).id);
                                startActivity(intent);
                            }
                        });
                        holder.setOnClickListener(R.id.llStop, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation text follows the current state: stopping ends
                                // the looping from next month, restarting begins it from next
                                // month.
                                final String msg = bean.loopStatus == 1 ?
                                        "停止后，该工单从下个月开始就不再继续循环发布，是否确认停止该循环工单？" :
                                        "重新启动后，该工单将从下个月开始循环，是否确认重新启用此工单？";
                                new CustomDialog.Builder(mContext)
                                        .setCancelable(false)
                                        .setMessage(msg)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Sends the toggled status: loopStatus 1 sends 2,
                                                // and any other value sends 1, so a row with
                                                // loopStatus 2 sends 1. The row is not changed here;
                                                // the list reloads through modifyBiz's success
                                                // callback.
                                                int num = bean.loopStatus == 1 ? 2 : 1;
                                                modifyBiz.changeStatus(bean.id, num);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                        holder.setOnClickListener(R.id.llDelete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(mContext)
                                        .setCancelable(false)
                                        .setMessage("删除后，该工单从下月开始就不再继续循环发布，且该工单将被删除，是否确认删除该循环工单？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                // Passes the current mode along with the id; on
                                                // success the modifier callback reloads the list
                                                // through onRefresh.
                                                modifyBiz.delete(bean.id,type);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                    }

                    TextView tvTitle = holder.getView(R.id.tv_title);
                    TextView tvPublisher = holder.getView(R.id.tv_publisher);
                    TextView tvType = holder.getView(R.id.tv_type);
                    TextView tvTarget = holder.getView(R.id.tv_target);

                    // Keeps the title's first color list once per view, stored under the view's
                    // own id, so a recycled view whose level falls outside 1 to 5 can restore it
                    // in the default branch.
                    if (tvTitle.getTag(R.id.tv_title) == null) {
                        tvTitle.setTag(R.id.tv_title, tvTitle.getTextColors());
                    }
                    // Levels 1 to 5 map to the S, A, B, C and D colors and icons; the icon needs
                    // explicit bounds for the same reason as the status icon.
                    switch (bean.taskLevel) {
                        case 1:
                            tvTitle.setTextColor(Color.parseColor("#ef5b5c"));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 2:
                            tvTitle.setTextColor(Color.parseColor("#fda23a"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 3:
                            tvTitle.setTextColor(Color.parseColor("#dd59f1"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 4:
                            tvTitle.setTextColor(Color.parseColor("#5cb5f2"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 5:
                            tvTitle.setTextColor(Color.parseColor("#50d76a"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        default:
                            // Restores the saved color and removes the icon, so a recycled view
                            // does not keep an earlier row's level styling.
                            tvTitle.setTextColor((ColorStateList) tvTitle.getTag(R.id.tv_title));
                            tvTitle.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                    // The title suffix and the target line depend on taskType: types 1 and 2 list
                    // receivers with commas swapped for the Chinese enumeration comma, 3 names the
                    // department and 4 lists participants. Any other type gets no suffix and
                    // leaves tvTarget as it was.
                    String nui = "";
                    switch (bean.taskType) {
                        case 1:
                            nui = "（公司工单）";
                            tvTarget.setText("领取人："+bean.taskMemberGetNames.replace(",","、"));
                            break;
                        case 2:
                            nui = "（部门工单）";
                            tvTarget.setText("领取人："+bean.taskMemberGetNames.replace(",","、"));
                            break;
                        case 3:
                            nui = "（指定部门工单）";
                            tvTarget.setText("参与部门："+bean.departmentTitle);
                            break;
                        case 4:
                            nui = "（个人工单）";
                            tvTarget.setText("参与人："+bean.partinMembers.replace(",","、"));
                            break;
                            default:
                    }
                    tvTitle.setText(bean.title + nui);
                    tvPublisher.setText("发布人："+bean.memberName);
                    tvType.setText("审核人："+bean.checker);
                }
            })
                    .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The owner opens details directly. Others need clearance: with
                            // selfLevel 2, a row of level 3 opens, while levels 1 and 2 show the
                            // insufficient-clearance toast.
                            if (isMine) {
                                OATaskDetailActivity.startAct(getActivity(), datas.get(position).id, type, isMine);
                            } else {
                                if (selfLevel < datas.get(position).taskLevel) {
                                    OATaskDetailActivity.startAct(getActivity(), datas.get(position).id, type, isMine);
                                } else {
                                    ToastUtil.show(getActivity(), "机要等级不足，无法查看");
                                }
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });

        }else{
            // The mode is sent as text in this branch, while is_loop stays null.
            from_type = type + "";
            // The owner gets a row layout with a swipe delete control, and others get the plain
            // layout.
            adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(getActivity(),
                    isMine ? R.layout.item_task_library_delete : R.layout.item_task_library, datas) {

                @Override
                protected void convert(ViewHolder holder, OATaskLibraryListBean s, int position) {

                    // A row shows the group header only if it is the first row of its taskType in
                    // the sorted datas. Every other row of the group hides it.
                    if (position > 0 && datas.get(position - 1).taskType == s.taskType) {
                        holder.setVisible(R.id.tvStick, false);
                    } else {
                        // An unknown taskType gets an empty header.
                        holder.setVisible(R.id.tvStick, true);

                        String stick = "";
                        switch (s.taskType) {
                            case 1:
                                stick = "公司工单";
                                break;
                            case 2:
                                stick = "部门工单";
                                break;
                            case 3:
                                stick = "指定部门工单";
                                break;
                            case 4:
                                stick = "个人工单";
                                break;
                        }
                        holder.setText(R.id.tvStick, stick);
                    }

                    // The label is built from level, type and child type. For example, taskType 1,
                    // level 2 and child type 3 give "日常公司工单工单A（公司团队工单）". Types 2 and 3 leave both
                    // names empty, which gives "日常工单工单A（团队工单）".
                    StringBuffer sb = new StringBuffer();
                    String shortName = "";
                    String oldName = "";
                    if (s.taskType == 1) {
                        shortName = "公司";
                        oldName = "公司";
                    } else if (s.taskType == 4) {
                        shortName = "指定";
                        oldName = "指定个人";
                    }

                    switch (s.taskLevel) {
                        case 1:
                            sb.append("日常" + oldName + "工单工单S");
                            break;
                        case 2:
                            sb.append("日常" + oldName + "工单工单A");
                            break;
                        case 3:
                            sb.append("日常" + oldName + "工单工单B");
                            break;
                        case 4:
                            sb.append("日常" + oldName + "工单工单C");
                            break;
                        case 5:
                            sb.append("日常" + oldName + "工单工单D");
                            break;
                    }
                    switch (s.taskChildType) {
                        case 1:
                            sb.append("（" + shortName + "个人工单）");
                            break;
                        case 2:
                            sb.append("（" + shortName + "多人工单）");
                            break;
                        case 3:
                            sb.append("（" + shortName + "团队工单）");
                            break;

                    }

                    TextView tv = holder.getView(R.id.tv);
                    tv.setText(sb.toString());

                    Drawable drawable;
                    // An unknown level falls through to the D color and icon, unlike mode 3, which
                    // restores the saved default color.
                    switch (s.taskLevel) {
                        case 1:
                            tv.setTextColor(Color.parseColor("#ef5b5c"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                            break;
                        case 2:
                            tv.setTextColor(Color.parseColor("#fda23a"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                            break;
                        case 3:
                            tv.setTextColor(Color.parseColor("#dd59f1"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                            break;
                        case 4:
                            tv.setTextColor(Color.parseColor("#5cb5f2"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                            break;
                        case 5:
                        default:
                            tv.setTextColor(Color.parseColor("#50d76a"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                            break;
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    // Only the label is clickable. A non-owner goes to details when selfLevel is
                    // below taskLevel, and the owner goes to the edit screen with the library mode
                    // under LIB_TYPE.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isMine) {
                                if (selfLevel < s.taskLevel) {
                                    OATaskDetailActivity.startAct(mContext, s.id, type, false);
                                } else {
                                    ToastUtil.show(mContext, "机要等级不足，无法查看");
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), OATaskReleaseEditActivity.class);
                                intent.putExtra("extra:type_id", s.taskType);
                                intent.putExtra("extra:id", s.id);
                                intent.putExtra(IntentConfig.LIB_TYPE, type);
                                startActivity(intent);
                            }
                        }
                    });

                    if (isMine) {
                        // The content is sized to the full screen width before apply() is called
                        // on the swipe item.
                        holder.getView(R.id.content_layout).getLayoutParams().width = Utils.getScreenWidth(mContext);
                        ((MyRecyclerViewItem) holder.getView(R.id.scroll_item)).apply();
                        // Deleting asks for confirmation; after dismissal the modifier gets the id
                        // and mode, and a success reloads the list.
                        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new CustomDialog.Builder(mContext)
                                        .setCancelable(false)
                                        .setMessage("是否确认删除该工单？\n确认删除后将无法找回此工单！")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                modifyBiz.delete(s.id, type);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                    }
                }
            };
        }
        // The adapter is attached before any data arrives; the list fills later from the load
        // callback.
        rv.setAdapter(adapter);

        // On success the loaded items replace datas, are sorted and redrawn, and either the list
        // or the empty view is shown. On failure only the message is shown as a toast.
        biz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> list) {
                datas.clear();
                datas.addAll(list);
                // Sorting groups rows by taskType, which the header test in convert needs.
                // Collections.sort is stable, so rows of the same type keep the order they arrived
                // in.
                Collections.sort(datas,new CustomComparator());
                adapter.notifyDataSetChanged();

                // An empty result hides the list and shows the empty view; any rows reverse this.
                if (datas.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        // Only mode 1 loads during initialize; the other modes stay empty until onRefresh is
        // called.
        if (type == 1) {
            onRefresh();
        }

        // modifyBiz is assigned after the adapter is built; that works because the row handlers
        // read it only when clicked, after initialize has returned.
        modifyBiz = new OATaskLibraryModifyBiz(new OATaskLibraryModifyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // Each successful status change or delete triggers a full reload instead of
                // editing datas locally.
                onRefresh();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    /**
     * Does nothing until initialize has created biz. It sends the member id, a null second
     * argument, and from_type and is_loop, one of which is null in each mode.
     */
    public void onRefresh() {
        if (biz != null) {
            biz.request(member_id, null, from_type, is_loop);
        }
    }

    /**
     * Orders rows by ascending taskType and treats equal types as equal. For example, comparing
     * type 4 with type 1 returns 1, so type 4 rows sort after type 1 rows.
     */
    private class CustomComparator implements Comparator<OATaskLibraryListBean> {
        @Override
        public int compare(OATaskLibraryListBean a, OATaskLibraryListBean b) {
            if (a.taskType > b.taskType) {
                return 1;
            } else if (a.taskType == b.taskType) {
                return 0;
            } else {
                return -1;
            }
        }
    }

}
