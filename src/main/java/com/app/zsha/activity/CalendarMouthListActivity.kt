/*
 * Lists one member's calendar records for a period, as the simple text of each Record. findView
 * builds the title and an ArrayAdapter over mRecords. initialize sends a single request built from
 * path and params. On success the list is replaced and the adapter told. Subclasses change the
 * title, address or parameters by overriding title, path and params; the list and request code
 * stay the same.
 */
package com.app.zsha.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.TitleBuilder
import org.json.JSONObject

/**
 * 成员某一期（年 + 期）的行事历记录：成员 IntentConfig.ID，类型 TYPE，期 YEAR + TAG，姓名 NAME
 */
open class CalendarMouthListActivity : BaseActivity() {

    class Record {
        var id: String? = null
        var name: String? = null
        var title: String? = null
        var content: String? = null
        var time: String? = null
        var num: String? = null

        /**
         * Used by ArrayAdapter as the row text: name, or title if there is no name, then content,
         * num and time, skipping nulls and joined by two spaces. For example, name "A", content
         * null, num "3", time "t" gives "A  3  t".
         */
        override fun toString(): String = listOfNotNull(name ?: title, content, num, time).joinToString("  ")
    }

    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
     * the rows.
     */
    private val mRecords = mutableListOf<Record>()
    private lateinit var mAdapter: ArrayAdapter<Record>

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_calendar_record_list)
    }

    override fun findView() {
        TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(title()).build()
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mRecords)
        findViewById<ListView>(R.id.list_view).adapter = mAdapter
    }

    /**
     * A missing name extra leaves only the suffix.
     */
    protected open fun title(): String = "${intent.getStringExtra(IntentConfig.NAME) ?: ""}的行事历"

    protected open fun path(): String = HttpConstants.CALENDAR_INDEX

    /**
     * Extras that are missing go in as null, except type, which defaults to 0.
     */
    protected open fun params(): JSONObject = DataManager.getKeyAndCompanyId()
            .put("member_id", intent.getStringExtra(IntentConfig.ID))
            .put("type", intent.getIntExtra(IntentConfig.TYPE, 0))
            .put("year", intent.getStringExtra(IntentConfig.YEAR))
            .put("tag", intent.getStringExtra(IntentConfig.TAG))

    override fun initialize() {
        // Each success replaces the whole list with the parsed array; an error only shows its
        // message.
        CommonHttpBiz(Record::class.java).onSuccessArray {
            mRecords.clear()
            mRecords.addAll(it)
            mAdapter.notifyDataSetChanged()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }.request(path(), params())
    }

    override fun onClick(v: View) {
        if (v.id == R.id.left_iv) finish()
    }
}
