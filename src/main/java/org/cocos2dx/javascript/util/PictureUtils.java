/*
 * Runs a photo pick that ends in a square crop and answers a pending ValueCallback with the
 * resulting URI. uploadPicture or uploadPictureNewApi stores the callback and shows
 * ChoicePhotoDialog. The camera choice checks permission and captures to a fixed file, while the
 * album choice opens an image chooser; either result is then passed to a crop activity whose
 * output file is the answer. The host activity has to pass its onActivityResult and
 * onRequestPermissionsResult calls here, since request codes carry each step. A dialog cancel, a
 * camera denial, a non-OK result or a missing crop app answers the callbacks with null instead.
 */
package org.cocos2dx.javascript.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.teenpatti.ciry.gp.R;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.javascript.util.ChoicePhotoDialog.ChoiceTypeEnum;

public class PictureUtils {

    /**
     * These request codes route results back: 2000 album, 2001 camera, 2002 camera permission,
     * 2003 crop.
     */
    private final int PICTURE_UTILS_REQUEST_CODE_ALBUM = 2000;
    private final int PICTURE_UTILS_REQUEST_CODE_CAMERA = 2001;
    private final int PICTURE_UTILS_REQUEST_CODE_PERMISSION_CAMERA = 2002;
    private final int PICTURE_UTILS_EQUEST_CODE_RESIZE_IMAGE = 2003;

    private Context mContext;
    private Activity mActivity;
    /**
     * Pending callbacks; whichever is set is answered once and then cleared, either by onCancel or
     * by the crop result.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageNewApi;

    public PictureUtils(Context context, Activity activity)
    {
        mContext = context;
        mActivity = activity;
    }

    /**
     * Asks for any openable image through a chooser; the picked content URI comes back with code
     * 2000.
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        String strTitle = "Image Chooser";
        mActivity.startActivityForResult(Intent.createChooser(intent, strTitle), PICTURE_UTILS_REQUEST_CODE_ALBUM);
    }

    /**
     * Queries the DATA column for uri and returns the first row's value. Returns null when the
     * query gives no cursor or no rows. The cursor is closed in finally even if the query or read
     * throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Each of these checks compares only the URI's authority with a fixed provider authority.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Answers each pending callback with null and clears it, so a later result finds nothing to
     * deliver and returns early.
     */
    private void onCancel()
    {
        if (uploadMessage != null)
        {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        if (uploadMessageNewApi != null)
        {
            uploadMessageNewApi.onReceiveValue(null);
            uploadMessageNewApi = null;
        }

    }
    /**
     * Without the camera permission, the request goes out with code 2002, and
     * onRequestPermissionsResult calls back here to check again.
     */
    private void onOpenCamera()
    {
        int nCameraPermissionState = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (nCameraPermissionState == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
        else
        {
            // 如果没有授权，进行申请
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA},
                    PICTURE_UTILS_REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    /**
     * * 处理回调结果 * @param requestCode * @param resultCode * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Uri results = null;
        boolean isPictureRequest = requestCode == PICTURE_UTILS_REQUEST_CODE_ALBUM
                || requestCode == PICTURE_UTILS_REQUEST_CODE_CAMERA
                || requestCode == PICTURE_UTILS_EQUEST_CODE_RESIZE_IMAGE;
        // Results with other codes, or results arriving when no callback waits (for example after
        // onCancel), are ignored.
        if (!isPictureRequest || (null == uploadMessage && null == uploadMessageNewApi)) {
            return;
        }

        // A non-OK result answers null and skips the OK branch below, so nothing is cropped.
        if (resultCode != mActivity.RESULT_OK) {
            onCancel();
        }

        if (resultCode == mActivity.RESULT_OK)
        {
            switch (requestCode){
                case PICTURE_UTILS_REQUEST_CODE_ALBUM: {
                    if (null != data) {
                        results = data.getData();
                    }
                    break;
                }
                // Data from the capture intent is not read; the photo is taken from the URI that
                // takePhoto passed as EXTRA_OUTPUT.
                case PICTURE_UTILS_REQUEST_CODE_CAMERA: {
                    if (mCurrentPhotoPath != null) {
                        results = mCurrentPhotoPath;
                    }
                    break;
                }

                case PICTURE_UTILS_EQUEST_CODE_RESIZE_IMAGE:{
                    if (mPhotoZoomUri != null) {
                        results = mPhotoZoomUri;
                    }
                    break;
                }
                default:
                    break;
            }


            // Only the crop result (2003) is final. An album or camera result goes on to the crop
            // step, which leaves the callbacks pending until code 2003 returns.
            if (requestCode != PICTURE_UTILS_REQUEST_CODE_CAMERA && requestCode != PICTURE_UTILS_REQUEST_CODE_ALBUM)
            {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
                if (uploadMessageNewApi != null) {
                    // The array form gets a single element, the crop output URI.
                    uploadMessageNewApi.onReceiveValue(new Uri[]{results});
                    uploadMessageNewApi = null;
                }
            }
            else{


                startPhotoZoom(results);

            }
        }
    }

    /**
     * 6.0动态权限申请相关
     * 申请权限结果的回调方法
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        // An empty grantResults, as from an interrupted request, is treated as a denial.
        if (requestCode == PICTURE_UTILS_REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许授权
                onOpenCamera();
            } else {//拒绝授权
                onCancel();
            }
        }
    }



    /**
     * Set by takePhoto and by startPhotoZoom before their activities start, so onActivityResult
     * can read them when codes 2001 and 2003 come back.
     */
    private Uri mCurrentPhotoPath;
    private Uri mPhotoZoomUri = null ;


    public void startPhotoZoom(Uri uri) {

        // One fixed crop file in the external cache is deleted and recreated each time; an
        // IOException is only printed, and the crop still starts.
        File outpath = new File(mContext.getExternalCacheDir(), "resize_img.jpg");

        try {
            if (outpath.exists()) {
                outpath.delete();
            }
            outpath.createNewFile();
        } catch (IOException e){
            e.printStackTrace();
        }

        mPhotoZoomUri = Uri.fromFile(outpath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);// 去黑边
        // A 1:1 aspect and a 300 by 300 output ask for a square crop, written to mPhotoZoomUri
        // instead of being returned in the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoZoomUri);

        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        try {
            mActivity.startActivityForResult(intent,PICTURE_UTILS_EQUEST_CODE_RESIZE_IMAGE);
        } catch (ActivityNotFoundException e) {
            // With no crop app the choice ends without a file, so the pending callbacks still get an answer.
            onCancel();
        }
    }

    private void takePhoto() {
        String photoFileName = "camera_img.jpg";
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The fixed name means each photo replaces the last one in the app's external pictures
        // directory.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoFileName);
        Uri uri;
        // From Android N on, the camera gets a FileProvider content URI with read permission,
        // using the authority in a string resource; older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, mContext.getString(R.string.freshchat_file_provider_authority), file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mCurrentPhotoPath = uri;
        mActivity.startActivityForResult(intent,PICTURE_UTILS_REQUEST_CODE_CAMERA);
    }


    /**
     * The dialog's choice starts the camera path, the album chooser or onCancel; a back press on
     * the dialog also arrives here as CANCEL.
     */
    private void openPicture() {

        ChoicePhotoDialog alert = new ChoicePhotoDialog(mContext, mActivity);
        alert.setChoicePhotoListener(new ChoicePhotoDialog.ChoicePhotoListener() {

            @Override
            public void onBack(ChoiceTypeEnum eType)
            {
                if ( eType == ChoiceTypeEnum.CAMERA)
                {
                    onOpenCamera();
                }
                else if ( eType == ChoiceTypeEnum.ALBUM)
                {
                    chooseAlbumPic();
                }
                else if ( eType == ChoiceTypeEnum.CANCEL)
                {
                    onCancel();
                }
            }
        });
        alert.show();

    }

    /**
     * Stores the single-URI callback and shows the choice dialog; the callback is answered only
     * after the crop, or with null on a cancel.
     */
    public void uploadPicture(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        openPicture();
    }

    /**
     * Runs the same flow for the array callback, which receives a one-element array after the
     * crop.
     */
    public void uploadPictureNewApi(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageNewApi = filePathCallback;
        openPicture();
    }
}
