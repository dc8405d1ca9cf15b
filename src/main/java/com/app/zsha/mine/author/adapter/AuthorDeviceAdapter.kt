/*
 * Binds login-device rows showing an icon, name, last login time with online status or city, and a
 * tag. refresh() must be called after data changes, because it recomputes whether this phone is
 * the main device. That flag decides whether the tag offers local/delete labels, a main-device
 * badge, or only marks the local row. Tapping the tag on a non-main row passes the item to
 * mDeleteDeviceListener, but only while this phone is main.
 */
package com.app.zsha.mine.author.adapter

import com.app.widget.setRoundBgColorRes
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.mine.author.bean.AuthorLoginDeviceListBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.SizeUtils
import com.blankj.utilcode.util.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *<pre>
 *    desc   : 授权管理
 *</pre>
 */
class AuthorDeviceAdapter(data: MutableList<AuthorLoginDeviceListBean>) :
    BaseQuickAdapter<AuthorLoginDeviceListBean, BaseViewHolder>(
        R.layout.item_author_device_manager,
        data
    ) {

    /**
     * Set by the owner to perform the deletion; while null, delete taps do nothing.
     */
    var mDeleteDeviceListener : ((AuthorLoginDeviceListBean)->Unit) ?= null
    /**
     * Read once at construction and compared with each item's deviceUnid to find this phone's row.
     */
    private val uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
    /**
     * Stays false until refresh() runs, so convert shows the non-main layouts before then.
     */
    private var mMainDevice = false

    /**
     * 刷新数据
     */
    fun refresh(){
        // Null data gives false. Example: local id X with rows (X,"1") gives true; rows (X,"2")
        // and (Y,"1") give false.
        mMainDevice =
            data?.firstOrNull { it.deviceUnid == uniqueDeviceId && it.deviceLoginType == "1" } != null
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: AuthorLoginDeviceListBean) {
        val isMainDevice = item.deviceLoginType == "1"
        val isLocalDevice = item.deviceUnid == uniqueDeviceId
        // Online rows show "在线" in place of the city; a null city becomes empty text.
        val address =
            if (PConstant.isTrue(item.onlineStatus)) "在线"
            else item.city ?: ""
        val lastTime = OATimeUtils.getTime(item.loginTime, "yyyy-MM-dd HH:mm")
        helper.setVisible(R.id.v_current,isLocalDevice)
            .setVisible(R.id.rtv_main_tag,isMainDevice && mMainDevice)
            .setImageResource(R.id.img_device, getDeviceIconResId(item.deviceType))
            .setText(R.id.tv_device_name, item.getDeviceInfo())
            .setText(R.id.tv_last_time, "最近登录：$lastTime $address")
            .setOnRxClickListener(R.id.rtv_tag) {
                // Evaluated at click time, so the main row is never deletable and nothing fires
                // unless this phone is main.
                if (mMainDevice && !isMainDevice) {
                    mDeleteDeviceListener?.invoke(item)
                }
            }

        // This phone is main, so every row shows a transparent tag: "本机" on the main row, "删除"
        // elsewhere.
        if (mMainDevice) {
            helper.setRoundBgColorRes(R.id.rtv_tag, R.color.app_transparent)
                .setText(R.id.rtv_tag, if (isMainDevice) "本机" else "删除")
                .setVisible(R.id.rtv_tag, true)
                .setTextColorRes(mContext, R.id.rtv_tag, if (isMainDevice) R.color.green_43d7a6 else R.color.red_f03e52)
        } else if (isMainDevice){
            // Another device is main, so only its row gets a rounded badge with a 3dp radius.
            helper.setRoundBgColorRes(R.id.rtv_tag, R.color.blue_43a2ff_tran_33, SizeUtils.dp2px(mContext,3f).toFloat())
                .setVisible(R.id.rtv_tag, true)
                .setText(R.id.rtv_tag,"主设备")
                .setTextColorRes(mContext, R.id.rtv_tag, R.color.blue_43a2ff)
        }else{
            // No main-device match: the tag shows "本机" on the local row and is hidden on the
            // others.
            helper.setRoundBgColorRes(R.id.rtv_tag, R.color.app_transparent)
                .setVisible(R.id.rtv_tag, isLocalDevice)
                .setText(R.id.rtv_tag,"本机")
                .setTextColorRes(mContext, R.id.rtv_tag, R.color.green_43d7a6)
        }
    }

    /**
     * "3" and "4" select the web and pad icons; any other value, null included, falls back to the
     * phone icon.
     */
    private fun getDeviceIconResId(deviceType: String?): Int {
        return when (deviceType) {
            "3" -> R.mipmap.icon_author_web
            "4" -> R.mipmap.icon_author_pad
            else -> R.mipmap.icon_author_phone
        }
    }
}
