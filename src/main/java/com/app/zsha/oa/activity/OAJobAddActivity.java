/*
 * Creates a job position in two phases and then configures it. The first tap on btn_right
 * validates the title, joins the chosen member ids and sends a create request. When that succeeds,
 * the returned id is stored, the form is hidden and the `set` flag is raised. Next, the user opens
 * child screens with startActivityForResult for permissions, confidential level, salary and
 * performance. Each OK result marks its TextView selected and stores any returned data in fields.
 * The second tap on btn_right sends an edit request built from those fields, or first asks for
 * confirmation when some items are still unconfigured.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.zuanshi.OAJobPermissionSelectActivity2;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.biz.AddOrEditOfficePermissionBiz;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAJobAddActivity extends BaseActivity implements View.OnClickListener{
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Permission lists returned by the request-code-1 screen; they stay null until that screen
     * returns OK, so every reader checks for null.
     */
    private ArrayList<OAPermissionListBean> normallist;
    private ArrayList<OAPermissionListBean> writelist;
    private ArrayList<OAPermissionListBean> readlist;
    private TextView tv_auth, tv_level, tv_jixiao, tv_salary;
    /**
     * Confidential level id from the request-code-2 result, defaulting to 0; it is also sent back
     * to the level screen as extra:type_id.
     */
    private int level;
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    /**
     * Mode for the next request-276 result: 1 means add members, 2 means replace the list. The
     * grid's plus or minus cell sets it just before launching its screen.
     */
    private int addOrDel;
    private EditText et_title;
    private EditText et_content;
    private AddOrEditOfficePermissionBiz mAddOrEditOfficePermissionBiz;
    /**
     * meberidstr is built on the first submit and reused by requestEdit. jobId comes from the
     * create response, stays null before that, and is handed to the salary and performance
     * screens.
     */
    private String meberidstr,jobId;
    /**
     * False until the create request succeeds; it switches both btn_right and onSuccess from
     * create behaviour to edit behaviour.
     */
    private boolean set;
    private TitleBuilder titleBuilder;
    //处理是否调用编辑接口 默认不调用
    private boolean needReq = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String version) {
        setContentView(R.layout.oa_activity_job_add);
    }

    @Override
    protected void findView() {
        mGridView=(ExpandGridView)findViewById(R.id.grid_view);
        et_title=(EditText)findViewById(R.id.et_title);
        et_content=(EditText)findViewById(R.id.et_content);
        tv_auth=(TextView)findViewById(R.id.tv_auth);
        tv_level=(TextView)findViewById(R.id.tv_level);
        tv_jixiao=(TextView)findViewById(R.id.tv_jixiao);
        tv_salary=(TextView)findViewById(R.id.tv_salary);

        tv_auth.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_jixiao.setOnClickListener(this);
        tv_salary.setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("新增职位")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        mGridAdapter=new GridAdapter(this,sourcelist);
        mGridView.setAdapter(mGridAdapter);
        mAddOrEditOfficePermissionBiz=new AddOrEditOfficePermissionBiz(new AddOrEditOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String id) {
                // In the second phase a success answers the edit request, so the screen closes.
                if(set){
                    finish();
                }else{
                    try {
                        // The response is parsed as JSON for its "id" field. If parsing fails, the
                        // exception is swallowed and jobId keeps its previous value, yet the phase
                        // still advances.
                        JSONObject jobj = new JSONObject(id);
                        jobId = jobj.getString("id");
                    } catch (JSONException e) {

                    }
                    set=true;
                    findViewById(R.id.sv).setVisibility(View.GONE);
                    titleBuilder.setTitleText("配置职位相关内容").build();
                    sendBroadcast(88);
                }

            }

            @Override
            public void onFail(String error, int errno) {
                // A failure in either phase only shows the error. `set` is unchanged, so tapping
                // btn_right again repeats the same request.
                ToastUtil.show(mContext,error);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so earlier selections and selected flags survive.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The selected state of these TextViews is the only record of what has been
                    // configured; onClick reads it to enforce order and to build the confirmation
                    // text.
                    tv_auth.setSelected(true);
                    normallist = data.getParcelableArrayListExtra("normal");
                    readlist = data.getParcelableArrayListExtra("look");
                    writelist = data.getParcelableArrayListExtra("write");
                    break;
                case 2:
                    tv_level.setSelected(true);
                    // An absent extra yields 0, the same as the initial level.
                    level=data.getIntExtra("extra:id",0);
                    break;
                // The performance and salary screens return no data that is kept here; only the
                // selected flag is set.
                case 3:
                    tv_jixiao.setSelected(true);
                    break;
                case 4:
                    tv_salary.setSelected(true);
                    break;
                case 276:
                    ArrayList<OAMemberListBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("extra:list");
                    // Mode 2 replaces the whole list with what the deletion screen returned. Mode
                    // 1 appends only members not already present, using OAMemberListBean.equals.
                    // For example, [A,B] plus a returned [B,C] gives [A,B,C].
                    if (addOrDel==2) {
                        sourcelist.clear();
                        sourcelist.addAll(parcelableArrayListExtra);
                    }else if (addOrDel==1) {
                        for (OAMemberListBean bean:parcelableArrayListExtra) {
                            if (!sourcelist.contains(bean)){
                                sourcelist.add(bean);
                            }
                        }
                    }
                    // setdata copies sourcelist, so afterwards the adapter holds its own snapshot
                    // rather than the activity's list.
                    mGridAdapter.setdata(sourcelist);
                    break;
            }
        }
    }
    /**
     * Renders one cell per member, followed by two fixed cells: "add" at count-2 and "delete" at
     * count-1.
     */
    private class GridAdapter extends BaseAdapter {
        private List<OAMemberListBean> objects;
        Context context;
        public GridAdapter(Context context, List<OAMemberListBean> objects) {
            // Until setdata runs, the adapter holds a reference to the activity's list itself.
            this.objects = objects;
            this.context=context;
        }

        public void setdata(List<OAMemberListBean> objects) {
            this.objects = new ArrayList<OAMemberListBean>();
            this.objects.addAll(objects);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (objects != null) {
                // For 3 members this returns 5: positions 0–2 are members, 3 is add and 4 is
                // delete.
                return objects.size() + 2;
            }
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position and convertView is not reused, so no
            // state from a recycled row carries over.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            final ImageView iv = (ImageView)view.findViewById(R.id.iv_avatar);
            final TextView tv = (TextView) view.findViewById(R.id.tv_username);
            ImageView iv_delete = (ImageView) view.findViewById(R.id.badge_delete);
            //最后一个
            if (position == getCount() - 1) {
                tv.setText("删除");
                iv_delete.setVisibility(View.GONE);
                final ImageView iv2= (ImageView)view.findViewById(R.id.iv_avatar);
                iv2.setImageBitmap(null);
                iv2.setImageResource(R.drawable.oa_icon_minus);
                // The delete cell is hidden when there is nothing to remove.
                if (objects.size()<=0){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }

                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // addOrDel is set before the launch so the 276 result handler replaces the
                        // list.
                        addOrDel=2;
                        Intent intent=new Intent(context, OAConfidentialMemberListActivity.class);
                        Bundle b=new Bundle();
                        // The current members are passed along so that screen can return the ones
                        // that remain.
                        b.putParcelableArrayList("extra:list",sourcelist);
                        intent.putExtras(b);
                        startActivityForResult(intent,276);
                    }
                });
            } else if (position == getCount() - 2){
                final ImageView iv2= (ImageView)view.findViewById(R.id.iv_avatar);
                tv.setText("添加");
                iv_delete.setVisibility(View.GONE);
                iv2.setImageBitmap(null);
                iv2.setImageResource(R.drawable.oa_icon_plus);

                view.setVisibility(View.VISIBLE);

                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                            // Add mode: the returned members are merged without duplicates.
                            addOrDel = 1;
                            Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                            intent.putExtra("isAdd", true);
                            intent.putExtra("extra:is_self", true);
                            startActivityForResult(intent, 276);
                    }
                });
            }else {

                // Member cell. The delete badge is made INVISIBLE, so it keeps its layout space
                // but is never shown.
                OAMemberListBean item = objects.get(position);
                final String name = item.name;
                String icon=item.avatar;
                tv.setText(name);
                iv.setImageBitmap(null);
                OAImageLoader.displayImage(icon,iv);
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_auth:
                // Ids from all three permission lists, in the order normal, read, write, are
                // merged into one list sent as extra:info. The extra is omitted when there are
                // none.
                Intent serviceintent=new Intent(mContext, OAJobPermissionSelectActivity.class);
                ArrayList<String> serviceList=new ArrayList<>();
                if (normallist!=null && normallist.size()>0) {
                    for (OAPermissionListBean bean:normallist) {
                        serviceList.add(bean.id);
                    }
                }
                if (readlist!=null && readlist.size()>0) {
                    for (OAPermissionListBean bean:readlist) {
                        serviceList.add(bean.id);
                    }
                }
                if (writelist!=null && writelist.size()>0) {
                    for (OAPermissionListBean bean:writelist) {
                        serviceList.add(bean.id);
                    }
                }
                if (serviceList.size()>0) {
                    serviceintent.putStringArrayListExtra("extra:info",serviceList);
                }
                startActivityForResult(serviceintent,1);
                break;
            case R.id.tv_level:
                startActivityForResult(new Intent(mContext, OAJobConfidentialSetActivity.class).putExtra("extra:type_id",level),2);
                break;
            case R.id.tv_jixiao:
                // Performance can be configured only after salary has returned OK.
                if (tv_salary.isSelected()){
                    startActivityForResult(new Intent(mContext, OAJobPerformanceSetActivity.class).putExtra("extra:id",jobId),3);
                }else{
                    ToastUtil.show(mContext,"请先配置职位薪资");
                }
                break;
            case R.id.tv_salary:
                startActivityForResult(new Intent(mContext, OAJobSalarySetActivity.class).putExtra("extra:id",jobId),4);
                break;
            case R.id.btn_right:
                //点提交
                if (!set) {
                    String content = et_content.getText().toString();
                        // The title is required, while an empty description is sent as "无".
                        if (TextUtils.isEmpty(et_title.getText().toString())) {
                            ToastUtil.show(mContext, "请输入职位名称");
                            return;
                        }
                    if (TextUtils.isEmpty(content)){
                        content="无";
                    }

                        // The member ids are comma-joined and the trailing comma is cut. For
                        // example, ids 5 and 9 give "5,9," and then "5,9"; no members leaves "".
                        meberidstr = "";
                        for (OAMemberListBean bean : sourcelist) {
                            meberidstr += bean.id + ",";
                        }
                        if (!TextUtils.isEmpty(meberidstr)) {
                            meberidstr = meberidstr.substring(0, meberidstr.length() - 1);
                        }
                        mAddOrEditOfficePermissionBiz.request( et_title.getText().toString().trim(), content,meberidstr);


                // 点完成
                } else {
                    // When permissions, level and salary are all configured, the edit is sent
                    // without a prompt; performance is not part of this check.
                    if (tv_salary.isSelected() && tv_auth.isSelected() && tv_level.isSelected()) {
                        requestEdit();
                    } else {
                        String str = "";
                        // needReq becomes true only if permissions or level are configured; salary
                        // alone does not set it. So with only salary done, confirming just closes
                        // the screen.
                        needReq=false;
                        if (!tv_auth.isSelected()) {
                            str += "专业权限、";
                        }else{
                            needReq=true;
                        }
                        if (!tv_level.isSelected()) {
                            str += "机要等级、";
                        }else{
                            needReq=true;
                        }
                        if (!tv_salary.isSelected()) {
                            str += "职位薪资、";
                        }
                        // Removes the trailing "、" separator from the list of missing items.
                        if (!TextUtils.isEmpty(str))
                            str = str.substring(0, str.length() - 1);
                        new CustomDialog.Builder(mContext)
                                .setMessage("该职位尚未配置" + str + "，是否确认？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // On confirm, the edit is sent only when there is something to
                                // send; otherwise the screen closes.
                                if(needReq){
                                    requestEdit();
                                }else{
                                    finish();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                            }
                        }).create().show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the comma-joined id strings for the edit. id gathers normal, write and read ids in
     * that order, while authId, jixiaoId and readId each take one list. For example, normal [1,2]
     * and write [3] give id "1,2,3", authId "1,2", jixiaoId "3" and readId "".
     */
    private void requestEdit() {
        String id="",authId="",jixiaoId="",readId="";
        if (normallist!=null && normallist.size()>0) {
            for (OAPermissionListBean bean:normallist) {
                id+=bean.id+",";
                authId+=bean.id+",";
            }
        }
        if (writelist!=null && writelist.size()>0) {
            for (OAPermissionListBean bean:writelist) {
                id+=bean.id+",";
                jixiaoId+=bean.id+",";
            }
        }
        if (readlist!=null && readlist.size()>0) {
            for (OAPermissionListBean bean:readlist) {
                id+=bean.id+",";
                readId+=bean.id+",";
            }
        }
        // Each non-empty string loses its trailing comma; empty strings are sent as "".
        if (!TextUtils.isEmpty(id))
            id=id.substring(0,id.length()-1);
        if (!TextUtils.isEmpty(authId))
            authId=authId.substring(0,authId.length()-1);
        if (!TextUtils.isEmpty(jixiaoId))
            jixiaoId=jixiaoId.substring(0,jixiaoId.length()-1);
        if (!TextUtils.isEmpty(readId))
            readId=readId.substring(0,readId.length()-1);
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)){
            content="无";
        }
        // meberidstr is the value built on the first submit, so member changes made afterwards are
        // not rebuilt here. The content gets the same "无" default as the create request.
        mAddOrEditOfficePermissionBiz.edit(jobId,et_title.getText().toString().trim(),content,meberidstr,id,authId,jixiaoId,readId,level);
    }
}
