/*
 * Loads one product's name, price and image from the id in "extra:goods_id", and shows a
 * cancel-follow button only when opened from the follow list. Both request callbacks are
 * registered in initialize before the detail request is sent. Cancelling posts the goods id as
 * collect_id and, on success, closes with RESULT_OK.
 */
package com.app.zsha.shop.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.app.library.utils.ImageLoader
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.shop.bean.Goods

/**
 * 商品详情（"extra:goods_id"）；从我的关注进入（"extra:from_concern"）时可取消关注，取消后返回 RESULT_OK
 */
class GoodsDetailActivity : BaseActivity() {
    /**
     * This is kept as a field because both the detail request and the cancel request need it.
     */
    private var mGoodsId: String? = null
    private val mDetailBiz = CommonHttpBiz(Goods::class.java)
    private val mCancelBiz = CommonHttpBiz(String::class.java)

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_goods_detail)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById(R.id.back_iv), findViewById(R.id.cancel_concern_tv))
    }

    override fun initialize() {
        mGoodsId = intent.getStringExtra("extra:goods_id")
        // The default of false keeps the button hidden for any other entry point.
        findViewById<View>(R.id.cancel_concern_tv).visibility =
                if (intent.getBooleanExtra("extra:from_concern", false)) View.VISIBLE else View.GONE
        mDetailBiz.onSuccess { goods ->
            findViewById<TextView>(R.id.goods_name_tv).text = goods.goods_name
            // The price gets a ¥ prefix; for example, 12.5 becomes "¥12.5".
            findViewById<TextView>(R.id.goods_price_tv).text = "¥${goods.goods_price}"
            ImageLoader(this).DisplayImage(goods.goods_image, findViewById<ImageView>(R.id.goods_iv), null, false, false)
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
        mCancelBiz.onSuccess {
            ToastUtil.show(this, "已取消关注")
            setResult(RESULT_OK)
            finish()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
        // This is sent once per creation; a null goods id is dropped from the JSON by org.json.
        mDetailBiz.request(HttpConstants.GET_GOODS_DETAIL_ZJZ, DataManager.getKey().put("goods_id", mGoodsId))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.cancel_concern_tv -> mCancelBiz.request(HttpConstants.CANCEL_COLLECT,
                    DataManager.getKey().put("type", "1").put("collect_id", mGoodsId))
        }
    }
}
