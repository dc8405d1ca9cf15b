/*
 * Shows the privacy agreement as a full-width dialog-style activity and waits for the user to
 * agree or refuse. initialize builds one styled text in which each agreement title is a coloured
 * clickable span that opens ShopServiceAgreementActivity with a title and url extra. Agreeing
 * stores the "first_login" flag, runs AppInit.initApplication and returns RESULT_OK to the caller
 * of launch. Refusing or pressing back asks for confirmation and offers to exit the whole app
 * through App.getInstance().exitApp().
 */
package com.app.zsha.activity.yinsi

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.activity.ShopServiceAgreementActivity
import com.app.zsha.app.App
import com.app.zsha.app.AppInit
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import kotlinx.android.synthetic.main.activity_privacy_first.*

class PrivacyAgreementDialogActivity:BaseFragmentActivity(),View.OnClickListener{
    companion object {
        /**
         * Callers match this code in onActivityResult; only the agree path sets a result.
         */
        const val REQUEST_CODE_PRIVACY_AGREEMENT = 8999
        fun launch(activity: Activity) {
            activity.startActivityForResult(Intent(activity, PrivacyAgreementDialogActivity::class.java), REQUEST_CODE_PRIVACY_AGREEMENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_privacy_first)
        // Makes the window span the full screen width while its height follows the content,
        // overriding any size the theme gives it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun findView() {
        // Only the two buttons get this activity as click listener; the links in the text are
        // handled by their spans.
        setViewsOnClick(this, refuse_tv, agree_tv)
    }

    override fun initialize() {
        // Plain text goes in with append, while each link is built as a separate SpannableString
        // and then appended, so its spans cover only that link's own characters.
        val builder = SpannableStringBuilder()
        builder.apply {
            append("感谢您使用本平台，我们将通过隐私服务协议帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。您可以通过阅读")
            // Inside this apply, this and length refer to the SpannableString, and SpannableString
            // has no append, so the builder must be named explicitly when adding it.
            SpannableString("《隐私服务协议》").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        // This assigns the activity's own intent property, so after a link is
                        // tapped getIntent returns that link's intent instead of the one that
                        // started this screen.
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","示例应用隐私服务协议")
                        // Some url extras are paths and others are full addresses; how each is
                        // loaded is left to ShopServiceAgreementActivity.
                        intent.putExtra("extra:url" , "Home/Paper/AboutPrivacy_new")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Every link uses the same fixed colour; changing it means editing each of these
                // calls.
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            builder.append("和")
            SpannableString("《工作服务条款》").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","示例应用工作服务条款")
                        intent.putExtra("extra:url", "/home/paper/workServiceProvision")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            builder.append("了解详细信息，并遵守相关规则。如你同意，请点击“同意”开始接受我们的服务! ")
            // The "\n" starts a new paragraph for the third-party SDK disclosures that follow.
            append("\n我们的产品集成")
            SpannableString("友盟+SDK").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","友盟+SDK")
                        intent.putExtra("extra:url" , "https://www.umeng.com/page/policy")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            builder.append("，收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力；需要采集设备标识符(IMEI/Mac/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息)，用于唯一标识设备，以便向目标设备分享消息。采集地理位置甄别分享通道，提供反作弊服务。")
            append("\n      腾讯Bugly: 1.在APP《已收集个人信息清单》中展示SDK收集的用户个人信息基本情况，包括信息种类、使用目的、使用场景。2.在APP《与第三方共享个人信息清单》中展示提供SDK的法人主体名称、产品/类型、向SDK提供的个人信息种类、使用目的、使用场景、共享方式及SDK隐私政策链接。3.在APP的《第三方SDK目录》中展示接入的SDK名称、提供SDK的法人主体名称、SDK的使用目的、处理方式、采集的个人信息类型、联系方式以及隐私政策链接。")
            SpannableString("Bugly SDK个人信息保护规则").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","Bugly SDK个人信息保护规则")
                        intent.putExtra("extra:url" , "https://privacy.qq.com/document/preview/fc748b3d96224fdb825ea79e132c1a56")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            append("\n      科大讯飞语音SDK: 《语音转写SDK隐私政策》（以下简称“本政策”）旨在帮助开发者及最终用户了解科大讯飞处理最终用户个人信息的详情。除另有说明外，本政策所用术语和缩略词与")
            SpannableString("《讯飞开放平台隐私政策》").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","讯飞开放平台隐私政策")
                        intent.putExtra("extra:url" , "https://www.xfyun.cn/doc/policy/privacy.html")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            append("中的术语和缩略词涵义相同，与《讯飞开放平台隐私政策》 如有不一致之处，以本政策为准；本政策未载明之处，则参照适用")
            SpannableString("科大讯飞隐私条款").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","科大讯飞隐私条款")
                        // The url extra is passed exactly as written, including its
                        // already-encoded fragment.
                        intent.putExtra("extra:url" , "https://www.xfyun.cn/doc/policy/privacy.html#%25E4%25B8%2580%25E3%2580%2581%25E5%25AE%259A%25E4%25B9%2589%25E4%25B8%258E%25E8%25A7%25A3%25E9%2587%258A")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            append("\n      萤石开放平台SDK服务下，最终用户可通过其使用的开发者应用客户端设备（如手机）绑定其视频监控设备并进行远程的预览、回放、对接等管理操作。为了实现这些功能，我们会收集开发者的appid、platAddr、SDK版本号，并收集最终用户的：（1）客户端设备信息，包括操作系统、系统语言设置；（2）监控设备信息，包括设备序列号、通道号；（3）操作日志信息，包括错误码、cost（操作耗时）、start time（操作开始时间）。这些信息是为了保障萤石开放平台SDK正常运行所需的基本信息，其中一些属于个人信息，但均非个人敏感信息。")
            // This piece has no spans, so it shows as plain text just like a direct append.
            SpannableString(" 详细可查看").apply {
                builder.append(this)
            }
            SpannableString("萤石sdk隐私服务条款").apply {
                setSpan(object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                        intent.putExtra("extra:title","萤石sdk隐私服务条款")
                        intent.putExtra("extra:url" , "https://service.ys7.com/policy?id=248")
                        startActivity(intent)
                    }
                },0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(this)
            }
            append("\n      阿里巴巴人脸识别sdk,需要收集您的软件运行中进程信息 ，Android_ID ，剪贴板信息,用于实人认证人脸识别功能,这些信息是为了保障SDK正常运行所需的基本信息，非个人敏感信息。")
            append("\n      产品的自启联启功能是必要的,在手机接收到消息的时候,用户点击消息启动联启产品可以直接了解到具体的消息详情。如果自启动或关联启动功能被消除,用户将接收不到最新的消息和咨询。")
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would do nothing.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.text = builder
        // A transparent highlight colour hides the background that is otherwise drawn over a link
        // while it is pressed.
        content.setHighlightColor(ContextCompat.getColor(this.applicationContext, R.color.transparent))
    }

    // super is not called, so back never closes this screen directly; it only shows the
    // confirmation dialog.
    override fun onBackPressed() {
        // One callback exits the app and the other is empty, leaving this screen in place so the
        // user can keep reading.
        showAskTitleSureCancelDialog("根据工业和信息化部发布的文件要求, 若用户未同意隐私政策将无法继续为您提供服务, 点击查看继续查看隐私政策, 点击退出将关闭并退出应用! ","温馨提示",{
            App.getInstance().exitApp()
        },"查看","退出",{
        })
    }

    override fun onClick(v: View?) {
        // v is asserted non-null, so a null view throws here.
        when(v!!.id) {
            // The flag is written before initialisation runs, then the result is set and the
            // screen finishes, so the caller sees RESULT_OK only after both steps are done.
            R.id.agree_tv -> {
                //同意条款
                SPUtils.put(this , "first_login", true)
                //初始化
                AppInit.initApplication(application as App)
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.refuse_tv -> {
                // Same confirmation as onBackPressed; refusing never sets a result or finishes
                // this screen unless the user chooses to exit the app.
                showAskTitleSureCancelDialog("根据工业和信息化部发布的文件要求, 若用户未同意隐私政策将无法继续为您提供服务, 点击查看继续查看隐私政策, 点击退出将关闭并退出应用! ","温馨提示",{
                    App.getInstance().exitApp()
                },"查看","退出",{
                })
            }
        }
    }
}
