// Stand-in for the photo picker library's CropUtils: turns a picked image's Uri into a file path.
package cn.photoview.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File Uris return their own path. Other Uris look up MediaStore's DATA column, and document Uris
 * are matched by the last part of their id. The result is null when no row matches.
 */
public class CropUtils {
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // a media document id reads "image:<row id>"
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[]{id[id.length - 1]};
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
