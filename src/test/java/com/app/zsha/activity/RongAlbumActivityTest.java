/*
 * Covers the album screens against the server answers Backend is given for the album list, adding
 * an album, the photo list, removing an album and a member's privacy. Each test builds the next
 * activity from the intent the previous one started, so the chain of album list, new album or
 * details, and picture viewer runs as the app would run it. Backend.settle is called after each
 * step that sends a request, before its sent body or the resulting views are checked. The request
 * bodies read back show which album or member id each screen carried forward.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.activity.addressbook.ui.AddressBookMemberInfoActivity;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the albums are listed, a new one is made, an album's photos open in the viewer, one's own album is deleted; a found member's are his. */
@RunWith(RobolectricTestRunner.class)
public class RongAlbumActivityTest {

    @Test
    public void anAlbumIsCreatedAndAnAlbumsPhotoOpensInTheViewer() throws Exception {
        Session.logIn();
        // One album with id 8, so the grid should hold exactly one cell and the later details
        // request should carry album_id 8.
        Backend.answer(HttpConstants.GET_ALBUM_LIST, Backend.ok("[{\"id\":\"8\",\"img\":\"\"}]"));
        Backend.answer(HttpConstants.ADD_ALBUM, Backend.ok("[]"));
        Backend.answer(HttpConstants.GET_ALBUM_PHOTO_LIST, Backend.ok("{\"list\":[{\"id\":\"81\",\"img\":\"a.png\"},"
                + "{\"id\":\"82\",\"img\":\"b.png\"}]}"));
        RongAlbumActivity albums = Robolectric.buildActivity(RongAlbumActivity.class).setup().get();
        Backend.settle();
        GridView grid = (GridView) albums.findViewById(R.id.album_gv);
        assertEquals(1, grid.getCount());

        // The manage button starts the new-album page; its intent is reused, so the page gets
        // whatever extras the album screen sends.
        albums.findViewById(R.id.album_tv_manage).performClick();
        Intent create = shadowOf(albums).getNextStartedActivity();
        RongNewAlbumActivity newAlbum = Robolectric.buildActivity(RongNewAlbumActivity.class, create).setup().get();
        ((EditText) newAlbum.findViewById(R.id.album_name_et)).setText("旅行");
        newAlbum.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals("旅行", Backend.body(HttpConstants.ADD_ALBUM).getString("album_name"));
        // RESULT_OK is what tells the album screen that the add succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(newAlbum).getResultCode());

        grid.performItemClick(null, 0, 0);
        Intent details = shadowOf(albums).getNextStartedActivity();
        RongAlbumDetailsActivity photos = Robolectric.buildActivity(RongAlbumDetailsActivity.class, details).setup().get();
        Backend.settle();
        assertEquals("8", Backend.body(HttpConstants.GET_ALBUM_PHOTO_LIST).getString("album_id"));
        ListView list = (ListView) photos.findViewById(R.id.photo_lv);
        // The row view is built from the adapter rather than taken from laid-out children;
        // position 1 holds b.png, so the viewer should open at position 1 with the whole photo
        // list passed along.
        list.getAdapter().getView(1, null, list).findViewById(R.id.photo_iv).performClick();
        Intent viewer = shadowOf(photos).getNextStartedActivity();
        assertEquals(RongPictureActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("extra:imagePosition", 0));
        ArrayList<AlbumInfo> shown = viewer.getParcelableArrayListExtra("extra:album_info");
        assertEquals("b.png", shown.get(1).img);
    }

    @Test
    public void aFoundMembersAlbumsAreAskedForByTheirId() throws Exception {
        Session.logIn();
        // Answers the privacy request the member page sends when it loads, with stranger_to_photo
        // set to 1.
        Backend.answer(HttpConstants.GET_PRIVACY, Backend.ok("{\"stranger_to_photo\":1}"));
        Backend.answer(HttpConstants.GET_ALBUM_LIST, Backend.ok("[{\"id\":\"9\",\"img\":\"\"}]"));
        UserInfo found = new UserInfo();
        found.member_id = "2007";
        Intent start = new Intent(App.getInstance(), AddressBookMemberInfoActivity.class).putExtra(IntentConfig.INFO, found);
        AddressBookMemberInfoActivity member = Robolectric.buildActivity(AddressBookMemberInfoActivity.class, start).setup().get();
        Backend.settle();

        member.findViewById(R.id.user_photos_btn).performClick();
        Robolectric.buildActivity(RongAlbumActivity.class, shadowOf(member).getNextStartedActivity()).setup();
        Backend.settle();
        // The album list must be asked for member 2007, the found member, not for the logged-in
        // user.
        assertEquals("2007", Backend.body(HttpConstants.GET_ALBUM_LIST).getString("member_id"));
    }

    @Test
    public void onesOwnAlbumOpensWithItsDeleteButton() throws Exception {
        Session.logIn();
        // Without a found member the screen lists the logged-in user's own albums, so the details
        // opened from it are his own.
        Backend.answer(HttpConstants.GET_ALBUM_LIST, Backend.ok("[{\"id\":\"8\",\"img\":\"\"}]"));
        Backend.answer(HttpConstants.REMOVE_ALBUM, Backend.ok("[]"));
        RongAlbumActivity albums = Robolectric.buildActivity(RongAlbumActivity.class).setup().get();
        Backend.settle();
        ((GridView) albums.findViewById(R.id.album_gv)).performItemClick(null, 0, 0);
        RongAlbumDetailsActivity photos = Robolectric.buildActivity(RongAlbumDetailsActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        // For one's own album the manage layout is visible; it holds the delete button tapped
        // next.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.manage_layout).getVisibility());
        photos.findViewById(R.id.delete_btn).performClick();
        Backend.settle();
        assertEquals("8", Backend.body(HttpConstants.REMOVE_ALBUM).getString("album_id"));
    }
}
