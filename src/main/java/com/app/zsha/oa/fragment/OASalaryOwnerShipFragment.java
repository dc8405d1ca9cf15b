/*
 * One tab of the screen that moves staff between the this-city and not-this-city groups inside
 * OASalaryOwnerShipActivity. The tab number passed to newInstance selects which of the activity's
 * two lists the adapter shows. That list is the activity's own object, not a copy, so changes the
 * activity makes to it appear after a notify. Each row shows an avatar, a name and a switch
 * button. Confirming the dialog hands the tab, position and bean to the activity's changeData and
 * then redraws this tab. No data is loaded here, and initialize is empty.
 */
package com.app.zsha.oa.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.salary.ui.old.OASalaryOwnerShipActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class OASalaryOwnerShipFragment extends BaseFragment {
    private XRecyclerView rv;
    private int tab;// 1选本市 2选非本市

    public CommonRecyclerViewAdapter adapter = null;

    /**
     * This empty list is replaced in findView by one of the activity's lists.
     */
    private List<SalaryCompany.CityMembersInfoBean> taskList = new ArrayList<>();

    /**
     * The tab is stored in the arguments, so it is restored when the system recreates the
     * fragment.
     */
    public static OASalaryOwnerShipFragment newInstance(int tab) {
        Bundle b = new Bundle();
        b.putInt("TAB", tab);
        OASalaryOwnerShipFragment f = new OASalaryOwnerShipFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        // The tab is read here because findView, which runs later, needs it. Without arguments it
        // stays 0 and follows the non-1 branches.
        Bundle arguments = getArguments();
        if (arguments != null) {
            tab = arguments.getInt("TAB");
        }
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void findView() {
        if (tab == 1) {
            // Any tab other than 1 shows notCity. The cast requires the host to be
            // OASalaryOwnerShipActivity.
            taskList = ((OASalaryOwnerShipActivity) getActivity()).thisCity;
        } else {
            taskList = ((OASalaryOwnerShipActivity) getActivity()).notCity;
        }
        View empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));


        adapter = new CommonRecyclerViewAdapter<SalaryCompany.CityMembersInfoBean>(getActivity(), R.layout.item_salary_ownership,
                taskList) {
            @Override
            protected void convert(ViewHolder holder, final SalaryCompany.CityMembersInfoBean bean, final int position) {
                // The avatar is center-cropped and then given rounded corners of radius 3. The
                // default head image is used while loading and on error.
                Glide.with(mContext).load(bean.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.iv));

                holder.setText(R.id.tvName, bean.name);
                // The button label names the group the person would move to, which depends on the
                // tab.
                holder.setText(R.id.tvChange, tab == 1 ? "转为非本市" : "转为本市");
                holder.setOnClickListener(R.id.tvChange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is written for moving out of this city. For tab 2,
                        // String.replace swaps every "非本市" for "本市" so the text describes the
                        // opposite move.
                        String content = "是否将“" + bean.name + "”移到非本市员工列表？" +
                                "移到非本市员工列表后将按照非本市员工的医社保规则进行扣款！是否确认？";
                        if (tab == 2) {
                            content = content.replace("非本市", "本市");
                        }
                        new CustomDialog.Builder(mContext)
                                .setMessage(content)
                                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ((OASalaryOwnerShipActivity) getActivity()).changeData(tab, position - 1, bean);
                                        // The whole tab is redrawn because the shared list may
                                        // have lost an entry.
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }
                });
            }
        };
        rv.setAdapter(adapter);

        // There is no pull-to-refresh or paging, because the whole list comes from the activity.
        // The registered empty view covers the no-staff case.
        rv.setPullRefreshEnabled(false);
        rv.setLoadingMoreEnabled(false);
        rv.setEmptyView(empty_view);
    }

    @Override
    protected void initialize() {
    }

    /**
     * Lets outside code refresh this tab after the shared list changes. The null check covers
     * calls made before findView has built the adapter.
     */
    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
