package com.app.zsha.testing;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The phone's gallery, for the start and tests (the host's part: Robolectric has no media provider): the pictures and
 * videos that MediaStore lists, pictures under content://media/external/images/media and videos under
 * .../video/media, each row its _id, file (_data) and date added, newest first (as the album sorts them), and its file
 * to read; a file scanned in (MediaStore.scanFile) joins them. Registered for the authority "media":
 * {@code Robolectric.buildContentProvider(Gallery.class).create("media")}.
 */
public class Gallery extends ContentProvider {
    private final List<File> files = new ArrayList<>();

    /** A small picture of one colour, as a camera takes. */
    public static Bitmap picture(int color) {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /**
     * FileProvider keeps each authority's folders in a static map, which outlives a test in Robolectric's sandbox;
     * a test that hands out file uris forgets the folders of an earlier test (each has its own) with this first.
     */
    public static void forgetFileProviderFolders() throws ReflectiveOperationException {
        java.lang.reflect.Field folders = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }

    /** Keeps a new picture (a JPEG) or a two-second video (its frames of that colour) in DCIM and gives its uri. */
    public Uri add(boolean video, int color) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                (video ? "VID_" : "IMG_") + (files.size() + 1) + (video ? ".mp4" : ".jpg"));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (video) { // an MP4's first box; the media framework's stand-in is told its size, length and frame
                out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
                ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1000000, picture(color)); // its middle, in µs
            } else {
                picture(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        files.add(file);
        return entry(files.size());
    }

    /** What the camera does with the EXTRA_OUTPUT uri an app hands it: writes a new picture (a JPEG) there. */
    public static void take(ContentResolver resolver, Uri output) throws IOException {
        try (OutputStream out = resolver.openOutputStream(output)) {
            picture(Color.YELLOW).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The uri of the newest picture, or video. */
    public Uri newest(boolean video) {
        for (int id = files.size(); id > 0; id--) {
            if (files.get(id - 1).getName().endsWith(".mp4") == video) {
                return entry(id);
            }
        }
        return null;
    }

    /** The uri of the file of that _id. */
    private Uri entry(int id) {
        return ContentUris.withAppendedId(kind(files.get(id - 1)), id);
    }

    private static Uri kind(File file) {
        return file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
        columns = columns != null ? columns : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor rows = new MatrixCursor(columns);
        for (int id = files.size(); id > 0; id--) {
            File file = files.get(id - 1);
            if (uri.equals(kind(file)) || uri.equals(entry(id))) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(MediaStore.MediaColumns.DATA) ? file.getPath()
                            : columns[i].equals(MediaStore.MediaColumns._ID) ? (Object) id
                            : columns[i].equals(MediaStore.MediaColumns.DATE_ADDED) ? file.lastModified() / 1000 : null;
                }
                rows.addRow(row);
            }
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().contains("/video/") ? "video/mp4" : "image/jpeg";
    }

    /** MediaStore.scanFile, as Intent calls it for a file: uri handed to the camera: the file joins the gallery. */
    @Override
    public Bundle call(String method, String path, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        File file = new File(path);
        if (!files.contains(file)) {
            files.add(file);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, entry(files.indexOf(file) + 1));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        return 0;
    }
}
