/*
 * Builds the JSON parameter objects that the OA HTTP requests send, covering access-control
 * devices and their categories, approval search, secure-password checks, attendance sign-in and
 * records, salary settings and work orders. Most builders start from getKeyAndCompanyId, which
 * reads the token and company id from the DaoSharedPreferences singleton, then add their own
 * fields, putting optional inputs only when they are non-null or non-blank. Each put runs inside a
 * try that prints or silently swallows the exception, so a failure leaves a partly filled object
 * rather than stopping the caller. editEntranceInfo and editEntrancePassInfo first call
 * addEntranceInfo and then add their extra keys; sign is the only builder that writes back to
 * preferences, creating the stored UUID once.
 */
package com.app.zsha.oa.http

import android.text.TextUtils
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.config.PConstant
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields of its own; every value that is not passed in comes from DaoSharedPreferences at
 * call time, so results change with the logged-in token and company.
 */
object DataManager {

    /**
     * 准备搜索设备的base数据
     * @param questType      请求类型type 10 入口, 20 出口
     * @param pageSize      pageSize
     * @param page          page
     * @param keyWord       关键字
     * @param search_level  search_level
     * @param type          type (10 闸机, 20 摄像头, 30 门禁)
     * @param search_class  search_class
     */
    fun searchDeviceList(questType: Int, pageSize: Int, page: Int, keyWord: String?, search_level: String, type: String? = null, search_class: String? = null,search_go_type:String?=null): JSONObject {
        var jsonObj = getKeyAndCompanyId()

        try {
            jsonObj.put("pagenum", page)
            jsonObj.put("pagesize", pageSize)
            // type is written here from questType and may be replaced at the type check below,
            // because put on an existing name replaces the old value; for example questType 10
            // with type "20" sends "type" as the string "20".
            jsonObj.put("type", questType)
            // With org.json, putting a null value removes the name, so a null keyWord leaves
            // keyword out, while an empty string is sent as "".
            jsonObj.put("keyword", keyWord)
            jsonObj.put("new_data", 1)
            if (search_level.isNotBlank()) {
                jsonObj.put("search_level", search_level)
            }
            if (!search_go_type.isNullOrBlank()) {
                jsonObj.put("search_go_type", search_go_type)
            }
            if (!type.isNullOrBlank()) {
                jsonObj.put("type", type)
            }
            if (!search_class.isNullOrBlank()) {
                jsonObj.put("search_class", search_class)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObj
    }

    /**
     * 开关门操作
     * @param serialNo      门禁序列号
     * @param changeInfo    0 开门, 1 关门
     */
    fun managerEntrance(serialNo: String?, changeInfo: Int): JSONObject {
        var jsonObj = getKeyAndCompanyId()

        try {
            // A null serialNo leaves serialno out of the object, since put with null removes the
            // mapping.
            jsonObj.put("serialno", serialNo)
            jsonObj.put("change_info", changeInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 门禁趋势
     * @param type          doorStatus 门禁状态，通过 20  拒绝 21
     *                      clockStatus 打卡状态，成功 30  失败 31
     */
    fun getEntranceManagerTrends(type: Int, serialNo: String, page: Int, size: Int, keyWord: String,mFilterKey: String): JSONObject {
        var jsonObj = getKeyAndCompanyId()

        try {
            jsonObj.put("serialno", serialNo)
            jsonObj.put("pagenum", page)
            jsonObj.put("pagesize", size)
            jsonObj.put("type", type)
            // Blank keyword and remark filters are left out so that the request carries no empty
            // filter.
            if(keyWord.isNotBlank()){
                jsonObj.put("keyword", keyWord)
            }
            if(mFilterKey.isNotBlank()){
                jsonObj.put("search_remark",mFilterKey)
            }
        } catch (e: JSONException) {
        }
        return jsonObj
    }

    /**
     * 获取车辆seat数据
     * @param company_id    编辑车辆信息时, 需要私自传递这个参数, 否则不需要
     */
    fun getParameterMember(company_id: String? = ""): JSONObject {
        var jsonObj = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            // key is left out when no token is stored, so the object then carries only company_id
            // and get_info.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObj.put("key", instance.getCurrentTokenInfo())
            }
            // TextUtils.isEmpty treats only null and "" as empty, so a company_id of " " is sent
            // as is, whereas getKeyAndCompanyId, which uses isNullOrBlank, would fall back to the
            // stored company id.
            if (TextUtils.isEmpty(company_id)) {
                jsonObj.put("company_id", instance.getCompanyId())
            } else {
                jsonObj.put("company_id", company_id)
            }
            jsonObj.put("get_info", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 获取 key
     */
    fun getKey(): JSONObject {
        // Holds only the token, with no company_id; if no token is stored, the object comes back
        // empty.
        val jsonObj = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObj.put("key", instance.getCurrentTokenInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 门禁进出动态
     * @param serialNo      门禁序列号
     * @param keyWord       关键字
     * @param mFilterKey    备注筛选
     * @param startTime     开始时间
     * @param endTime       结束时间
     */
    fun getEntranceIOTrends(serialNo: String, page: Int, size: Int, keyWord: String, mFilterKey: String, startTime: String, endTime: String): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("serialno", serialNo)
            jsonObj.put("pagenum", page)
            jsonObj.put("pagesize", size)
            // keyword is checked with TextUtils.isEmpty while the other filters use isNotBlank, so
            // a keyword of " " is sent but a remark of " " is not.
            if (!TextUtils.isEmpty(keyWord)) {
                jsonObj.put("keyword", keyWord)
            }
            if (mFilterKey.isNotBlank()) {
                jsonObj.put("search_remark", mFilterKey)
            }
            if (startTime.isNotBlank()) {
                jsonObj.put("search_start_time", startTime)
            }
            if (endTime.isNotBlank()) {
                jsonObj.put("search_end_time", endTime)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 获取 key 与 公司ID
     * @param company_id    编辑车辆信息时, 需要私自传递这个参数, 否则不需要
     */
    fun getKeyAndCompanyId(company_id: String? = ""): JSONObject {
        // Base object for most builders in this object; company_id comes from preferences unless
        // the caller passes a non-blank override.
        val jsonObj = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObj.put("key", instance.getCurrentTokenInfo())
            }
            // Example: a company_id of null, "" or "  " falls back to instance.getCompanyId(),
            // while "12" is sent unchanged.
            if (company_id.isNullOrBlank()) {
                jsonObj.put("company_id", instance.getCompanyId())
            } else {
                jsonObj.put("company_id", company_id)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 在 key 与 公司ID 的基础上追加一个键值对, key 为空时不追加
     */
    fun getSimpleKeyValue(key: String?, value: Any?): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        // This put is outside any try, so a JSONException thrown by it reaches the caller; a key
        // of "key" or "company_id" replaces the base value, and a null value removes that name.
        if (!key.isNullOrBlank()) {
            jsonObj.put(key, value)
        }
        return jsonObj
    }

    /**
     * 获取 key 与 公司ID
     * @param company_id    编辑车辆信息时, 需要私自传递这个参数, 否则不需要
     * @param id            主键id, 查询车辆信息时时使用
     */
    fun getParameterSetCompanyId(company_id: String? = "", id: String? = ""): JSONObject {
        // Same token and company rules as getParameterMember, but it adds id when it is non-empty
        // instead of get_info.
        var jsonObj = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObj.put("key", instance.getCurrentTokenInfo())
            }
            if (TextUtils.isEmpty(company_id)) {
                jsonObj.put("company_id", instance.getCompanyId())
            } else {
                jsonObj.put("company_id", company_id)
            }
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 初始化OA 被访问者所需要参数
     * @param id                  问题类型的id
     * @param memberId            成员id
     */
    fun initOAForwardVisitor(id: String, memberId: String): JSONObject {
        // Builds the object from scratch, without token or company_id, so only id and member_id
        // are sent.
        var jsonObj = JSONObject()
        try {
            jsonObj.put("id", id)
            jsonObj.put("member_id", memberId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 设置OA 转接 时间
     * @param hours  添加时间
     * @param carNum 车辆座位数
     */
    fun addOAForwardVisitor(hours: Int,carNum:Int): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            val instance = DaoSharedPreferences.getInstance()
            // Replaces the "key" that getKeyAndCompanyId set from getCurrentTokenInfo with the
            // value of getCurrentTokenCode.
            jsonObj.put("key", instance.getCurrentTokenCode())
            jsonObj.put("end_time",hours)
            // The control flag follows the seat count: carNum 3 gives 1 and carNum 0 gives 0; a
            // negative count also gives 0, while car_seat_count still carries the negative number.
            jsonObj.put("is_car_seat_control",if (carNum > 0) 1 else 0)
            jsonObj.put("car_seat_count",carNum)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 添加或修改门禁设备时,用于搜索的设备参数
     * @param serialNo         设备序列号
     * @param type             设备分享类型  10 存在表 ，20 被分享的设备表
     */
    fun addEntranceInfo(serialNo: String,type:String,level:String, deviceName: String, classId: String, goType:String,devicePic:String,deviceDescription:String): JSONObject {
        // type and level are left out when blank, but the descriptive fields are always put, so
        // empty strings are sent as "".
        val jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("serialno", serialNo)
            if(type.isNotBlank()){
                jsonObj.put("type", type)
            }
            if(level.isNotBlank()){
                jsonObj.put("level", level)
            }
            jsonObj.put("device_name", deviceName)//设备名称
            jsonObj.put("go_type", goType)//进出方向 10 入口, 20 出口
            jsonObj.put("class_id", classId)//所属类型
            jsonObj.put("device_pic", devicePic)//设备图片
            jsonObj.put("device_description", deviceDescription)//描述信息
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 入门闸机类型编辑设备参数
     * @param id                 设备记录id
     * @param serialNo         设备序列号
     * @param type             设备分享类型  10 存在表 ，20 被分享的设备表
     */
    fun editEntranceInfo(id:String,serialNo: String,type:String,level:String, deviceName: String, classId: String,goType:String,devicePic:String,deviceDescription:String): JSONObject {
        // Reuses the add parameters and adds the record id plus get_info 2 on top of them.
        val jsonObj = addEntranceInfo(serialNo,type,level,deviceName,classId,goType,devicePic,deviceDescription)
        try {
            jsonObj.put("id", id)
            jsonObj.put("get_info", 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 编辑设备景区入门闸机类型参数
     *
     * @param id                 设备记录id
     * @param serialNo         设备序列号
     * @param refuseCompanyIds  拒绝公司
     * @param allowCompanyIds   允许公司
     */

    fun editEntrancePassInfo(id:String,serialNo: String,type:String,level:String, deviceName: String, classId: String,goType:String,devicePic:String,deviceDescription:String,refuseCompanyIds:String,allowCompanyIds:String): JSONObject {
        // Rejects any type other than the exact string "2", for example "02" or " 2", before an
        // object is built, so the caller gets the exception rather than a JSON object.
        if( 2.toString() != type ){
            throw RuntimeException("仅用于大楼门禁, 其他情况的话, 直接返回报错")
        }

        // Like editEntranceInfo, this builds on addEntranceInfo and then adds id and get_info 2
        // before the company lists.
        val jsonObj = addEntranceInfo(serialNo,type,level,deviceName,classId,goType,devicePic,deviceDescription)
        try {
            jsonObj.put("id", id)
            jsonObj.put("get_info", 2)
            jsonObj.put("refuse_company", refuseCompanyIds)//拒绝公司id 以","分割
            jsonObj.put("allow_company", allowCompanyIds)//允许公司id 以","分割
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 编辑大厦门禁时私有参数
     *
     * @param serialno          设备序列号
     * @param refuseMemberIds    设备特殊拒绝人 (以','隔开)
     * @param memberIds           设备允许人 (以','隔开)
     */
    fun editEntranceMemberPussInfo(serialno: String,refuseMemberIds:String,memberIds:String):JSONObject{
        val jsonObj = getKeyAndCompanyId()
        try {
            // The member lists are passed through as the caller's comma-separated strings, without
            // splitting or checking them.
            jsonObj.put("serialno",serialno)
            jsonObj.put("members",memberIds)
            jsonObj.put("refuse_members",refuseMemberIds)
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 管理分类
     * @param type          operation 1关联, 0查看, 4 删除, 9 已关联列表
     * @param level         class   级别, 1 一级, 2 二级
     * @param clzName       添加或者编辑分类时的名称
     * @param clzId         编辑单个分类时, 需要传递
     */
    fun managerEntranceClz(type: Int, level: Int? = null, clzName: String? = null, clzId: String? = null): JSONObject {
        var jsonObj = getKeyAndCompanyId()

        try {
            jsonObj.put("type", type)
            // Only a null level is left out; level 0 is still sent.
            if (level != null) {
                jsonObj.put("level", level)
            }
            if (!clzName.isNullOrBlank()) {
                jsonObj.put("class_name", clzName)
            }
            if (!clzId.isNullOrBlank()) {
                jsonObj.put("class_id", clzId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 搜索审核列表
     * @param page      页码
     * @param keywords  搜索关键字
     * @param type      searchType  0我的待审, 1已审, 2发起, 3抄送, 4关注
     */
    fun searchCheckHistory(page: Int, keywords: String? = null, type: String? = null) : JSONObject{
        var jsonObj = getKeyAndCompanyId()

        try {
            jsonObj.put("page", page)
            // Pages here are sent as "page" with a fixed size of 20, unlike the pagenum and
            // pagesize pair used by the device searches.
            jsonObj.put("pagesize", 20)
            if (!keywords.isNullOrBlank()) {
                jsonObj.put("keywords", keywords)
            }
            // A null type becomes "0", but a blank string is still sent unchanged.
            jsonObj.put("search_type", type ?: "0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObj
    }

    /**
     *  验证安全密码
     *   @param approveId    申请id
     *   @param password     密码
     */
    fun checkSecurePay(approveId:String?, password:String): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            // A null approveId leaves data_id out; any exception in this block is swallowed.
            jsonObj.put("data_id", approveId)
            jsonObj.put("password", password)
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 签到
     * @param set_id        签到规则id
     * @param set_type      签到规则类型, 如果不为空代表是外勤签到, 0 支持wifi, 1支持蓝牙, 默认 空
     * @param type          签到类型, 0 wifi签到, 1蓝牙打卡, 2 人脸识别, 3GPS打卡
     * @param status        状态, 1上班， 2下班， 3午休， 4电子围栏,5拜访客户
     * @param address       地址
     * @param lat           纬度
     * @param lng           经度
     * @param accuracy      误差
     * @param mac           type为wifi或蓝牙时, 传递mac地址
     * @param faceimg       签到图片url
     */
    fun sign(set_id: String? = "", set_type: String? = "", type: Int? = null, status: Int? = null, address: String? = "", lat: Double? = 0.0, lng: Double? = 0.0, accuracy: Int? = 0, mac: String? = "", faceimg: String? = ""): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            if (!set_id.isNullOrBlank()) {
                jsonObj.put("set_id", set_id)
            }
            if (type != null) {
                jsonObj.put("type", type)
            }
            if (status != null) {
                jsonObj.put("status", status)
            }
            // The branch sends either mac or the coordinates, never both: when
            // PConstant.isTrue(type) holds, only a non-blank mac is added; otherwise lng, lat and
            // accuracy are sent, with their 0.0 and 0 defaults unless the caller passes values.
            if (PConstant.isTrue(type)) {
                if (!mac.isNullOrBlank()) {
                    jsonObj.put("mac", mac)
                }
            } else {
                jsonObj.put("lng", lng)
                jsonObj.put("lat", lat)
                jsonObj.put("accuracy", accuracy)
            }
            // face_img is always put, so the default "" is sent, while a null value removes the
            // name.
            jsonObj.put("face_img", faceimg)
            // Creates a random UUID only the first time and stores it through
            // DaoSharedPreferences, so later sign calls send the same huid.
            if( DaoSharedPreferences.getInstance().currentUUID == null ){
                DaoSharedPreferences.getInstance().currentUUID = UUID.randomUUID().toString()
            }
            jsonObj.put("huid", DaoSharedPreferences.getInstance().currentUUID)
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 获取签到规则
     * @param lng       经度
     * @param lat       纬度
     * @param auth      认证
     * @param set_id    签到规则id
     * @param is_pid    是否获取父级信息
     * @param member_id 自己修改考勤时, 传递, 默认,空
     */
    fun getSignRule(lng: Double, lat: Double, auth: Int = 0, set_id: String? = null, is_pid: Int = 0,member_id:String?=null): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("lng", lng)
            jsonObj.put("lat", lat)
            // auth is always sent with its default of 0, while is_pid below is added only when it
            // equals exactly 1.
            jsonObj.put("auth", auth)
            if (!(set_id.isNullOrBlank())) {
                jsonObj.put("set_id", set_id)
            }
            if(!member_id.isNullOrBlank()){
                jsonObj.put("member_id",member_id)
            }
            if (is_pid == 1) {
                jsonObj.put("is_pid", is_pid)
            }

        } catch (it: Exception) {

        }
        return jsonObj
    }

    /**
     * 获取当月签到规则中的, 日历日期与信息
     * @param year          年
     * @param month         月
     * @param day           日
     * @param member_id     成员id
     * @param set_id        签到规则id
     */
    fun getMonthSignDay(set_id: String?, year: Int, month: Int ,day: Int = 0 ,member_id:String?=null): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("set_id", set_id)
            jsonObj.put("year", year)
            // The key is spelled "mouth" as the request expects; months below 10 become a
            // zero-padded string (3 gives "03") while 10 and above stay integers, so the JSON type
            // of the value depends on the month.
            if (month < 10) {
                jsonObj.put("mouth", "0" + month)
            } else {
                jsonObj.put("mouth", month)
            }
            // day is left out at its default of 0; otherwise it is padded the same way, so 7 gives
            // "07" and 15 stays 15.
            if(day >0){
                if(day<10){
                    jsonObj.put("day","0$day")

                }else{
                    jsonObj.put("day",day)

                }
            }
            if(!member_id.isNullOrBlank()){
                jsonObj.put("member_id",member_id)
            }
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 获取当天签到规则中的, 日历日期与信息
     * @param set_id        设置id/ 规则设置id
     */
    fun getDaySignRule(set_id: String?,year: Int,month: Int,day: Int,member_id: String=""): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            // The rule id goes under "pid" here, not "set_id".
            jsonObj.put("pid",set_id)
            // Builds the date as year followed by a two-digit month and day; for example month 3
            // and day 7 append "0307" to the year.
            val buf = StringBuffer()
            buf.append(year)
            if(month < 10){
                buf.append(0)
            }
            buf.append(month)
            // Only the padding zero for the day goes in here; the day itself is appended when date
            // is put below, and the member_id step in between does not touch the buffer.
            if(day < 10){
                buf.append(0)
            }
            // Only an exact "" is treated as absent, so " " is still sent as member_id.
            if(member_id != ""){
                jsonObj.put("member_id",member_id)
            }
            jsonObj.put("date",buf.append(day).toString())
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 获取当天签到规则中的, 签到记录
     * @param is_today      是否查看当天的记录
     * @param year          年
     * @param month         月
     * @param day           日
     * @param member_id     成员id, 如果不传则走当前默认登录的人
     */
    fun getDaySignCommRecord(is_today: Boolean = false,year: Int=0,month: Int=0,day: Int=0,member_id: String?=null): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            // The flag is 1 for today and 2 otherwise; only in the second case are year, mouth and
            // day sent, as plain unpadded integers that default to 0.
            jsonObj.put("is_today", if (is_today) 1 else 2)
            if (!is_today){
                jsonObj.put("year", year)
                jsonObj.put("mouth", month)
                jsonObj.put("day", day)
            }
            if (!member_id.isNullOrBlank()){
                jsonObj.put("member_id", member_id)
            }
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 获取当天签到规则中的，补休记录
     * @param is_today      是否查看当天的记录
     * @param year          年
     * @param month         月
     * @param day           日
     * @param member_id     member_id 如果不传走当前默认登录的人
     */
    fun getDaySignRestRecord(is_today: Boolean = false,year: Int=0,month: Int=0,day: Int=0,member_id: String?=null): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("is_today", if (is_today) 1 else 2)
            // Same fields as getDaySignCommRecord plus a fixed set_type of 0.
            jsonObj.put("set_type", 0)
            if (!is_today){
                jsonObj.put("year", year)
                jsonObj.put("mouth", month)
                jsonObj.put("day", day)
            }
            if (!member_id.isNullOrBlank()){
                jsonObj.put("member_id", member_id)
            }
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 查看当月签到规则下, 签到的记录
     * @param year          年
     * @param month         月
     * @param type          习惯方法后端没有（0未签到，1正常，2迟到，3早退，4补卡，5无效打卡，6旷工，7请假，8多条，9补休，10休息）
     * @param day           日
     * @param is_normal     是否正常考勤, 默认参数
     * @param member_id     成员id, 如果不传则走当前默认登录的人
     * @param pagenum
     * @param pagesize
     * @param weekDay       周
     */
    fun getMonthSignRecord(year: Int, month: Int, type: Int, day: Int = -1, is_normal: String = "1", member_id: String? = null,pagenum:Int=0,pagesize:Int=100,weekDay:String?=null): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            // mouth joins the year and a two-digit month into one string: for year Y, month 4
            // gives "Y04", month 12 gives "Y12", and month 0 or below gives "Y00".
            if(month > 0){
                if (month < 10) {
                    jsonObj.put("mouth", "" + year + "0" + month)
                } else {
                    jsonObj.put("mouth", "" + year + month)
                }
            }else{
                jsonObj.put("mouth", "" + year + "00")
            }
            jsonObj.put("year", year.toString())
            // The default day of -1 and any day of 0 leave day out; 1 to 9 are padded as a string.
            if(day > 0){
                if(day < 10){
                    jsonObj.put("day", "0$day")
                }else{
                    jsonObj.put("day", day)
                }
            }
            jsonObj.put("is_normal", is_normal)
            // With a member_id, new_version is 1 and new_group is always set: 1 with day_week when
            // weekDay is given, otherwise 2 for a month above 0 and 3 for a month of 0 or below.
            if (!member_id.isNullOrBlank()) {
                jsonObj.put("member_id", member_id)
                jsonObj.put("new_version",1)
                if (weekDay.isNullOrBlank()){
                    if (month > 0){//日期当月没有某一天的时候
                        jsonObj.put("new_group",2)//new_group 指定是按天，还是按月分
                    }else{//月份为0的时候
                        jsonObj.put("new_group",3)//new_group  默认为3
                    }
                }else{
                    jsonObj.put("day_week", weekDay)
                    jsonObj.put("new_group",1)//new_group 1 天， 2 月 ，3 年
                }
                // For a member, a type of 0 or below is replaced by 2, so type is always present
                // in this branch.
                if (type > 0){
                    jsonObj.put("type", type)
                }else{
                    jsonObj.put("type", 2)//type 为1 时 才以new_group 分组 ，为2时 根据当前月份 获取全年1月到12月 的考勤次数统计
                }
            }else if (type > 0){
                if (type == 1){//type为1 才有
                    if (weekDay.isNullOrBlank()){
                        if (month > 0){//日期当月没有某一天的时候
                            jsonObj.put("new_group",2)//new_group 指定是按天，还是按月分
                        }else{
                            jsonObj.put("new_group",3)//new_group  默认为3
                        }
                    }else{
                        jsonObj.put("day_week", weekDay)
                        jsonObj.put("new_group",1)//new_group 1 天， 2 月 ，3 年
                    }
                }
                jsonObj.put("type", type)
            }
            // Paging is always sent, with defaults of page 0 and size 100.
            jsonObj.put("pagenum",pagenum)
            jsonObj.put("pagesize",pagesize)
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 添加或编辑补休时时需要传递的参数
     */
    fun getAddOrEditSignRestSalaryParam(id: String=""): JSONObject {
        // company_id always comes from preferences here, with no override; id is added when
        // non-empty, so " " is still sent.
        var jsonObj = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObj.put("key", instance.getCurrentTokenInfo())
            }
            jsonObj.put("company_id", instance.getCompanyId())
            if (id.length>0){
                jsonObj.put("id", id)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 设置审批和发放工资时间
     * @param approve_grant_time    审批时间
     * @param grant_time            发放工资时间
     * @param checker_ids           审批人
     * @param type                  10 修改发放日期 ，20 修改出勤规则
     */
    fun setSalaryApprove(approve_grant_time: Int, grant_time: Int, checker_ids: String, type: Int = 8): JSONObject {
        val jsonObj = getKeyAndCompanyId()
        try {
            // The default type of 8 is sent unless the caller passes another value.
            jsonObj.put("type", type)
            jsonObj.put("grant_time", grant_time)
            jsonObj.put("checker_ids", checker_ids)
            jsonObj.put("approve_grant_time", approve_grant_time)
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 获取专项扣除信息 列表
     * @param type              1 修改记录 ， 2 记录列表
     * @param page              页码
     * @param keywords          搜索关键字
     */
    fun getSpecialSalaryExtraList(type: Int = 2, page : Int = 0, keywords:String?=null) : JSONObject {
         var jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("type", type)
            jsonObj.put("page", page)
            // The page size is fixed at 100 and cannot be changed by the caller.
            jsonObj.put("pagesize", 100)
            if(!keywords.isNullOrBlank()){
                jsonObj.put("keywords", keywords)
            }
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 设置专项扣除信息
     * @param member_id                           成员id
     * @param type                                1 修改记录 ， 2 记录列表
     * @param children_special_deduct             子女教育专项扣除
     * @param keep_edu_special_deduct             继续学历教育专项扣除
     * @param health_special_deduct               继续健康专项扣除
     * @param house_loans_special_deduct          住房贷款专项扣除
     * @param house_rent_special_deduct           住房租赁专项扣除
     * @param raise_familly_special_deduct        赡养老人专项扣除
     */
    fun setSpecialSalaryExtraRule(type: Int = 1, member_id: String?,
                                  children_special_deduct: String? = null, keep_edu_special_deduct: String? = null,
                                  health_special_deduct: String? = null, house_loans_special_deduct: String? = null,
                                  house_rent_special_deduct: String? = null, raise_familly_special_deduct: String? = null): JSONObject {
        var jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("type", type)
            jsonObj.put("member_id", member_id)
            // With the default type of 1 only type and member_id are sent; the six deduction
            // fields are added only when type is 2, each passed through try2Int first.
            if (type == 2) {
                jsonObj.put("children_special_deduct", try2Int(children_special_deduct))
                jsonObj.put("keep_edu_special_deduct", try2Int(keep_edu_special_deduct))
                jsonObj.put("health_special_deduct", try2Int(health_special_deduct))
                jsonObj.put("house_loans_special_deduct", try2Int(house_loans_special_deduct))
                jsonObj.put("house_rent_special_deduct", try2Int(house_rent_special_deduct))
                jsonObj.put("raise_familly_special_deduct", try2Int(raise_familly_special_deduct))
            }
        } catch (it: Exception) {
        }
        return jsonObj
    }

    /**
     * 获取oa工资变动列表
     * @param year
     * @param month
     * @param member_id         员工id
     * @param keywords          关键词
     */
    fun getOaSalaryChangeList(year: Int, month: Int, member_id: String? = null, keywords: String? = null): JSONObject {
        var jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("year", year)
            // This request uses the key "month", not the "mouth" spelling used by the attendance
            // builders.
            jsonObj.put("month", month)
            if (!member_id.isNullOrBlank()) {
                jsonObj.put("member_id", member_id)
            }
            if (!keywords.isNullOrBlank()) {
                jsonObj.put("keywords", keywords)
            }
        } catch (it: Exception) {

        }
        return jsonObj
    }

    /**
     * 获取工单类型统计的数量
     * @param list_type 列表类型 1->我发起 2->抄送、关注 3->最近访问
     * @param look_type 1->关注人  2->抄送人
     * @param is_done_type 1->待处理 2->待报价 3->已拒绝 4->处理中 5->已完成
     */
    fun getWorkOrderIndex(list_type:Int,look_type:Int,is_done_type:Int): JSONObject {
        var jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("list_type",list_type)
            // look_type and is_done_type are sent only when list_type is not 1, so for list_type 1
            // any values passed for them are ignored.
            if (list_type != 1){
                jsonObj.put("look_type",look_type)
                jsonObj.put("is_done_type",is_done_type)
            }
        } catch (it:Exception){

        }
        return jsonObj
    }

    /**
     * 获取工单的紧急程度列表
     * @param task_ids ids
     * @param pagesize
     * @param pagenum
     */
    fun getWorkOrderLevelList(task_ids: String?,pagesize:Int=5,pagenum:Int=0): JSONObject {
        var jsonObj = getKeyAndCompanyId()
        try {
            // A null task_ids becomes "", so task_ids is always present instead of being removed
            // by a null put.
            jsonObj.put("task_ids",task_ids ?: "")
            jsonObj.put("pagesize",pagesize)
            jsonObj.put("pagenum",pagenum)
        } catch (it:Exception){

        }
        return jsonObj
    }

    /**
     * 根据待办处理状态 获取待办列表
     * @param is_done_type 1->待处理 2->待报价 3->已拒绝 4->处理中 5->已完成
     */
    fun getWorkOrderList(is_done_type:Int,check_level:Int,taskLevel:Int=0,memberIds: String?=null,keyword: String?=null,page:Int=-1): JSONObject {
        var jsonObj = getKeyAndCompanyId()
        try {
            jsonObj.put("is_done_type",is_done_type)
            // group_level is always 1 and cannot be set by the caller.
            jsonObj.put("group_level",1)
            if (taskLevel > 0){
                jsonObj.put("task_level",taskLevel)
            }
            if (!memberIds.isNullOrBlank()){
                jsonObj.put("select_member_id",memberIds)
            }
            if (!keyword.isNullOrBlank()){
                jsonObj.put("keyword",keyword)
            }
            // The default page of -1 means no paging keys; any other value, including 0, adds page
            // together with limit sent as the string "1000".
            if (page != -1){
                jsonObj.put("page",page)
                jsonObj.put("limit","1000")
            }

        } catch (it:Exception){

        }
        return jsonObj
    }

}
