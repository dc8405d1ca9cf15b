/*
 * Base activity that adds itself to the application's activity list on creation and runs its setup
 * whenever a content view is set. Setup registers a receiver for a package-scoped broadcast whose
 * int "intent" extra picks an action, then lets subclasses find views and initialise. Every
 * finish, immediate or delayed, goes through finish(0), which removes the activity from the list.
 * Destruction removes it again and unregisters the receiver.
 */
package com.app.library.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.umeng.analytics.MobclickAgent

abstract class BaseKtActivity : AppCompatActivity() {
    /**
     * Stays null until a setContentView overload runs init.
     */
    protected var mContext: BaseKtActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).pushActivity(this)
        // Subclasses must call a setContentView overload from here, because findView and
        // initialize run only through init.
        onMyCreate(savedInstanceState)
    }

    protected abstract fun findView()

    protected abstract fun initialize()

    /**
     * findView runs before initialize, so initialize can use the views it found; a "visit"
     * analytics event is logged on each call.
     */
    private fun init() {
        mContext = this
        registerReceiver()
        findView()
        initialize()
        MobclickAgent.onEvent(this, "visit")
    }

    /**
     * super runs first so the view hierarchy exists before findView looks things up.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        init()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        init()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        init()
    }

    /**
     * Passing a null listener clears the click listener on every given view.
     */
    fun setViewsOnClick(onClick: View.OnClickListener?, vararg views: View) {
        for (view in views) {
            view.setOnClickListener(onClick)
        }
    }

    /**
     * The id must name a TextView in the current layout, or setting its text fails.
     */
    fun setTitle(viewId: Int, titleStr: String?) {
        val view = findViewById<TextView>(viewId)
        view.text = titleStr
    }

    /**
     * The action must equal the one in the registration filter, the package name plus
     * ".broadcast".
     */
    private var broadcastReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val packageManager = packageManager
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                if (intent.action == packageInfo.packageName + ".broadcast" && intent.extras != null) {
                    val bundle = intent.extras
                    // EXIT finishes through finish(), so the activity also leaves the application
                    // list; other values do nothing here.
                    when (bundle!!.getInt("intent")) {
                        BaseUtils.LOADING -> {
                            bundle.getBoolean("state")
                        }
                        BaseUtils.EXIT -> {
                            finish()
                        }
                       else -> {}
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(BASE_TAG, e.message)
            }
        }
    }

    protected fun registerReceiver() {
        try {
            val packageManager = packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val intentFilter = IntentFilter()
            intentFilter.addAction(packageInfo.packageName + ".broadcast")
            // The permission string is the package name plus RECEIVER_PERMISSION, so only senders
            // holding it reach this receiver. Any failure is only logged, and the activity runs on
            // without a receiver.
            registerReceiver(broadcastReceiver, intentFilter, packageInfo.packageName + BaseUtils.RECEIVER_PERMISSION, null)
        } catch (e: Exception) {
            Log.e(BASE_TAG, e.message)
        }
    }

    protected fun showLoadingProgressDialog(context: Context) {
        sendBroadcast(context, true)
    }

    protected fun dismissProgressDialog(context: Context) {
        sendBroadcast(context, false)
    }

    /**
     * Posts a LOADING broadcast carrying the state: true from showLoadingProgressDialog, false
     * from dismissProgressDialog. A failed package lookup sends nothing and is not reported.
     */
    private fun sendBroadcast(context: Context, state: Boolean) {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val intent = Intent()
            intent.action = packageInfo.packageName + ".broadcast"
            intent.putExtra("intent", BaseUtils.LOADING)
            intent.putExtra("state", state)
            context.sendBroadcast(intent)
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    abstract fun onMyCreate(savedInstanceState: Bundle?)
    protected fun requestExit() {
        BaseUtils.requestExit(this)
    }
    fun sendBroadcast(value: Int) {
        BaseUtils.sendBroadcast(this, value)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause so analytics sees each visible period.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun finish() {
        finish(0)
    }

    /**
     * Zero finishes at once. Any other value starts a timer that ticks every 1000 ms and calls
     * finish(0) when it ends. For example, finish(3000) closes the activity about 3 s later.
     */
    fun finish(millisecond: Long) {
        if (millisecond == 0L) {
            (application as BaseApplication).removeActivity(this)
            super.finish()
        } else {
            object : CountDownTimer(millisecond, 1000) {
                override fun onTick(arg0: Long) {}
                override fun onFinish() {
                    finish(0)
                }
            }.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as BaseApplication).removeActivity(this)
        // The receiver is set to null in finally, so unregistering is tried at most once; an
        // error, such as a receiver that was never registered, is only logged.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver)
            } catch (e: Exception) {
                Log.e(BASE_TAG, e.message)
            } finally {
                broadcastReceiver = null
            }
        }
    }

    /**
     * Underlines each view's text and keeps the flags already on its paint.
     */
    fun setPaintLine(vararg views: TextView) {
        for (view in views) {
            val paint = view.paint
            // Adds underline to the paint flags already set.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Hook for subclasses; it receives only results returned with RESULT_OK.
     */
    open fun onActivityResult(requestCode: Int, data: Intent?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands a result on to the fragment that asked for it, as FragmentActivity does.
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results never reach the two-argument hook.
        if (resultCode == RESULT_OK) {
            onActivityResult(requestCode, data)
        }
    }

    companion object {
        const val BASE_TAG = "BaseActivity"
    }
}
