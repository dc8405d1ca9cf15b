/*
 * Shows building totals as four fixed list rows built from a GetBuildingDataBiz reply. initialize
 * requests the data, and the success callback relabels the import button and passes the reply to
 * buildDataList, which builds the rows and replaces the adapter contents. The import button opens
 * FileImportActivity for a result, and a RESULT_OK answer repeats the same request. Tapping a row
 * opens BuildingDataDetailActivity with that row's position.
 */
package com.app.zsha.businesshall.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.businesshall.adapter.BuildingDataAdapter
import com.app.zsha.businesshall.biz.GetBuildingDataBiz
import com.app.zsha.businesshall.model.BuildingData
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class BuildingDataActivity : BaseFragmentActivity() {

    private lateinit var mAdapter: BuildingDataAdapter

    /**
     * One display row; buildDataList sets every field, and icon may be null if the drawable lookup
     * returns none.
     */
    class BuildingDataList {
        var name: String? = null
        var unit: String? = null
        var area: String? = null
        var icon: Drawable? = null
    }

    /**
     * The value sent under this key is the tapped row's index, 0 to 3 in the order buildDataList
     * adds rows.
     */
    companion object {
        /**
         * 传递参数选中第几个
         */
        const val EXTRA_SELECT_POSITION: String = "select_position"
    }

    /**
     * This overload takes an extra type argument from BaseFragmentActivity and only styles the
     * status bar and sets the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?, type: String?) {
        // statusBarColor needs API 21 and dark status-bar icons need API 23. Translucent status must be cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the white colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_building_data)
    }

    override fun initialize() {

        findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.building_data)
        // onActivityResult repeats this call with the same arguments, so both loads reach
        // buildDataList through mCallbackListener.
        GetBuildingDataBiz(mCallbackListener).getBuildingData(1,"")
        setViewsOnClick(this, findViewById(R.id.tvImport) as TextView)
    }

    /**
     * Created when the activity object is constructed, so it already exists when initialize and
     * onActivityResult hand it to GetBuildingDataBiz.
     */
    private val mCallbackListener = object : GetBuildingDataBiz.CallBackListener {
        override fun onSuccess(data: BuildingData) {
           // Every success sets the same label and colour, so repeated reloads leave the button
           // unchanged after the first.
           findViewById<TextView>(R.id.tvImport).text="重新导入"
            findViewById<TextView>(R.id.tvImport).setBackgroundColor(Color.parseColor("#38D0F0"))
            buildDataList(data)
        }

        // A failure is ignored: the list keeps its earlier rows (or stays empty on the first load)
        // and the button keeps its label.
        override fun onFailure(msg: String?, responseCode: Int) {
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tvImport) {
            val intent: Intent = Intent(this, FileImportActivity::class.java)
            intent.putExtra("from_activity",2)
            // Request code 0 is not checked in onActivityResult, which reloads on any RESULT_OK
            // result.
            startActivityForResult(intent, 0)
        }
    }

    override fun findView() {
        mAdapter = BuildingDataAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(15, 1))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        mAdapter.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<BuildingDataList> {
            // Only the position is passed on, so the detail screen must read its rows in the same
            // order buildDataList builds them.
            override fun onItemClick(view: View?, i: Int, item: BuildingDataList?) {
                var intent: Intent = Intent(this@BuildingDataActivity, BuildingDataDetailActivity::class.java)
                intent.putExtra(EXTRA_SELECT_POSITION, i)
                startActivity(intent)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The import screen answers RESULT_OK once it has imported, so the totals are read again.
        if (resultCode == Activity.RESULT_OK) {
            GetBuildingDataBiz(mCallbackListener).getBuildingData(1, "")
        }
    }

    /**
     * Builds rows in fixed order: total, store, block A, block B. Null data or a null field falls
     * back per field; for example, a reply with storeTotalUnit null but storeTotalArea set shows
     * that area with the not-uploaded text as the unit.
     */
    private fun buildDataList(data: BuildingData?) {
        var list: MutableList<BuildingDataList> = mutableListOf()

        run {
            val entity: BuildingDataList = BuildingDataList()
            entity.name = "总单元数"
            entity.area = data?.totalArea ?: "0"
            // Unlike the other three rows, the total row falls back to "0" for its unit, not the
            // not-uploaded text.
            entity.unit = data?.totalUnit ?: "0"
            entity.icon = ContextCompat.getDrawable(this, R.drawable.icon_zongdanyuan)
            list.add(entity)
        }
        run {
            val entity: BuildingDataList = BuildingDataList()
            entity.name = "店面数据"
            entity.area = data?.storeTotalArea ?: "0"
            entity.unit = data?.storeTotalUnit ?: "数据未上传"
            entity.icon = ContextCompat.getDrawable(this, R.drawable.icon_dianmian)
            list.add(entity)
        }
        run {
            val entity: BuildingDataList = BuildingDataList()
            entity.name = "A栋数据"
            entity.area = data?.aTotalArea ?: "0"
            entity.unit = data?.aTotalUnit ?: "数据未上传"
            entity.icon = ContextCompat.getDrawable(this, R.drawable.icon_abdong)
            list.add(entity)
        }
        run {
            val entity: BuildingDataList = BuildingDataList()
            entity.name = "B栋数据"
            entity.area = data?.bTotalArea ?: "0"
            entity.unit = data?.bTotalUnit ?: "数据未上传"
            // Block B reuses the block A icon.
            entity.icon = ContextCompat.getDrawable(this, R.drawable.icon_abdong)
            list.add(entity)
        }

        // mAdapter is lateinit, so this throws if the callback arrives before findView has set it.
        // The four rows replace those of an earlier reply (the totals read again after an import).
        mAdapter.clearAndAddAll(list)
    }

}
