/*
 * Checks the URI's kind in a fixed order: file scheme, then document URIs by their provider, then
 * plain content URIs. Database lookups go through PictureUtils.getDataColumn.
 */
package org.cocos2dx.javascript.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picture's URI: a file URI's own path, a content URI's DATA column, or the
 * path that a document URI of storage, downloads or media stands for. Null when none is known.
 */
public class PathUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form kind:rest. split[0] selects the volume or media kind, and
            // split[1] is the relative path or the row id.
            String[] split = docId.split(":");
            if (PictureUtils.isExternalStorageDocument(uri)) {
                // Only the primary volume maps to a path under external storage, and any other
                // volume gives null.
                return "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if (PictureUtils.isDownloadsDocument(uri)) {
                // The downloads id is parsed as a number, so a non-numeric id throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return PictureUtils.getDataColumn(context, contentUri, null, null);
            }
            if (PictureUtils.isMediaDocument(uri)) {
                // Any kind other than video or audio is looked up among images.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return PictureUtils.getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // A document from any other provider has no known path.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For Google Photos URIs the last path segment is returned as it is, with no database
            // query.
            return PictureUtils.isGooglePhotosUri(uri) ? uri.getLastPathSegment()
                    : PictureUtils.getDataColumn(context, uri, null, null);
        }
        return null;
    }
}
