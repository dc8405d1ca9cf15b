package com.app.zsha.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 28: a post's detail keeps its collect, delete and comment actions within reach. */
@RunWith(RobolectricTestRunner.class)
public class KnowDetailActivityTest {

    @Test
    public void aPostsActionsAreLaidOutOnAPhonesScreen() {
        Session.logIn();
        Intent start = new Intent(App.getInstance(), KnowDetailActivity.class)
                .putExtra(IntentConfig.MEMBER_ID, "2002").putExtra(IntentConfig.ID, "90");
        KnowDetailActivity post = Robolectric.buildActivity(KnowDetailActivity.class, start).setup().get();
        Backend.settle();
        View screen = post.findViewById(android.R.id.content);
        Screen.layOut(screen);
        assertTrue(post.findViewById(R.id.callCollTv).getHeight() > 0);
        assertTrue(post.findViewById(R.id.callCommentMessageTv).getHeight() > 0);
    }
}
