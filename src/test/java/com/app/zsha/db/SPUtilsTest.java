/*
 * Round-trips values through SPUtils under a plain Application: a stored boolean and a stored
 * string come back with their types, and a key never stored returns the supplied default, here 3.
 */
package com.app.zsha.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Test
    public void storedValuesComeBackWithTheirTypeOrTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, SPUtils.IS_LOGIN_OUT, true);
        SPUtils.put(context, SPUtils.DEP_ID, "12");
        assertEquals(true, SPUtils.get(context, SPUtils.IS_LOGIN_OUT, false));
        assertEquals("12", SPUtils.get(context, SPUtils.DEP_ID, ""));
        assertEquals(3, SPUtils.get(context, SPUtils.COMPANY_MEMBER_NUM, 3));
    }
}
