/*
 * Shows a visitor-access dashboard with three summary cards (the user's invitations, the user's
 * visit history and the company's visit history) and links to fuller screens. initialize reads the
 * launch extras into fields, sets the title and the company card's visibility, then creates an
 * OAVisitorAccessListBiz, attaches a listener and requests data for companyid. On success the
 * listener hands each part of the returned bean to one of the three card-filling methods. onClick
 * reads companyid, companyname and type from those same fields to launch the invite, forward and
 * history screens, so it relies on initialize having stored them first.
 */
package com.app.zsha.oa.visitor.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.oa.bean.OAVisitorAccessBean
import com.app.zsha.oa.biz.OAVisitorAccessListBiz
import com.app.zsha.oa.visitor.old.OAAddVisitorActivity
import com.app.zsha.oa.visitor.old.OAForwardVisitorActivity
import com.app.zsha.oa.visitor.old.OAMyVisitorListActivity
import com.app.zsha.oa.visitor.old.OAVistorHistoryListActivity
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_oa_visitor_access.*

class OAVisitorAccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * 0是0A调用  1 是业务大厅
     */

    var bussiness_hall:String?="0"
    // Read from the "is_power" extra and false if absent; consulted only outside business-hall
    // mode, where it alone decides whether the company history card shows.
    var ispermisson:Boolean = false


    // Parsed from a string extra; in business-hall mode the value -1 hides the company card, and
    // otherwise it is turned back into a string for the request and for child screens.
    var companyid: Int = 0
    var companyname: String? = null
    var listBiz: OAVisitorAccessListBiz? = null

    // Read from the TYPE extra, defaulting to 0; outside business-hall mode 0 picks one title and
    // any other value the other, and the value is forwarded to OAAddVisitorActivity.
    var type=0
    override fun findView() {

    }

    // Only inflates the layout; the synthetic view properties used elsewhere in this class resolve
    // against this layout.
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_access)
    }

    override fun initialize() {
        ispermisson  = intent.getBooleanExtra("is_power",false)
        // Without this extra the field keeps its default "0", which selects the OA branch below.
        if (intent.hasExtra(IntentConfig.BUSSINESS_HALL)){
            bussiness_hall = intent.getStringExtra(IntentConfig.BUSSINESS_HALL)
        }
        companyid = intent.getStringExtra(IntentConfig.COMPANY_ID).toInt()
        companyname = intent.getStringExtra(IntentConfig.COMPANY_NAME)
        type = intent.getIntExtra(IntentConfig.TYPE,0);
        // equals on a nullable String does not throw: if the extra exists but holds null, this is
        // false and the OA branch runs.
        if (bussiness_hall.equals("1")){
            titleTv.text = "访客邀请"
            // For example companyid -1 hides the company card here, while 7 shows it; in the other
            // branch permission alone decides.
            if (companyid == -1){
                company_history_card.visibility = View.GONE
            }else{
                company_history_card.visibility = View.VISIBLE
            }
        }else{
            if (ispermisson) {
                company_history_card.visibility = View.VISIBLE
            } else {
                company_history_card.visibility = View.GONE
            }
            if (type==0){
                titleTv.text = "访客出入"
            }else{
                titleTv.text = "访客放行"
            }
        }

        listBiz = OAVisitorAccessListBiz()
        // The listener is attached before request is called so a result has somewhere to go;
        // onSuccess fills all three cards from a single response.
        listBiz!!.mListener = object : OAVisitorAccessListBiz.OnCallBackListener{
            override fun onSuccess(bean: OAVisitorAccessBean) {
                upcardview1(bean.visitors)
                upcardview2(bean.visitLog)
                upcardview3(bean.companyVisitLog)
            }

            override fun onFail(msg: String?, responseCode: Int) {

            }

        }
        // The id goes out as text, e.g. 12 becomes "12".
        listBiz!!.request(companyid.toString())

        // All five views share this activity as listener, and onClick tells them apart by id.
        setViewsOnClick(this, invite_more_tv,history_more_tv,company_history_more_tv,manual_invite_tv,forward_invite_tv)

    }
    // Fills the invitation card with at most two rows. totalCount is parsed from a string, e.g.
    // "5" gives the header suffix "•5". Whenever that count is above zero the first entry of data
    // is read, and row two is filled only when data holds two or more entries.
    private fun upcardview1(beans: OAVisitorAccessBean.VisitorsBean){
        if (beans.totalCount.toInt()>0){
            my_invite_num.text = "我的邀请•"+beans.totalCount
            invite_have_data_ll.visibility =View.VISIBLE
            invite_no_data_ll.visibility = View.GONE
            my_invite_people_ll1.visibility = View.VISIBLE
            GlideUtil.loadRoundHead(this,beans.data.get(0).avatar,invite_people_iv1)
            invite_people_name_tv.text = beans.data.get(0).name
            invite_people_phone_tv.text = beans.data.get(0).phone
            invite_people_time_tv.text = beans.data.get(0).endTimeFormat
            if (beans.data.size>=2){
                my_invite_people_ll2.visibility = View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(1).avatar,invite_people_iv2)
                invite_people_name_tv2.text = beans.data.get(1).name
                invite_people_phone_tv2.text = beans.data.get(1).phone
                invite_people_time_tv2.text = beans.data.get(1).endTimeFormat
            }
        }else{
            my_invite_num.text = "我的邀请•0"
            invite_have_data_ll.visibility =View.GONE
            invite_no_data_ll.visibility = View.VISIBLE
        }
    }
    // Fills the personal history card with up to three rows: three or more entries fill rows one
    // to three, exactly two fill rows one and two and hide row three, and one entry fills only row
    // one. A count of zero swaps in the empty-state layout.
    private fun upcardview2(beans: OAVisitorAccessBean.VisitLogBean){
        if (beans.totalCount.toInt()>0){
            my_history_num.text = "我的历史访客•"+beans.totalCount
            history_have_data_ll.visibility =View.VISIBLE
            my_history_no_data_ll.visibility =View.GONE


            my_history_people_ll1.visibility =View.VISIBLE
            GlideUtil.loadRoundHead(this,beans.data.get(0).avatar,history_people_iv1)
            history_people_name_tv.text = beans.data.get(0).name
            history_people_phone_tv.text = beans.data.get(0).phone
            if (beans.data.size>=3){
                my_history_people_ll2.visibility =View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(1).avatar,history_people_iv2)
                history_people_name_tv2.text = beans.data.get(1).name
                history_people_phone_tv2.text = beans.data.get(1).phone


                my_history_people_ll3.visibility =View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(2).avatar,history_people_iv3)
                history_people_name_tv3.text = beans.data.get(2).name
                history_people_phone_tv3.text = beans.data.get(2).phone
            }else if (beans.data.size>=2){
                my_history_people_ll3.visibility =View.GONE
                my_history_people_ll2.visibility =View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(1).avatar,history_people_iv2)
                history_people_name_tv2.text = beans.data.get(1).name
                history_people_phone_tv2.text = beans.data.get(1).phone
            }
        }else{
            my_history_num.text = "我的历史访客•0"
            history_have_data_ll.visibility =View.GONE
            my_history_no_data_ll.visibility =View.VISIBLE
        }
    }

    // Same three-row pattern as upcardview2, applied to the company visit log and its own views.
    private fun upcardview3(beans: OAVisitorAccessBean.CompanyVisitLogBean){
        if (beans.totalCount.toInt()>0){
            company_history_num.text = "公司历史访客•"+beans.totalCount
            company_history_have_data_ll.visibility =View.VISIBLE
            company_historyno_data_ll.visibility =View.GONE

            company_history_people_ll1.visibility =View.VISIBLE
            GlideUtil.loadRoundHead(this,beans.data.get(0).avatar,company_history_people_iv1)
            company_history_people_name_tv.text = beans.data.get(0).name
            company_history_people_phone_tv.text = beans.data.get(0).phone
            if (beans.data.size>=3){
                company_history_people_ll2.visibility =View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(1).avatar,company_history_people_iv2)
                company_history_people_name_tv2.text = beans.data.get(1).name
                company_history_people_phone_tv2.text = beans.data.get(1).phone

                company_history_people_ll3.visibility =View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(2).avatar,company_history_people_iv3)
                company_history_people_name_tv3.text = beans.data.get(2).name
                company_history_people_phone_tv3.text = beans.data.get(2).phone
            }else if (beans.data.size>=2){
                company_history_people_ll3.visibility =View.GONE
                company_history_people_ll2.visibility =View.VISIBLE
                GlideUtil.loadRoundHead(this,beans.data.get(1).avatar,company_history_people_iv2)
                company_history_people_name_tv2.text = beans.data.get(1).name
                company_history_people_phone_tv2.text = beans.data.get(1).phone
            }
        }else{
            company_history_num.text = "公司历史访客•0"
            company_history_have_data_ll.visibility =View.GONE
            company_historyno_data_ll.visibility =View.VISIBLE
        }
    }

    // Each branch starts a new screen; only the add and forward screens receive the company id and
    // name.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.invite_more_tv-> {
                val intent1 = Intent(this, OAMyVisitorListActivity::class.java)
                startActivity(intent1)
            }
            R.id.manual_invite_tv-> {
                val intent2 = Intent(this, OAAddVisitorActivity::class.java)
                // Passes on the type received at launch so the add screen sees the same mode as
                // this one.
                intent2.putExtra(IntentConfig.TYPE, type)
                intent2.putExtra(IntentConfig.COMPANY_ID, companyid.toString())
                intent2.putExtra(IntentConfig.COMPANY_NAME, companyname)
                startActivity(intent2)
            }
            // Unlike the add branch, no TYPE extra is passed here.
            R.id.forward_invite_tv-> {
                val intent2 = Intent(this, OAForwardVisitorActivity::class.java)
                intent2.putExtra(IntentConfig.COMPANY_ID, companyid.toString())
                intent2.putExtra(IntentConfig.COMPANY_NAME, companyname)
                startActivity(intent2)
            }
            // Both history links open the same list screen, and TYPE tells it which list to show:
            // 0 for the personal one here, 1 for the company one below.
            R.id.history_more_tv-> {
                val intent3 = Intent(this, OAVistorHistoryListActivity::class.java)
                intent3.putExtra(IntentConfig.TYPE, 0)
                startActivity(intent3)
            }
            R.id.company_history_more_tv-> {
                val intent3 = Intent(this, OAVistorHistoryListActivity::class.java)
                intent3.putExtra(IntentConfig.TYPE, 1)
                startActivity(intent3)
            }
        }
    }


}
