/*
 * Checks the appointment form reached from a course page. The course screen is opened with shop id
 * 7, and its appointment button starts the booking screen, which is built from that started intent
 * so the shop id travels through. With contact and phone filled, the request carries a fixed
 * title, the shop id as store_id and the phone inside its content, and the form closes. With no
 * phone, no request is expected.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationCourseDetailActivityTest {

    /**
     * Builds the booking screen from the intent the course screen actually started rather than a
     * fresh one, so the test also covers what the course screen passes on.
     */
    private EducationBookAppointmentActivity openBooking() {
        EducationCourseDetailActivity course = Robolectric.buildActivity(EducationCourseDetailActivity.class,
                new Intent().putExtra("extra:shop_id", "7")).setup().get();
        course.findViewById(R.id.appointment_tv).performClick();
        Intent next = shadowOf(course).getNextStartedActivity();
        return Robolectric.buildActivity(EducationBookAppointmentActivity.class, next).setup().get();
    }

    @Test
    public void bookingACourseSendsTheContactAsATrialLesson() throws Exception {
        Session.logIn();
        // An empty string answer is enough here, since only the request body and the screen
        // closing are checked.
        Backend.answer(HttpConstants.BOOK_APPOINTMENT, Backend.ok("\"\""));
        EducationBookAppointmentActivity book = openBooking();
        ((EditText) book.findViewById(R.id.contact_et)).setText("Li");
        ((EditText) book.findViewById(R.id.phone_et)).setText("13800000000");
        book.findViewById(R.id.appointment_tv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.BOOK_APPOINTMENT);
        assertEquals("预约试听", sent.getString("title"));
        assertEquals("7", sent.getString("store_id"));
        // The phone is only required to appear somewhere in content, so the exact wording of the
        // combined text is left free.
        assertTrue(sent.getString("content").contains("13800000000"));
        assertTrue(book.isFinishing());
    }

    @Test
    public void withoutAPhoneNothingIsSent() throws Exception {
        Session.logIn();
        EducationBookAppointmentActivity book = openBooking();
        ((EditText) book.findViewById(R.id.contact_et)).setText("Li");
        book.findViewById(R.id.appointment_tv).performClick();
        Backend.settle();

        // A null from Backend.sent means no booking request was recorded, even after settle gave
        // any queued work time to run.
        assertNull(Backend.sent(HttpConstants.BOOK_APPOINTMENT));
    }
}
