/*
 * Checks that CommonHttpAseBiz, when given both a single-object and a list success callback,
 * passes a single JSON object to the list callback. The answer is an object with member_id 1001
 * and has_paypwd 1. The list callback records each item and the error callback records any failure
 * into the same list, so "[1001:1]" shows that one item arrived and no error did.
 */
package com.app.zsha.biz;

import static org.junit.Assert.assertEquals;

import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.vault.bean.PaySetInfo;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonHttpAseBizTest {

    @Test
    public void aSingleObjectReachesTheListCallbackWhenBothAreSet() {
        Session.logIn();
        Backend.answer("api/member/info", Backend.ok("{\"member_id\":\"1001\",\"has_paypwd\":\"1\"}"));
        final List<String> got = new ArrayList<>();
        new CommonHttpAseBiz<>(PaySetInfo.class)
                .onSuccess(info -> Unit.INSTANCE)
                .onSuccessArray(list -> {
                    for (PaySetInfo info : list) {
                        got.add(info.getMemberId() + ":" + info.getHasPaypwd());
                    }
                    return Unit.INSTANCE;
                })
                .onError((msg, code) -> {
                    got.add("error " + code + ":" + msg);
                    return Unit.INSTANCE;
                })
                .request("api/member/info", DataManager.INSTANCE.getKey(), null);
        Backend.settle();

        assertEquals("[1001:1]", got.toString());
    }
}
