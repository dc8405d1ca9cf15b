/*
 * Opens the salary pay check screen for an approval id and checks what a listed checker sees: the
 * order number, the check button, and a department list whose rows expand to show their members.
 * The check button leads to the vault security verification screen. Closing the payment, after a
 * confirm dialog, sends the close request; the info reloaded afterwards has send_status -1, and
 * the close button is hidden.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.vault.ui.OAVaultSecurityVerificationActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pay check (job 121): a listed checker sees the order, goes on to verify it, or closes the payment. */
@RunWith(RobolectricTestRunner.class)
public class SalaryPayCheckTest {
    private static final String INFO = "member/approve/salarySecureCheckInfo";
    private static final String CLOSE = "member/approve/closeSalaryApprove";

    @Test
    public void aCheckerVerifiesOrClosesThePayment() throws Exception {
        Session.logIn();
        // check_member_ids contains the session's own member id, which the tv_check visibility
        // assertion depends on; pay_checks_done is empty.
        Backend.answer(INFO, Backend.ok("{\"order_sn\":\"S100\",\"salary_time\":\"2026-11\",\"cash_send_total\":\"30000\","
                + "\"send_status\":0,\"check_member_ids\":[\"" + Session.MEMBER_ID + "\"],\"pay_checks_done\":[],"
                + "\"data\":[{\"department_name\":\"Sales\",\"department_salary\":\"30000\",\"members\":[{\"name\":\"李四\"}]}]}"));
        Backend.answer(CLOSE, Backend.ok("{}"));
        Intent intent = new Intent().putExtra("extra:actionId", "88");
        OaSalaryPayCheckActivity screen = Robolectric.buildActivity(OaSalaryPayCheckActivity.class, intent).setup().get();
        Backend.settle();
        // The extra:actionId value "88" goes out as data_id, both here and later in the close
        // request.
        assertEquals("88", Backend.body(INFO).getString("data_id"));
        assertEquals("订单编号：S100", ((TextView) screen.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_check).getVisibility());
        RecyclerView departments = screen.findViewById(R.id.rv_department);
        departments.measure(0, 0);
        departments.layout(0, 0, 1080, 1920);
        // The first department's name is shown with the prefix "NO.1".
        assertEquals("NO.1 Sales", ((TextView) departments.findViewById(R.id.tv_department_name)).getText().toString());
        // Clicking the name expands the row, and the list is laid out again so the new member row
        // has a view before tv_name is looked up.
        departments.findViewById(R.id.tv_department_name).performClick();
        departments.measure(0, 0);
        departments.layout(0, 0, 1080, 1920);
        assertEquals("李四", ((TextView) departments.findViewById(R.id.tv_name)).getText().toString());

        screen.findViewById(R.id.tv_check).performClick();
        assertEquals(OAVaultSecurityVerificationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The answer is replaced before closing, so the info reloaded after the close has
        // send_status -1 and no departments; after that the close button must be gone.
        Backend.answer(INFO, Backend.ok("{\"order_sn\":\"S100\",\"send_status\":-1,\"data\":[]}"));
        screen.findViewById(R.id.tv_close_pay).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals("88", Backend.body(CLOSE).getString("data_id"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_close_pay).getVisibility());
    }
}
