/*
 * Shows a full-screen popup that lists one of three fixed option lists, chosen by the type passed
 * to showView. The view, PopupWindow, adapter and RecyclerView are created on the first call and
 * reused on later calls. Each call clears and refills the adapter. A tapped item is sent to the
 * CallbackListener as its position and text, and the popup then closes. setAnimation only takes
 * effect if it is called before the first showView, because the style is applied only when the
 * window is created.
 */
package com.app.zsha.oa.accesscontrol

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlChooseAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class OAAccessPopupWindow(context: Context) {
    /**
     * Read on every showView call, so a setGravity call affects the next time the popup is shown.
     */
    private var gravity = Gravity.CENTER_HORIZONTAL// 设置popwindow位置，默认水平居中
    /**
     * Zero means the window keeps its default animation.
     */
    private var animationStyle: Int = 0
    private var mContext = context
    private var mView: View? = null
    private val mCategory=listOf("大楼门禁","公司门禁")
    private val mInOutType=listOf("出口门禁","入口门禁")
    /**
     * The list index is the position passed to onText; for example, tapping "D级" reports position
     * 1.
     */
    private val mLevel=listOf("公开(访客与贵宾也可进出)","D级","C级","B级","A级","S级")
    private var mPopupWindow: PopupWindow? = null
    private var mListener: CallbackListener? = null
    private var mTextView: TextView? = null
    private var mLineView: View? = null
    private var mAdapter: OAAccessControlChooseAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    fun showView(type: Int) {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_oa_access_control_popupwindow, null)
            mTextView = mView?.findViewById(R.id.text)
            mLineView = mView?.findViewById(R.id.line_view)
        }
        if (mPopupWindow == null) {
            // The window fills the screen, so the touch listener on mView receives a tap anywhere
            // on it.
            mPopupWindow = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            mPopupWindow?.isOutsideTouchable = true
            mPopupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
            mPopupWindow?.isTouchable = true
            mPopupWindow?.isFocusable = true
            if (animationStyle != 0) {
                mPopupWindow?.animationStyle = animationStyle
            }
            // The next assignment overwrites this one, so only SOFT_INPUT_ADJUST_RESIZE stays in
            // effect.
            mPopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            //防止虚拟软键盘被弹出菜单遮住，调整大小
            mPopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }

        mView?.isFocusableInTouchMode = true
        // 触摸弹窗任意位置即关闭
        mView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                dismissView()
                return false
            }
        })
        if (mAdapter == null) {
            mAdapter = OAAccessControlChooseAdapter(mContext)
        }
        if (mRecyclerView == null) {
            mRecyclerView = mView?.findViewById(R.id.rv_content)
            mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        }
        mRecyclerView?.adapter = mAdapter
        // Clearing before addAll stops items from earlier shows from piling up in the reused
        // adapter.
        mAdapter?.clear()
        // Type 1 loads the categories and type 2 the exit/entrance list, both with the header text
        // and line hidden. Type 3 loads the levels and shows the header. Any other value leaves
        // the list empty but still shows the window.
        if (type == 1) {
            mLineView?.visibility = View.GONE
            mTextView?.visibility = View.GONE
            mAdapter?.addAll(mCategory)
        } else if (type == 2) {
            mLineView?.visibility = View.GONE
            mTextView?.visibility = View.GONE
            mAdapter?.addAll(mInOutType)
        } else if (type == 3) {
            mLineView?.visibility = View.VISIBLE
            mTextView?.visibility = View.VISIBLE
            mAdapter?.addAll(mLevel)
        }
        // mPopupWindow is non-null here because it was created above if it was missing.
        mPopupWindow!!.showAtLocation(mView, gravity, 0, 0)

        // The click listener is set again on each call, so the reported position is an index into
        // whichever list was just loaded.
        mAdapter?.setOnItemClickListener(object:EasyRVAdapter.OnItemClickListener<String>{
            override fun onItemClick(v: View, position: Int, t: String) {
                mListener?.onText(position,t)
                dismissView()
            }
        })
    }
    /*
     * 设置弹出的动画效果
     */
    fun setAnimation(animationStyle: Int) {
        this.animationStyle = animationStyle
    }

    /*
     * 设置弹出的位置
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /*
     * 隐藏popupwindow
     */
    fun dismissView() {
        if (mPopupWindow != null) {
            if (mPopupWindow?.isShowing as Boolean) {
                mPopupWindow?.dismiss()
            }
        }
    }

    fun setCallbackListener(listener: CallbackListener){
        this.mListener=listener
    }

    interface CallbackListener {
        /**
         * text is the string shown at that position in the current list.
         */
        fun onText(position: Int, text: String?)
    }
}
