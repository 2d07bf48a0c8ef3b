/*
 * A content provider registered under the authority "media", which MediaStore URIs use, so the
 * app's gallery queries reach it. install() sets its rows. query() answers any URI with those rows
 * in a MatrixCursor shaped by the caller's projection, or with null when rows is null. The write
 * methods do nothing.
 */
package ith.disha.driver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** Stands in for the phone's media store: its rows, or no answer at all when rows is null. */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Each inner array is one row, with its values in the order of the caller's projection.
     */
    Object[][] rows;

    public static void install(Object[]... rows) {
        // The rows go on the instance Robolectric registered, so install must run before the
        // screen queries.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media").get().rows = rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // LoginTest relies on this null cursor to make MAA1's query fail.
        if (rows == null) {
            return null;
        }
        // Each row must have as many values as the projection has columns, or addRow throws
        // IllegalArgumentException.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
