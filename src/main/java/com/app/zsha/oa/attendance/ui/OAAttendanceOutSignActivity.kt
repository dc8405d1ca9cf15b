/*
 * Runs the out-of-office or business-trip sign-in screen. It reads attendance info passed in the
 * intent as JSON and starts device location with this activity as the listener. Each location fix
 * recentres the map and starts an asynchronous reverse-geocode query; the returned points of
 * interest fill a pick list, and the chosen title becomes the sign address. The sign button builds
 * an entry from the remarks, coordinates, address and pictures. When `face_check` is not true, it
 * first runs a photo, upload and resubmit loop, then sends the entry plus the earlier history
 * through `OAAttendanceBiz`. The map view's lifecycle events are forwarded by hand.
 */
package com.app.zsha.oa.attendance.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ImageUtil
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OAAttendanceOutSignSelectLocationAdapter
import com.app.zsha.oa.attendance.old.OAAttendanceFragment
import com.app.zsha.oa.bean.ExplainBean
import com.app.zsha.oa.bean.ImgBean
import com.app.zsha.oa.bean.LocationBean
import com.app.zsha.oa.bean.OACurrentAttendanceInfo
import com.app.zsha.oa.bean.OAPictureBean
import com.app.zsha.oa.biz.OAAttendanceBiz
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.CustomCameraActivity
import com.app.zsha.utils.DeviceUtils
import com.app.zsha.utils.LocationUtils
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.io.IOException
import java.util.ArrayList

/**
 * Receives location fixes through `AMapLocationListener` and reverse-geocode results through
 * `OnGeocodeSearchListener`, both registered with `this` in `initLocation` and `initGeo`.
 */
class OAAttendanceOutSignActivity : BaseFragmentActivity(), AMapLocationListener,
    GeocodeSearch.OnGeocodeSearchListener {
    private var mMapView: TextureMapView? = null
    private var mAMap: AMap? = null
    /**
     * Holds the latest fix and is null until the first callback; `submit` refuses to send while it
     * is null or either coordinate is exactly 0.0.
     */
    private var mLocation: AMapLocation? = null
    private var mGeocodeSearch: GeocodeSearch? = null
    private var mLocationAdapter: OAAttendanceOutSignSelectLocationAdapter? = null
    /**
     * Parsed back from the intent JSON; every lookup prefers `out_record_info` and falls back to
     * `record_info`.
     */
    private var mOACurrentAttendanceInfo: OACurrentAttendanceInfo? = null
    /**
     * Backs the location adapter directly, so `onRegeocodeSearched` clears and refills this same
     * list and then asks the adapter to refresh.
     */
    private val mLocationData = mutableListOf<PoiItem>()
    private var mFragmentManager: FragmentManager? = null
    private var mPictureFragment: UploadPictureFragment? = null
    private var mUploadPictureBiz: CommonHttpBiz<OAPictureBean>? = null
    /**
     * Holds earlier sign entries parsed from `out_explain`; `submit` only concatenates onto a copy
     * and never appends here.
     */
    private var mExplainList: MutableList<ExplainBean> = mutableListOf()
    private var oaAttendanceBiz: OAAttendanceBiz? = null
    /**
     * "9" selects the outing title, and any other value selects business trip; the value is also
     * passed unchanged to `setOutSignSave`.
     */
    private var mStatus: String = "9"

    companion object {
        /**
         * Rejects a null bean or one with neither record info before building the intent; the bean
         * travels as JSON under "extra:bean" for `initIntent` to parse. A null `ctx` builds the
         * intent but starts nothing.
         */
        fun launch(ctx: Context?, mOACurrentAttendanceInfo: OACurrentAttendanceInfo?, status: String) {
            if (mOACurrentAttendanceInfo?.record_info == null && mOACurrentAttendanceInfo?.out_record_info == null) {
                toast("签到组信息不全")
                return
            }
            val intent = Intent(ctx, OAAttendanceOutSignActivity::class.java)
            intent.putExtra("extra:bean", PJsonUtils.toJsonData(mOACurrentAttendanceInfo))
            intent.putExtra("extra:status", status)
            ctx?.startActivity(intent)
        }
    }

    override fun findView() {
        // `initIntent` may call `finish()`, but the call returns here and the remaining setup
        // still runs on the finishing activity.
        initIntent()
        initTitleBar()
        initRecyclerView()
        initPictureUI()
        initClick()
    }

    private fun initTitleBar() {
        // A missing extra falls back to "9", the same default as the field.
        mStatus = intent?.getStringExtra("extra:status") ?: "9"
        val title = when (mStatus) {
            "9" -> "外出签到"
            else -> "出差签到"
        }
        findViewById<TextView>(R.id.titleTv).text = title
        findViewById<ImageButton>(R.id.leftImgb).setOnRxClickListener {
            finish()
        }
    }

    private fun initIntent() {
        val string = intent?.getStringExtra("extra:bean")
        // A missing or empty extra, or JSON that Gson cannot read, leaves the bean null, and the
        // check below then closes the screen.
        this.mOACurrentAttendanceInfo = if (!TextUtils.isEmpty(string)) {
            try {
                Gson().fromJson(string, OACurrentAttendanceInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        if (mOACurrentAttendanceInfo?.out_record_info == null && mOACurrentAttendanceInfo?.record_info == null) {
            toast("签到组信息不全")
            finish()
            return
        }
        // When both record infos lack `out_explain` the string is null; the parse below then fails
        // and the history stays empty.
        val outSignStr: String? = mOACurrentAttendanceInfo?.out_record_info?.out_explain
            ?: mOACurrentAttendanceInfo?.record_info?.out_explain
        val list: MutableList<ExplainBean> = mutableListOf()
        // Any failure is only logged. Entries parsed before it are kept because `addAll` runs
        // after the catch: an array whose third element fails still contributes its first two.
        try {
            for (jsonElement: JsonElement in JsonParser().parse(outSignStr).asJsonArray) {
                list.add(Gson().fromJson(jsonElement, ExplainBean::class.java))
            }
        } catch (ex: Exception) {
            val errorMsg: String? = ex.message
            LogUtil.error(ExplainBean::class.java, "hupa Gson解析失败：$errorMsg")
        }
        mExplainList.addAll(list)
    }

    /**
     * 初始化上传图片界面
     */
    private fun initPictureUI() {
        mFragmentManager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        // Limits extra attachments to three pictures and turns cropping off for them; `submit`
        // later reads the fragment's `list` of picture paths.
        mPictureFragment?.setMaxPicNum(3)
        // The `!!` relies on `newInstance()` returning a fragment; it is placed into the
        // `announcement_add_picture` container.
        mFragmentManager?.beginTransaction()
            ?.add(R.id.announcement_add_picture, mPictureFragment!!)
            ?.commit()
        mPictureFragment?.setmIsToCrop(false)
    }

    /**
     * 初始化点击事件
     */
    private fun initClick() {
        // The locate button and the address text both restart location, which leads to a fresh
        // reverse geocode and a new pick list.
        findViewById<ImageView>(R.id.locationBtn).setOnRxClickListener {
            initLocation()
        }
        findViewById<TextView>(R.id.tv_location_info).setOnRxClickListener {
            initLocation()
        }
        findViewById<TextView>(R.id.tv_sign).setOnRxClickListener {
            submit()
        }
    }

    /**
     * 提交
     */
    private fun submit(pic: String? = null) {
        //打卡组信息
        val recordInfo =
            mOACurrentAttendanceInfo?.out_record_info ?: mOACurrentAttendanceInfo?.record_info
        // Uses the same out-record-first order as `initIntent`, so the ids and times sent match
        // the record whose history was loaded.
        if (recordInfo == null) {
            toast("获取打卡信息失败")
            return
        }
        //定位信息
        val location = mLocation
        if (location == null || location.longitude == 0.0 || location.latitude == 0.0) {
            toast("定位失败")
            return
        }
        //创建签到记录
        val explainBean = ExplainBean()
        val edtFuyan = findViewById<EditText>(R.id.edt_fuyan)
        // Blank or missing remarks become an empty string, not null.
        val content = edtFuyan?.text?.toString()?.trim() ?: ""
        explainBean.remarks = content
        //设置位置信息
        val locationBean = LocationBean()
        locationBean.lat = "${location.latitude}"
        locationBean.lng = "${location.longitude}"
        val tvLocationInfo = findViewById<TextView>(R.id.tv_location_info)
        // The address is whatever `tv_location_info` currently shows: the title of the last picked
        // point, or its initial text if none was picked.
        val content2 = tvLocationInfo?.text?.toString()?.trim() ?: ""
        locationBean.content = content2
        explainBean.location = locationBean
        //判断是否进行面部识别
        val faceCheck = mOACurrentAttendanceInfo?.set_info?.face_check
        // When `face_check` is not true and no uploaded picture was passed in, the photo flow
        // starts and this call ends. The upload callback later re-enters here with the uploaded
        // image, so the check passes the second time.
        val isOpen = PConstant.isTrue(faceCheck)
        if (!isOpen) {
            //判断是否已经提交图片了
            if (pic.isNullOrBlank()) {
                takePhoto("面部识别签到", "您将拍摄一张本人照片\n进行面部识别签到")
                return
            }
        }
        //图片
        val picList = mutableListOf<ImgBean>()
        // The uploaded photo goes first, then each fragment picture: one photo and two attachments
        // give three `ImgBean`s.
        if (!pic.isNullOrBlank()) {
            val bean = ImgBean()
            bean.img = pic
            picList.add(bean)
        }
        mPictureFragment?.run {
            for (i in 0 until list.size) {
                val bean = ImgBean()
                bean.img = list[i]
                picList.add(bean)
            }
        }
        explainBean.img = picList
        // `time` is local wall-clock "HH:mm"; `newTime` is whole seconds, so 1700000000123 ms
        // becomes "1700000000".
        explainBean.time = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm")
        explainBean.newTime = (System.currentTimeMillis() / 1000).toString()
        val gson = Gson()
        val body = PJsonUtils.toJsonData(explainBean)
        // body carries only the new entry, while outExplain carries every earlier entry plus this
        // one; the history itself is left as it was, so a retry after a failure sends it once.
        val outExplain = gson.toJson(mExplainList + explainBean)
        // A null `pic`, as on the path that skips the photo, is sent as an empty string. Nothing
        // is sent if `initRequest` has not yet created the biz.
        oaAttendanceBiz?.setOutSignSave(
            recordInfo.member_id, recordInfo.pid,
            body, recordInfo.stime, recordInfo.etime,
            pic ?: "", outExplain, mStatus
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3, the camera launch in `takePhoto`, with `RESULT_OK` is handled; a
        // cancelled capture simply leaves the sign screen as it was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                3 -> {
                    // Reads the image URI from the camera activity's "com.kevin.crop.InputUri"
                    // extra, loads it as a bitmap, saves it as "pic.png", and uploads that one
                    // file path.
                    val uri = data?.getParcelableExtra<Uri>("com.kevin.crop.InputUri")
                    var tmpBitmap: Bitmap? = null
                    try {
                        tmpBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                        val pictureFile = ArrayList<String>()
                        pictureFile.add(
                            ImageUtil.saveBitmap(
                                this,
                                tmpBitmap,
                                0,
                                null,
                                "pic.png",
                                true
                            )
                        )
                        showNotTouchDialog()
                        initUploadPicture(pictureFile)
                    } catch (e: IOException) {
                        // Only `IOException` is caught here; the user must press sign again to
                        // restart the photo step.
                        e.printStackTrace()
                        toast("图片读取失败，请重新签到")
                    }

                }
            }
        }
    }

    private fun initUploadPicture(mFilePath: MutableList<String>) {
        // The upload helper and its callbacks are built once and reused for later uploads.
        if (mUploadPictureBiz == null) {
            mUploadPictureBiz = CommonHttpBiz(OAPictureBean::class.java)
                .onSuccessArray { list ->
                    dismissNotTouchDialog()
                    // An empty response stops the flow with a toast; otherwise the first returned
                    // image URL is fed back into `submit`.
                    if (list.isEmpty()) {
                        toast("图片上传失败")
                        return@onSuccessArray
                    }
                    dismissNotTouchDialog()
                    submit(list[0]?.img)
                }.onError { msg, _ ->
                    dismissNotTouchDialog()
                    toast(msg)
                }
        }
        showNotTouchDialog()
        mUploadPictureBiz?.upload(mFilePath)
    }

    /**
     * 拍照弹窗
     */
    private fun takePhoto(title: String, content: String) {
        //检测是否存在前置摄像头
        if (!DeviceUtils.hasFrontFacingCamera()) {
            toast("设备没有前置摄像头无法拍照")
            return
        }
        //检测相机权限
        if (!hasTackPicturePermissions()) {
            return
        }
        showAskTitleSureCancelDialog(content, title) {
            val intent = Intent(this, CustomCameraActivity::class.java)
            //设置为拍照
            intent.putExtra("extra:picture", true)
            startActivityForResult(intent, 3)
        }
    }

    /**
     * 判断拍照权限
     */
    private fun hasTackPicturePermissions(): Boolean {
        // Both camera and storage write permission are needed. If either is missing, both are
        // requested under code 328 and the caller stops; the check runs again on the next attempt.
        val noPermissionCamera =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        val noPermissionSdk =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        LogUtil.info(javaClass, "拍照权限，相机=$noPermissionCamera, SD卡=$noPermissionSdk")

        if (noPermissionCamera || noPermissionSdk) {
            toast("您暂无拍照权限，请开启拍照权限！")
            ActivityCompat.requestPermissions(
                this, arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 328
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray

    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 328) {
            // Only the first result is checked, which is `CAMERA` by the request order. On grant
            // it calls the picture fragment's `takePhoto`, not this activity's confirm-dialog
            // flow.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()
            } else {
                toast("您暂无拍照权限，请开启拍照权限！")
            }
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_location).layoutManager = LinearLayoutManager(this)
        // The adapter shares `mLocationData`. A selection hides the list, shows the sign panel and
        // copies the title into `tv_location_info`, where `submit` reads it.
        mLocationAdapter = OAAttendanceOutSignSelectLocationAdapter(mLocationData)
        mLocationAdapter?.onSelectListener = { poslItem ->
            LogUtil.info(javaClass, "选中的地址 ${poslItem.title}")
            findViewById<RecyclerView>(R.id.rv_location).gone()
            findViewById<ConstraintLayout>(R.id.cl_sign).visible()
            findViewById<TextView>(R.id.tv_location_info).text = poslItem.title.toString()
        }
        findViewById<RecyclerView>(R.id.rv_location).adapter = mLocationAdapter
    }

    /**
     * The map view needs the saved state in its own `onCreate`; `mAMap` is fetched and configured
     * only while it is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_attendance_activity_out_sign)
        mMapView = findViewById(R.id.map)
        mMapView?.onCreate(savedInstanceState)
        if (mAMap == null) {
            mAMap = mMapView?.map
            setUpMap()
        }
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() {
        mAMap?.uiSettings?.isMyLocationButtonEnabled = false // 设置默认定位按钮是否显示
        mAMap?.uiSettings?.setLogoBottomMargin(-100)// 隐藏logo
        // Turns on the location layer; the custom dot style is applied in `setupLocationStyle`.
        mAMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap?.isTrafficEnabled = false // 设置实时交通状况是否显示
        mAMap?.mapType = AMap.MAP_TYPE_NORMAL
        mAMap?.showMapText(true)// 设置地图是否显示文字标记
        mAMap?.showBuildings(true)// 设置地图是否展示三维建筑物
        mAMap?.setCustomMapStylePath("/sdcard/custom_config")
        setupLocationStyle()
    }

    /**
     * 设置自定义定位蓝点
     */
    private fun setupLocationStyle() { // 自定义系统定位蓝点
        // Replaces the default dot with the `waichudaka` drawable, with no accuracy-circle border
        // and no fill.
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory
                .fromResource(R.drawable.waichudaka)
        )// 设置定位蓝点
        myLocationStyle.strokeWidth(0f)// 设置定位蓝点精度圆圈的边框宽度
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)// 设置圆形的填充颜色
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
        mAMap?.setMyLocationStyle(myLocationStyle)
    }

    /**
     * `TextureMapView` does not observe the activity, so this override and the three below forward
     * save, destroy, resume and pause to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun initialize() {
        // Location starts before the geocoder and the submit biz are created here.
        initLocation()
        initGeo()
        initRequest()
    }

    private fun initRequest() {
        oaAttendanceBiz = OAAttendanceBiz(object : OAAttendanceBiz.OnCallbackListener {
            override fun onSuccess(data: Any) {
                // On success the attendance fragment is flagged to reload and this screen closes;
                // on failure only a toast appears and the screen stays open for another try.
                OAAttendanceFragment.isRefresh = true
                finish()
            }

            override fun onFailure(message: String, responseCode: Int) {
                toast(message)
            }
        })
    }

    private fun initGeo() {
        mGeocodeSearch = GeocodeSearch(this)
        mGeocodeSearch?.setOnGeocodeSearchListener(this)
    }

    /**
     * Each fix overwrites `mLocation` and triggers a new reverse geocode, so repeated fixes keep
     * replacing the pick list.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        LogUtil.info(
            javaClass,
            "获取到定位信息 onLocationChanged ${location?.address} ,${location?.latitude}--${location?.longitude}"
        )
        mLocation = location
        getAddressByLocation()
    }

    private fun getAddressByLocation() {
        val location = mLocation ?: return
        val point = LatLonPoint(location.latitude, location.longitude)
        val latLng = LatLng(location.latitude, location.longitude)
        // Recentres the map on the fix before querying.
        LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng)
        // Asks for points within 500 metres of the fix in AMap coordinates; the answer arrives in
        // `onRegeocodeSearched`.
        val query = RegeocodeQuery(point, 500f, GeocodeSearch.AMAP)
        //异步查询反地理编码
        mGeocodeSearch?.getFromLocationAsyn(query)
    }

    /**
     * 初始化定位服务
     */
    private fun initLocation() {
        LocationUtils.getInstance(this).activate(this, this)
    }

    /**
     * `rCode` is only logged. A null result or no points shows a toast and leaves the old list in
     * place. Otherwise the list is replaced, shown, and the sign panel hidden until the user picks
     * a point again.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        val pois = result?.regeocodeAddress?.pois
        if (pois.isNullOrEmpty()) {
            toast("获取位置信息失败")
        } else {
            mLocationData.clear()
            mLocationData.addAll(result?.regeocodeAddress?.pois ?: arrayListOf())
            mLocationAdapter?.refresh()
            findViewById<RecyclerView>(R.id.rv_location).visible()
            findViewById<ConstraintLayout>(R.id.cl_sign).gone()
        }


        LogUtil.info(
            javaClass,
            "获取到定位信息 onRegeocodeSearched rCode=$rCode, result=${result?.regeocodeAddress?.formatAddress}, ${result?.regeocodeAddress?.pois?.size}, city=${result?.regeocodeAddress?.city}"
        )
        // Logs each point's area, title, coordinates, distance and business area.
        result?.regeocodeAddress?.pois?.forEach { poi ->
            LogUtil.info(
                javaClass,
                "获取到定位信息 33 ${poi.adName} ${poi.title} ${poi.latLonPoint.latitude} ${poi.latLonPoint.longitude} ${poi.distance}, ${poi.businessArea}"
            )
        }
    }

    /**
     * This class only issues reverse queries, so this callback only logs whatever forward-geocode
     * result it receives.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        LogUtil.info(
            javaClass,
            "获取到定位信息 onGeocodeSearched rCode=$rCode, result=${result?.geocodeAddressList?.size}"
        )
        result?.geocodeAddressList?.forEach { poi ->
            LogUtil.info(
                javaClass,
                "获取到定位信息 11 ${poi.city} ${poi.formatAddress} ${poi.latLonPoint.latitude} ${poi.latLonPoint.longitude}"
            )
        }
    }

}
