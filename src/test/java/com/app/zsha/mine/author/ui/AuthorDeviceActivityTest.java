/*
 * Covers the trusted-device screen in two cases. In one the phone itself is the main device, so
 * login protection can be switched on and another device deleted. In the other a different device
 * is main and the switch is locked. The device list is answered with scripted JSON. Each dialog
 * confirmation goes through sure(), and the requests that result are read back by path.
 */
package com.app.zsha.mine.author.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.blankj.utilcode.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: on the main device, login protection is switched on and another trusted device is removed. */
@RunWith(RobolectricTestRunner.class)
public class AuthorDeviceActivityTest {

    /**
     * Builds a device-list reply with protection set to the given value. Entry "1" carries this
     * phone's own unique device id and has login type 1, which makes the phone the main device.
     * Entry "2" is a PC with login type 2.
     */
    private static String devices(String protection) {
        return Backend.ok("{\"device_save\":" + protection + ",\"device_list\":["
                + "{\"id\":\"1\",\"device_unid\":\"" + DeviceUtils.getUniqueDeviceId() + "\",\"device_login_type\":\"1\","
                + "\"device_name\":\"本机\",\"device_type\":\"1\",\"login_time\":\"1700000000\"},"
                + "{\"id\":\"2\",\"device_unid\":\"pc-9\",\"device_login_type\":\"2\",\"device_name\":\"PC\","
                + "\"device_type\":\"3\",\"login_time\":\"1700000000\"}]}");
    }

    /**
     * Settles pending replies so the confirm dialog exists, clicks its tv_sure, and settles again
     * so the request sent by the confirmation is recorded before it is read.
     */
    private static void sure() {
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
    }

    @Test
    public void theMainDeviceSwitchesProtectionOnAndDeletesAnotherDevice() throws Exception {
        Session.logIn();
        Backend.answer("Home/Member/member_binddevice_list", devices("0"));
        Backend.answer(HttpConstants.SET_PRIVACY, Backend.ok("[]"));
        Backend.answer("Member/Account/setBindevice", Backend.ok("[]"));
        AuthorDeviceActivity devices = Robolectric.buildActivity(AuthorDeviceActivity.class).setup().get();
        Backend.settle();
        // The main device's name is shown inside the title, and because that device is this phone
        // the protection checkbox is enabled.
        assertEquals("主设备 （主设备为本机）", ((TextView) devices.findViewById(R.id.tv_main_device)).getText().toString());
        assertTrue(devices.findViewById(R.id.cb_login_author).isEnabled());

        // Protection starts at "0". Clicking the box and confirming sends device_save "1".
        devices.findViewById(R.id.cb_login_author).performClick();
        sure();
        assertEquals("1", Backend.body(HttpConstants.SET_PRIVACY).getString("device_save"));

        RecyclerView list = (RecyclerView) devices.findViewById(R.id.rv_device);
        // The RecyclerView is measured 1080 pixels wide and up to 10000 tall, then laid out, so
        // that view holders exist. findViewHolderForAdapterPosition would return null otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Position 1 is the PC. Its tag reads as a delete action on the main device's screen.
        TextView tag = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rtv_tag);
        assertEquals("删除", tag.getText().toString());
        tag.performClick();
        sure();
        // Deleting sends the PC's id "2" with type 3.
        assertEquals("2", Backend.body("Member/Account/setBindevice").getString("id"));
        assertEquals(3, Backend.body("Member/Account/setBindevice").getInt("type"));
    }

    @Test
    public void anotherMainDeviceLocksTheProtectionSwitch() {
        Session.logIn();
        // The only device is the PC, bound with login type 1, so the PC is the main device.
        Backend.answer("Home/Member/member_binddevice_list", Backend.ok("{\"device_save\":1,\"device_list\":["
                + "{\"id\":\"2\",\"device_unid\":\"pc-9\",\"device_login_type\":\"1\",\"device_name\":\"PC\"}]}"));
        AuthorDeviceActivity devices = Robolectric.buildActivity(AuthorDeviceActivity.class).setup().get();
        Backend.settle();
        assertEquals("主设备 （主设备为PC）", ((TextView) devices.findViewById(R.id.tv_main_device)).getText().toString());
        // With another device as main, the protection switch is disabled and the list's heading
        // changes to a recent-login title.
        assertEquals(false, devices.findViewById(R.id.cb_login_author).isEnabled());
        assertEquals("最近登录记录", ((TextView) devices.findViewById(R.id.tv_device_list)).getText().toString());
    }
}
