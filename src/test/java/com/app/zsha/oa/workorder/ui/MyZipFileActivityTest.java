/*
 * Checks that the unzipped-attachment screen lists the files handed to it in the intent. A real
 * temporary file is wrapped in one MyFileEntity and passed as "files", with the archive name as
 * "name" and that file's absolute path as "path". The test then counts the list's data rows.
 */
package com.app.zsha.oa.workorder.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.group.entity.MyFileEntity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An unzipped attachment opens on its files, as success() hands them with the first file's path. */
@RunWith(RobolectricTestRunner.class)
public class MyZipFileActivityTest {

    @Test
    public void theUnzippedFilesAreListed() throws Exception {
        // A real file on disk, so the path handed to the screen exists.
        File picture = File.createTempFile("plan", ".png");
        MyFileEntity entity = new MyFileEntity();
        entity.name = picture.getName();
        entity.url = picture.getAbsolutePath();
        ArrayList<MyFileEntity> files = new ArrayList<>();
        files.add(entity);
        MyZipFileActivity screen = Robolectric.buildActivity(MyZipFileActivity.class, new Intent()
                .putExtra("files", files).putExtra("name", "plan.zip").putExtra("path", entity.url)).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
        // Header and footer rows are subtracted so that only rows from the passed files count,
        // whatever the pull-to-refresh wrapper adds.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
