/*
 * Lets the user pick one linked condition for an OA task within a single category and hands it
 * back to the calling screen. The categories are publishing and meeting counts, sign-in, contact,
 * logs, customer records and finance. initialize reads the category from the "extra:type_id" extra
 * and builds a fixed list of placeholder rows for it. Rows already configured in the
 * "extra:content" list replace their placeholders, and the result is shown in a RecyclerView.
 * Tapping a row either finishes at once, opens a member picker, or opens the input screen.
 * onActivityResult writes the returned member or value into that row, and setResult sends every
 * row flagged edit back under "content" before finish.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OATaskRelationTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows shown by the adapter, in a fixed per-category order. The slot index doubles as the
     * condition's identity, so onItemClick and onActivityResult both rely on that order.
     */
    private List<OATaskRelationBean> datas = new ArrayList<>();
    /**
     * Category chosen by the caller, 1 to 6. It selects which placeholder rows are built, the
     * title, the click behaviour and the remark wording.
     */
    private int typeId;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Position of the last tapped row, kept so onActivityResult knows which row the returned value
     * belongs to.
     */
    private int clickPos;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_task_relation_type);
    }

    @Override
    protected void findView() {
        rv = findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        // A missing extra gives 0, which matches no case below, so the list stays empty and the
        // title suffix stays blank.
        typeId = getIntent().getIntExtra("extra:type_id", 0);
        // Every recognised category calls content.size(), so callers must always pass this list,
        // even when it is empty.
        List<OATaskRelationBean> content = (List<OATaskRelationBean>) getIntent().getSerializableExtra("extra:content");
        String title = "";
        switch (typeId) {
            case 1://OA办公  1 发布公告达到指定篇数 notice ,2 发布新闻达到指定篇数 news ,3 发布制度达到指定篇数 rule ,4 发起会议达到指定次数 meeting ,5 发起投票达到指定次数 vote
                // Placeholders go in at fixed indices 0 to 4. The model_name switch below swaps a
                // configured row into the same index it would otherwise occupy.
                OATaskRelationBean notice = new OATaskRelationBean(typeId, "notice", "发布公告达到指定篇数", "");
                datas.add(notice);
                OATaskRelationBean news = new OATaskRelationBean(typeId, "news", "发布新闻达到指定篇数", "");
                datas.add(news);
                OATaskRelationBean rule = new OATaskRelationBean(typeId, "rule", "发布制度达到指定篇数", "");
                datas.add(rule);
                OATaskRelationBean huiyi = new OATaskRelationBean(typeId, "meeting", "发起会议达到指定次数", "");
                datas.add(huiyi);
                OATaskRelationBean toupiao = new OATaskRelationBean(typeId, "vote", "发起投票达到指定次数", "");
                datas.add(toupiao);
                // Only incoming rows of this category are considered. If two rows share a key, the
                // later one wins because it replaces the earlier one in the same slot.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 1) {
                        switch (content.get(i).model_name) {
                            case "notice":
                                // remove followed by add at the same index keeps the list length
                                // and order unchanged. For example, an incoming "rule" row lands
                                // at index 2, where the placeholder rule row was.
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "news":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "rule":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                            case "meeting":
                                datas.remove(3);
                                datas.add(3, content.get(i));
                                break;
                            case "vote":
                                datas.remove(4);
                                datas.add(4, content.get(i));
                                break;
                        }
                    }
                }
                title = "文本";
                break;
            case 2://签到 1 达到满勤 2 迟到不超过次数 3 缺卡不超过次数 4 旷工不超过次数
                // Full attendance needs no number from the user, so its count is preset to "1".
                // That value is returned as-is when the row is tapped.
                OATaskRelationBean q1 = new OATaskRelationBean(typeId, "sign", "达到满勤", "1");
                q1.num = "1";
                datas.add(q1);
                OATaskRelationBean q2 = new OATaskRelationBean(typeId, "sign", "迟到不超过次数", "2");
                datas.add(q2);
                OATaskRelationBean fqs = new OATaskRelationBean(typeId, "sign", "缺卡不超过次数", "3");
                datas.add(fqs);
                OATaskRelationBean kg = new OATaskRelationBean(typeId, "sign", "旷工不超过次数", "4");
                datas.add(kg);

                // This category and the ones after it match incoming rows on type rather than
                // model_name. Type "1" maps to slot 0, "2" to slot 1, and so on. For example, an
                // incoming sign row with type "3" replaces the missed-punch placeholder at index
                // 2.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 2) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "3":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                            case "4":
                                datas.remove(3);
                                datas.add(3, content.get(i));
                                break;
                        }
                    }
                }
                title = "签到";
                break;
            case 3://联络  1 发起联络次数  2 指定与某人发起联络
                OATaskRelationBean hi1 = new OATaskRelationBean(typeId, "report", "发起联络次数", "1");
                datas.add(hi1);
                OATaskRelationBean hi2 = new OATaskRelationBean(typeId, "report", "指定与某人发起联络", "2");
                // The "contact a named person" row gets a preset count of "1". The member picker
                // only fills in remark and other, never num.
                hi2.num = "1";
                datas.add(hi2);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 3) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                        }
                    }
                }
                title = "联络";
                break;
            case 4://日志 1 发起日志篇数 2 发起周志篇数  3发起月志篇数
                OATaskRelationBean riz = new OATaskRelationBean(typeId, "log", "发起日志篇数", "1");
                datas.add(riz);
                OATaskRelationBean zhouzhi = new OATaskRelationBean(typeId, "log", "发起周志篇数", "2");
                datas.add(zhouzhi);
                OATaskRelationBean yuezhi = new OATaskRelationBean(typeId, "log", "发起月志篇数", "3");
                datas.add(yuezhi);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 4) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "3":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                        }
                    }
                }
                title = "日志";
                break;
            case 5://客户 1 建立客户档案数 2 建立业务单数 3 指定营业额
                // The remark texts here differ from the wording onActivityResult produces. Once a
                // value is entered, the row's remark is replaced with the category-specific
                // sentence built there.
                OATaskRelationBean jianlikehu = new OATaskRelationBean(typeId, "crm", "建立客户档案达到指定数量", "1");
                datas.add(jianlikehu);
                OATaskRelationBean jianchangui = new OATaskRelationBean(typeId, "crm", "建立业务单达到指定数量", "2");
                datas.add(jianchangui);
                OATaskRelationBean yingyee = new OATaskRelationBean(typeId, "crm", "达到指定营业额", "3");
                datas.add(yingyee);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 5) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "3":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                        }
                    }
                }
                title = "客户";
                break;
            case 6://财务 1 收入录入达到指定数值 2 支出录入控制在指定数值内
                OATaskRelationBean shouru = new OATaskRelationBean(typeId, "financial", "收入录入达到指定数值", "1");
                datas.add(shouru);
                OATaskRelationBean zhichu = new OATaskRelationBean(typeId, "financial", "支出录入控制在指定数值内", "2");
                datas.add(zhichu);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 6) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;

                        }
                    }
                }
                title = "财务";
                break;
        }
        // The title suffix comes from the matched category. The back arrow goes to onClick, which
        // finishes without setting a result.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("关联·" + title)
                .build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Uses rv, so findView must already have run. The adapter holds the same datas list, which
        // means later edits show up after notifyDataSetChanged.
        adapter = new CommonRecyclerViewAdapter<OATaskRelationBean>(mContext, R.layout.item_rv_task_type, datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskRelationBean t, int position) {
                holder.setText(R.id.tv_content, t.remark);
                //签到里的达到满勤的item不用显示箭头
                if (typeId == 2 && position == 0) {
                    holder.setVisible(R.id.iv, false);
                } else {
                    holder.setVisible(R.id.iv, true);
                }
            }
        };
        // The branches below match the positions fixed in initialize. Moving a placeholder row
        // there would change what a tap on it does.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                /**
                 * 点击需要对item进行的处理
                 * typeId=3联络，position=1指定与某人发起联络，需要选择人员。
                 * typeId=2 签到，，position=0达到满勤，不需要选择跳到录入页面
                 */
                clickPos = position;
                // Full attendance is marked edit with its preset num "1" and returned straight
                // away.
                if (typeId == 2 && position == 0) {
                    datas.get(position).edit = true;
                    setResult();
                    finish();
                } else if (typeId == 3 && position == 1) {
                    // The "extra:is_self" flag is passed to the member picker. Its reply arrives
                    // in onActivityResult under request code 0x124.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra:is_self", true);
                    startActivityForResult(SelectMemberRadioActivity.class, bundle, 0x124);
                } else {
                    // Every other row opens the input screen with the category and row position.
                    OATaskRelationInputActivity.startAct(mContext, typeId, clickPos);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Collects every row flagged edit, not only the one just tapped. Rows copied in from the
     * incoming content keep whatever edit flag they arrived with.
     */
    private void setResult() {
        List<OATaskRelationBean> enableDatas = new ArrayList<>();
        for (OATaskRelationBean data : datas) {
            if (data.edit) {
                enableDatas.add(data);
            }
        }
        // With no flagged row no result is set, so the caller receives the activity's default
        // result.
        if (enableDatas.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("content", (Serializable) enableDatas);
            setResult(RESULT_OK, intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A member picked in the picker turns the contact row into a person-specific condition.
        // The remark embeds the member's name and other holds the member's id.
        if (requestCode == 0x124 && resultCode == RESULT_OK) {
            OAMemberListBean bean1 = data.getParcelableExtra("extra:bean");
            datas.get(clickPos).edit = true;
            // clickPos is 1 here, because only that position of category 3 starts the picker.
            datas.get(clickPos).remark = "指定与" + bean1.name + "发起联络";
            datas.get(clickPos).other = bean1.id;
            adapter.notifyDataSetChanged();
            setResult();
            finish();
        }
        // Handles a value returned from the input screen under request code 0X66 as the "TEXT"
        // extra. The wording of the new remark depends on both the category and the row.
        if (requestCode == 0X66 && resultCode == RESULT_OK) {
            String text = data.getStringExtra("TEXT");
            String des = "";
            // Each inner switch maps clickPos to the same slot order used in initialize. Any
            // unmatched pair leaves des empty, as with category 2 at position 0, which never
            // reaches the input screen. For example, category 1, clickPos 3 and text "5" give a
            // meeting remark ending in "5次", with num set to "5".
            switch (typeId) {
                case 2://签到 1 达到满勤 2 迟到不超过次数 3 缺卡不超过次数 4 旷工不超过次数
                    switch (clickPos) {
                        case 1:
                            des = "迟到不超过" + text + "次";
                            break;
                        case 2:
                            des = "缺卡不超过" + text + "次";
                            break;
                        case 3:
                            des = "旷工不超过" + text + "次";
                            break;
                    }
                    break;
                case 4://日志 1 发起日志篇数 2 发起周志篇数  3发起月志篇数
                    switch (clickPos) {
                        case 0:
                            des = "发起日志" + text + "篇";
                            break;
                        case 1:
                            des = "发起周志" + text + "篇";
                            break;
                        case 2:
                            des = "发起月志" + text + "篇";
                            break;
                    }
                    break;
                case 1://OA办公  1 发布公告达到指定篇数 notice ,2 发布新闻达到指定篇数 news ,3 发布制度达到指定篇数 rule ,4 发起会议达到指定次数 meeting ,5 发起投票达到指定次数 vote
                    switch (clickPos) {
                        case 0:
                            des = "发布公告达到" + text + "篇";
                            break;
                        case 1:
                            des = "发布新闻达到" + text + "篇";
                            break;
                        case 2:
                            des = "发布制度达到" + text + "篇";
                            break;
                        case 3:
                            des = "发起会议达到" + text + "次";
                            break;
                        case 4:
                            des = "发起投票达到" + text + "次";
                            break;
                    }
                    break;
                case 5://客户 1 建立客户档案数 2 建立业务单数 3 指定营业额
                    switch (clickPos) {
                        case 0:
                            des = "建立客户档案数" + text;
                            break;
                        case 1:
                            des = "建立业务单数" + text;
                            break;
                        case 2:
                            des = "指定营业额" + text + "元";
                            break;
                    }
                    break;
                // Contact needs no position check, because its only row sent to the input screen
                // is position 0.
                case 3:
                    //联络  1 发起联络次数  2 指定与某人发起联络
                    des = "发起联络" + text + "次";
                    break;
                case 6://财务 1 收入录入达到指定数值 2 支出录入控制在指定数值内
                    switch (clickPos) {
                        case 0:
                            des = "录入收入达到" + text + "元";
                            break;
                        case 1:
                            des = "支出录入控制在" + text + "元以内";
                            break;
                    }
                    break;
            }
            // The entered text becomes the row's num, and the composed sentence becomes the remark
            // that the list shows.
            datas.get(clickPos).edit = true;
            datas.get(clickPos).remark = des;
            datas.get(clickPos).num = text;
            adapter.notifyDataSetChanged();
            setResult();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back arrow leaves without calling setResult, so nothing is returned.
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

}
