/*
 * Stand-in for the Alipay and WeChat Pay SDKs (billing hosts are not rebuilt here). Nothing is charged and no app is
 * opened: every payment answers unpaid, as when the user cancels (Alipay resultStatus "6001", WeChat errCode -2),
 * unless a test's own call to setPaid(true) has set it to paid ("9000" / 0).
 */
package paysdk;

import android.app.Activity;

import java.util.Map;

public final class PaySdk {
    public static final String ALIPAY_PAID = "9000";
    public static final String ALIPAY_CANCELLED = "6001";
    public static final int WX_PAID = 0;
    public static final int WX_CANCELLED = -2;
    private static boolean paid;
    private static String lastRequest;

    private PaySdk() {
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The last order string or pay request handed in. */
    public static String lastRequest() {
        return lastRequest;
    }

    /** Alipay: pays the order string; answers its resultStatus. */
    public static String alipay(Activity activity, String orderInfo) {
        lastRequest = orderInfo;
        return paid ? ALIPAY_PAID : ALIPAY_CANCELLED;
    }

    /** WeChat Pay: sends the pay request; answers its errCode. */
    public static int wxpay(Activity activity, Map<String, String> request) {
        lastRequest = request.toString();
        return paid ? WX_PAID : WX_CANCELLED;
    }
}
