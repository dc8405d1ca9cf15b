/*
 * Supplies the title, endpoint and request body for the shared month list page, asking for one
 * member's archive records of one kind in one month.
 */
package com.app.zsha.oa.activity

import com.app.zsha.activity.CalendarMouthListActivity
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.IntentConfig
import org.json.JSONObject

/**
 * 成员某类档案（"TYPE"，2 为考勤）在某年月（IntentConfig.YEAR_MOUTH）的记录，标题为 "TITLE"
 */
class OAArchivesHRTypeActivity : CalendarMouthListActivity() {

    /**
     * A missing "TITLE" shows as empty text.
     */
    override fun title(): String = intent.getStringExtra("TITLE") ?: ""

    override fun path(): String = HttpConstants.OA_GET_MEMBER_ARCHIVE_INFO

    /**
     * type defaults to 0 when "TYPE" is absent; the member id and the month are taken from the
     * intent as they are.
     */
    override fun params(): JSONObject = DataManager.getKeyAndCompanyId()
            .put("member_id", intent.getStringExtra("extra:member_id"))
            .put("type", intent.getIntExtra("TYPE", 0))
            .put("year_mouth", intent.getStringExtra(IntentConfig.YEAR_MOUTH))
}
