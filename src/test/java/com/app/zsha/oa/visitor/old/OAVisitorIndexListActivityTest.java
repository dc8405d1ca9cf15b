package com.app.zsha.oa.visitor.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 157: the building's visitors of today, for the property (访客信息). */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorIndexListActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        Backend.answer("api/wuye/getVistorAllList", Backend.ok("{\"total_count\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"王访客\","
                + "\"company_name\":\"甲公司\"}]}"), Backend.fail(400, "服务器忙"));
        OAVisitorIndexListActivity list = Robolectric.buildActivity(OAVisitorIndexListActivity.class).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = list.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(list.getWindow().getDecorView());
        View rows = list.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 10, 50 + 300 * i, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 3050, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout.getState());
    }
}
