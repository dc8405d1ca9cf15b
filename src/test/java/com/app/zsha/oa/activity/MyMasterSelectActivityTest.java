package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMasterSelectActivityTest {

    @Test
    public void aTapOnJoinedShowsTheJoinedList() {
        Session.logIn();
        MyMasterSelectActivity activity = Robolectric.buildActivity(MyMasterSelectActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.mine_join_type_title_tv);
        int[] at = new int[2];
        label.getLocationInWindow(at); // a finger on 我加入的
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + label.getWidth() / 2f, at[1] + label.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.comunication_sib_color), label.getCurrentTextColor());
    }
}
