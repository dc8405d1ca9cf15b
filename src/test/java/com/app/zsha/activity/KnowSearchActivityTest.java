/*
 * Tests the post search screen. A helper opens it logged in with empty history and hot keyword
 * answers, and checks that the first suggestions request carries no keyword. It then types a
 * keyword padded with spaces, presses enter, and checks that the search request got the trimmed
 * keyword at page 0. The tests check which panel shows for results or no results, that deleting a
 * suggested post or a merchant listing empties its list, and that a refused pull-down or pull-up
 * can be repeated.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnowSearchActivityTest {

    private KnowSearchActivity searchFor(String keyword, String results) throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SEARCH_HISTORY_KEY_WORD, Backend.ok("[]"));
        Backend.answer(HttpConstants.HOT_SEARCH_KEY_WORD, Backend.ok("[]"));
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"content\":\"guess\"}]}"));
        KnowSearchActivity activity = Robolectric.buildActivity(KnowSearchActivity.class).setup().get();
        Backend.settle();
        assertEquals("", Backend.body(HttpConstants.SEARCH_RCMOMENTS).optString("keyword"));

        // results is queued as the next SEARCH_RCMOMENTS answer, so the keyword search receives it
        // while the suggestions used the earlier answer.
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.ok(results));
        EditText input = activity.findViewById(R.id.contentEt);
        // The spaces around the keyword are expected to be trimmed: " tea " typed, "tea" sent.
        input.setText(" " + keyword + " ");
        // Only an ACTION_DOWN of enter is dispatched, and the search is expected to start on it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Backend.settle();
        assertEquals(keyword, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getString("keyword"));
        assertEquals(0, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getInt("page"));
        return activity;
    }

    @Test
    public void aKeywordSearchShowsTheMatchingPosts() throws Exception {
        KnowSearchActivity activity = searchFor("tea", "{\"delContorl\":0,\"data\":[{\"mid\":\"2\",\"content\":\"tea house\"}]}");
        // Results swap the panels: the result layout is visible and the suggestions scroll view is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchSonLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mNestedScrollView).getVisibility());
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndKeepsTheSuggestions() throws Exception {
        KnowSearchActivity activity = searchFor("zzz", "{\"delContorl\":0,\"data\":[]}");
        // An empty data array must raise the toast and leave the suggestions scroll view visible.
        assertEquals("抱歉！没有搜索到您要的内容哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mNestedScrollView).getVisibility());
    }

    @Test
    public void aSuggestedPostDeletedLeavesTheSuggestionsItsReloadFinds() throws Exception {
        Session.logIn();
        // The suggestion belongs to the logged-in member, and the second, empty answer serves the
        // reload after deleting.
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"memberId\":\""
                + Session.MEMBER_ID + "\",\"content\":\"mine\"}]}"), Backend.ok("{\"delContorl\":0,\"data\":[]}"));
        Backend.answer(HttpConstants.DELE_MOMENT, Backend.ok("{}"));
        KnowSearchActivity activity = Robolectric.buildActivity(KnowSearchActivity.class).setup().get();
        Backend.settle();
        RecyclerView guesses = activity.findViewById(R.id.mGuessRecyclerView);
        // Laying out only the suggestions list is enough for findViewHolderForAdapterPosition(0)
        // to return a holder.
        Screen.layOut(guesses);
        guesses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("1", Backend.body(HttpConstants.DELE_MOMENT).getString("mid"));
        assertEquals(0, guesses.getAdapter().getItemCount());
    }

    @Test
    public void aListingDeletedFromTheMerchantsListLeavesIt() throws Exception {
        Session.logIn();
        Backend.answer("City/Nearby/getNewsList", Backend.ok("{\"delContorl\":0,\"data\":[{\"id\":\"811\",\"memberId\":\""
                + Session.MEMBER_ID + "\",\"content\":\"mine\"}]}"), Backend.ok("{\"delContorl\":0,\"data\":[]}"));
        Backend.answer(HttpConstants.OA_WUYE_MERCHANT_DELETE, Backend.ok("{}"));
        // Type 6 in the intent switches the screen to merchant listings, loaded from
        // City/Nearby/getNewsList and deleted through OA_WUYE_MERCHANT_DELETE by id rather than
        // mid.
        KnowSearchActivity activity = Robolectric.buildActivity(KnowSearchActivity.class,
                new android.content.Intent().putExtra(com.app.zsha.utils.IntentConfig.TYPE, 6)).setup().get();
        Backend.settle();
        RecyclerView guesses = activity.findViewById(R.id.mGuessRecyclerView);
        Screen.layOut(guesses);
        guesses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("811", Backend.body(HttpConstants.OA_WUYE_MERCHANT_DELETE).getString("id"));
        assertEquals(0, guesses.getAdapter().getItemCount());
    }

    @Test
    public void aPullDownOfTheResultsThatIsRefusedLeavesThemToBePulledDownAgain() throws Exception {
        KnowSearchActivity activity = searchFor("tea", "{\"delContorl\":0,\"data\":[{\"mid\":\"2\",\"content\":\"tea house\"}]}");
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.fail(400, "服务器忙"));
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = activity.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(activity.getWindow().getDecorView());
        Screen.pullDown(activity.findViewById(R.id.mKeywrdRecyclerView)); // pulled down, and the server refuses
        // After the refused refresh the layout must be back at RefreshState.None so the user can
        // pull again.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageOfTheResultsThatIsRefusedIsAskedForAgain() throws Exception {
        KnowSearchActivity activity = searchFor("tea", "{\"delContorl\":0,\"data\":[{\"mid\":\"2\",\"content\":\"tea house\"}]}");
        // The first pull-up asks for page 1 and is refused with a 400; the retry is answered with
        // an empty page.
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.fail(400, "服务器忙"), Backend.ok("{\"delContorl\":0,\"data\":[]}"));
        Screen.pullUp(activity.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(activity.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry must ask for page 1 again, so the refused page does not count as loaded.
        assertEquals(1, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getInt("page"));
    }
}
