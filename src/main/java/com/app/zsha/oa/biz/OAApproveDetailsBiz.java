/*
 * Loads one approval's details and turns the JSON reply into an OAApproveDetailsBean by hand.
 * request sends the approval id with the token and a company id. onResponse reads the top-level
 * fields, flattens member_level_data into one label string, and builds a checker list with each
 * checker's files and pictures. It also builds a list of form items whose value is decoded by each
 * item's type. The bean then goes to the listener through onSuccess, and transport errors go
 * through onFailure.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAApproveDetailsBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.bean.OAApproveDetailsDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public OAApproveDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * A non-empty company_id argument takes priority over the stored company id, and the stored
     * one is used only as a fallback. The approval id is sent under the key "id".
     */
    public void request(String approve_id,String company_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mPreferences.getCurrentTokenInfo())) {
                params.put("key", mPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(company_id)) {
                params.put("company_id", company_id);
            }else if (!TextUtils.isEmpty(mPreferences.getCompanyId())) {
                params.put("company_id", mPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(approve_id)) {
                params.put("id", approve_id);
            }
            doOAPost("1139", params);//审批详情
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (listener != null) {

            // The bean starts with its own defaults. Each field below is set only when its key is
            // present and not JSON null, so a missing key leaves the default in place.
            OAApproveDetailsBean dataBean=new OAApproveDetailsBean();

            //解析结果
            try {
                // A reply that is not a JSON object, or a get call on a value of the wrong kind,
                // throws JSONException to the catch below. Parsing stops at that point.
                JSONObject jsonObject=new JSONObject(response);

                if (!jsonObject.isNull("member_id")){dataBean.member_id=jsonObject.getString("member_id");}
                if (!jsonObject.isNull("friend")){dataBean.friend=jsonObject.getString("friend");}
                if (!jsonObject.isNull("pay_check")){dataBean.pay_check=jsonObject.getString("pay_check");}
                if (!jsonObject.isNull("avatar")){dataBean.avatar=jsonObject.getString("avatar");}
                if (!jsonObject.isNull("member_name")){dataBean.member_name=jsonObject.getString("member_name");}
                if (!jsonObject.isNull("phone")){dataBean.phone=jsonObject.getString("phone");}
                if (!jsonObject.isNull("department")){dataBean.department=jsonObject.getString("department");}
                if (!jsonObject.isNull("notice")){dataBean.notice=jsonObject.getString("notice");}
                if (!jsonObject.isNull("status")){dataBean.status=jsonObject.getInt("status");}
                if (!jsonObject.isNull("time")){dataBean.time=jsonObject.getString("time");}
                // optInt yields 0 when the value cannot be read as a number, whereas the getInt
                // calls above throw and end parsing.
                if (!jsonObject.isNull("new_read")){dataBean.new_read=jsonObject.optInt("new_read");}//是否新增已读

                if (!jsonObject.isNull("is_back")){dataBean.is_back=jsonObject.optInt("is_back");}//是否沓回
                if (!jsonObject.isNull("member_ids")){dataBean.member_ids=jsonObject.optString("member_ids");}
                if (!jsonObject.isNull("salary_year")){dataBean.salary_year=jsonObject.optString("salary_year");}//工资年份
                if (!jsonObject.isNull("salary_month")){dataBean.salary_month=jsonObject.optString("salary_month");}//工资月份
                if (!jsonObject.isNull("count_affair")){dataBean.count_affair=jsonObject.optInt("count_affair");}
                if (!jsonObject.isNull("flow_type_id")){dataBean.flow_type_id=jsonObject.optInt("flow_type_id");}//审批类型
                if (!jsonObject.isNull("approve_type")){dataBean.approve_type=jsonObject.getString("approve_type");}
                if (!jsonObject.isNull("flow_set_type")){dataBean.flow_set_type=jsonObject.optInt("flow_set_type");}

                // Each entry adds its name, a space, its level and the 级 suffix, with no separator
                // between entries. For example, [{name:A,level:2},{name:B,level:1}] gives "A 2级B
                // 1级". An empty array leaves member_level_data unset.
                if (!jsonObject.isNull("member_level_data")) {
                    JSONArray array=jsonObject.optJSONArray("member_level_data");
                    if (array!=null && array.length()>0){
                        StringBuffer buf=new StringBuffer();
                        for (int j=0;j<array.length();j++){
                            JSONObject  dictJson = array.optJSONObject(j);
                            buf.append(dictJson.optString("name"));
                            buf.append(" "+dictJson.optString("level")+"级");
                        }
                        dataBean.member_level_data=TextUtils.isEmpty(buf.toString()) ? "" : buf.toString();
                    }
                }


                if (!jsonObject.isNull("level")){dataBean.level=jsonObject.optInt("level");}
                if (!jsonObject.isNull("show_record")){dataBean.show_record=jsonObject.optString("show_record");}
                if (!jsonObject.isNull("level_status")){dataBean.level_status=jsonObject.optInt("level_status");}
                // update_time is read as a long, while time above is kept as a string.
                if (!jsonObject.isNull("update_time")){dataBean.update_time=jsonObject.optLong("update_time");}

                if (!jsonObject.isNull("id")){dataBean.id=jsonObject.getString("id");}
                if (!jsonObject.isNull("title")){dataBean.title=jsonObject.optString("title");}
                if (!jsonObject.isNull("checkStatus")){dataBean.checkStatus=jsonObject.optString("checkStatus");}
                if (!jsonObject.isNull("type")){dataBean.type=jsonObject.optInt("type");}

                if (!jsonObject.isNull("order_sn")){dataBean.order_sn=jsonObject.optString("order_sn");}
                if (!jsonObject.isNull("cash_send_total")){dataBean.cash_send_total=jsonObject.optString("cash_send_total");}
                if (!jsonObject.isNull("send_ratio")){dataBean.send_ratio=jsonObject.optString("send_ratio");}
                if (!jsonObject.isNull("salary_time")){dataBean.salary_time=jsonObject.optString("salary_time");}

                // Checkers are appended to dataBean.checker in the order the array lists them. If
                // checker is not an array of objects, getJSONArray or getJSONObject throws and
                // parsing ends.
                if (!jsonObject.isNull("checker")){
                    JSONArray checkerArray=jsonObject.getJSONArray("checker");
                    for (int i=0;i<checkerArray.length();i++){

                        OAApproveDetailsCheckerBean bean=new OAApproveDetailsCheckerBean();
                        JSONObject jsonObject2=checkerArray.getJSONObject(i);

                        if (!jsonObject2.isNull("avatar")){bean.avatar=jsonObject2.getString("avatar");}
                        if (!jsonObject2.isNull("friend")){bean.friend=jsonObject2.getString("friend");}
                        if (!jsonObject2.isNull("member_name")){bean.member_name=jsonObject2.getString("member_name");}
                        if (!jsonObject2.isNull("member_id")){bean.member_id=jsonObject2.getString("member_id");}
                        if (!jsonObject2.isNull("phone")){bean.phone=jsonObject2.getString("phone");}

                        if (!jsonObject2.isNull("is_all_member_select")){bean.is_all_member_select=jsonObject2.getInt("is_all_member_select");}
                        if (!jsonObject2.isNull("reason")){bean.reason=jsonObject2.getString("reason");}
                        if (!jsonObject2.isNull("status")){bean.status=jsonObject2.getInt("status");}
                        if (!jsonObject2.isNull("position")){bean.position=jsonObject2.getInt("position");}
                        if (!jsonObject2.isNull("time")){bean.time=jsonObject2.getString("time");}

                        if (!jsonObject2.isNull("time")){bean.time=jsonObject2.getString("time");}

                        if (!jsonObject2.isNull("stype")){bean.stype=jsonObject2.getString("stype");}
                        if (!jsonObject2.isNull("order_sn")){bean.order_sn=jsonObject2.getString("order_sn");}
                        // Inside a checker, salary_year, salary_month and send_ratio are read as
                        // ints, whereas the same top-level keys above are read as strings.
                        if (!jsonObject2.isNull("salary_year")){bean.salary_year=jsonObject2.getInt("salary_year");}
                        if (!jsonObject2.isNull("salary_month")){bean.salary_month=jsonObject2.getInt("salary_month");}
                        if (!jsonObject2.isNull("salary_member_ids")){bean.salary_member_ids=jsonObject2.getString("salary_member_ids");}
                        if (!jsonObject2.isNull("send_ratio")){bean.send_ratio=jsonObject2.getInt("send_ratio");}


                        // Each file object becomes an OAAnnexBean with name, url and size where
                        // present, added in order to this checker's files list.
                        if (!jsonObject2.isNull("files")){
                            JSONArray fileArray=jsonObject2.getJSONArray("files");
                            for (int j=0;j<fileArray.length();j++){
                                OAAnnexBean data=new OAAnnexBean();
                                JSONObject jsonObject3=fileArray.getJSONObject(j);
                                if (!jsonObject3.isNull("name")){data.name=jsonObject3.getString("name");}
                                if (!jsonObject3.isNull("url")){data.url=jsonObject3.getString("url");}
                                if (!jsonObject3.isNull("size")){data.size=jsonObject3.getString("size");}

                                bean.files.add(data);
                            }

                        }

                        // pics holds plain strings, which are appended in order to bean.pics.
                        if (!jsonObject2.isNull("pics")){
                            JSONArray picArray=jsonObject2.getJSONArray("pics");
                            for (int j=0;j<picArray.length();j++){
                                String  pic=picArray.getString(j);
                                bean.pics.add(pic);
                            }
                        }




                        dataBean.checker.add(bean);
                    }

                }

                // Each form item reads type before value because the switch below decodes value
                // according to data.type.
                if (!jsonObject.isNull("data")){
                    JSONArray dataArray=jsonObject.getJSONArray("data");
                    for (int i=0;i<dataArray.length();i++){
                        JSONObject jsonObject3=dataArray.getJSONObject(i);

                        OAApproveDetailsDataBean  data=new OAApproveDetailsDataBean();
                        if (!jsonObject3.isNull("type")){data.type=jsonObject3.getInt("type");}
                        if (!jsonObject3.isNull("title")){data.title=jsonObject3.getString("title");}
                        if (!jsonObject3.isNull("check")){data.check=jsonObject3.getString("check");}
                        if (!jsonObject3.isNull("prompt")){data.prompt=jsonObject3.getString("prompt");}
                        if (!jsonObject3.isNull("unit")){data.unit=jsonObject3.getString("unit");}
                        if (!jsonObject3.isNull("description")){data.description=jsonObject3.getString("description");}
                        if (!jsonObject3.isNull("date_type")){data.date_type=jsonObject3.getString("date_type");}
                        if (!jsonObject3.isNull("multi_check")){data.multi_check=jsonObject3.getString("multi_check");}//单选或多选字段


                        // Options are copied in array order into data.options.
                        if (!jsonObject3.isNull("options")){
                            JSONArray options=jsonObject3.getJSONArray("options");
                            for (int j=0;j<options.length();j++){
                                data.options.add(options.getString(j));
                            }
                        }
                        // Type 3 joins a string array into data.name, 5 fills data.image, 7 fills
                        // data.annex, and any other type stores value as a string in data.name.
                        // Cases 3, 5 and 7 catch their own exceptions, so a malformed value loses
                        // only that item's value. A getString failure in the default branch goes
                        // to the outer catch instead.
                        if (!jsonObject3.isNull("value")){
                            switch (data.type){
                                case 3://选项，逗号拼接
                                    try{
                                        // For example, ["a","b"] builds "a,b,". trim only strips
                                        // whitespace, so the last character is still the trailing
                                        // comma and substring drops it, giving "a,b". An empty
                                        // array leaves sb empty and data.name unset.
                                        StringBuilder sb=new StringBuilder();
                                        JSONArray value=jsonObject3.getJSONArray("value");
                                        for (int j=0;j<value.length();j++){
                                            sb.append(value.getString(j));
                                            sb.append(",");
                                        }
                                        if (sb.length()>0){
                                            String joined=sb.toString().trim();
                                            data.name=joined.substring(0,joined.length()-1);
                                        }

                                    }catch (Exception ex){

                                    }
                                    break;
                                case 5://多图上传
                                    try {
                                        JSONArray mImages=jsonObject3.getJSONArray("value");//多图
                                        for (int j=0;j<mImages.length();j++){
                                            data.image.add(mImages.getString(j));
                                        }
                                    } catch (Exception e) {

                                    }
                                    break;
                                case 7://文件
                                    try {
                                        JSONArray value=jsonObject3.getJSONArray("value");
                                        for (int j=0;j<value.length();j++){
                                            // Each file needs both name and url, because getString
                                            // throws on a missing key. That ends this loop but
                                            // keeps the files already added.
                                            OAAnnexBean bean=new OAAnnexBean();
                                            JSONObject o=value.getJSONObject(j);
                                            bean.name=o.getString("name");
                                            bean.url=o.getString("url");
                                            data.annex.add(bean);
                                        }
                                    } catch (Exception e) {

                                    }
                                    break;
                                default:
                                    data.name=jsonObject3.getString("value");
                                    break;
                            }
                        }

                        // Items are added even when value is absent, so dataBean.data keeps the
                        // same length and order as the reply's array.
                        dataBean.data.add(data);
                    }
                }

            } catch (JSONException e) {
                // After a parse failure, control still falls through to onSuccess below.
                e.printStackTrace();
            }


            // Whenever the listener is set, onSuccess fires with the bean, which may be only
            // partly filled if parsing stopped early.
            listener.onSuccess(dataBean);

        }
    }

    @Override
    public void onFailure(String errorInfo, int id, int errorId) {
        if (listener != null) {
            listener.onFailure(errorInfo, id);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAApproveDetailsBean data);

        void onFailure(String errorInfo, int id);
    }
}
