/*
 * Static bridge that the Cocos JavaScript side calls for native services: the splash image, photo
 * upload, zip extraction, sharing, device and app info, clipboard codes, analytics events, Google
 * and Facebook login, Freshchat and the push token. init must run before anything else, because
 * nearly every method reads the stored AppActivity, and initGoogle and initFacebook must run
 * before GoogleLogin and FbLogin. Asynchronous answers go back to JavaScript through
 * executeScriptHandler, keyed by a numeric callback id that the script supplied; an id below zero
 * means no reply is wanted. Pending ids for the logins, the FCM token and the media source sit in
 * static fields, so a newer request replaces an older one.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.teenpatti.ciry.gp.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.javascript.util.MyHttp;
import org.cocos2dx.javascript.util.PathUtils;
import org.cocos2dx.javascript.util.PictureUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Created by initFacebook; the Facebook login callback registered there is reached through
     * this manager.
     */
    protected static CallbackManager callbackManager;
    private static AppActivity cocos2dxActivity;
    /**
     * Callback ids waiting for an asynchronous answer; -1 means none is pending, and each request
     * overwrites the previous id.
     */
    private static int gpLoginCallbackId = -1;
    private static int fbLoginCallbackId = -1;
    private static int fcmTokenCallbackId = -1;
    private static int appsFlyerSourceID = -1 ;


    private static com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics;
    private static PictureUtils mPictureUtils;
    protected static GoogleSignInClient mGoogleSignInClient;


    /**
     * Default page for WebActivity; openFreshchat replaces it before that activity starts.
     */
    protected static String chatUrl = "http://10.0.0.5/chat.html";
    /**
     * Script that WebActivity runs after each page load; set by openFreshchat.
     */
    protected static String chatJsCallString = "";

    /**
     * Created by showSplashScreen; the null check in hideSplashScreen makes hiding before showing
     * a no-op.
     */
    private static ImageView sSplashBgImageView;


    /**
     * Must be the first call, since the other methods read cocos2dxActivity; it also creates
     * mFirebaseAnalytics, which sendEvent and getGoogleInstanceId need.
     */
    public static void init(AppActivity act) {
        cocos2dxActivity = act;
        InstallReferrerReceiver.init(cocos2dxActivity);
        initFirebaseAnalytics();
    }

    public static String getAppId() {
        return cocos2dxActivity.getResources().getString(R.string.appid);
    }


    /**
     * As written this always returns false.
     */
    public static boolean isPirate(){
        boolean pirate = false;
        return pirate;
    }


    // COCOS 本机功能
    public static AppActivity getAppActivity(){
        return cocos2dxActivity;
    }

    /**
     * Views may only be touched on the UI thread, so the work is posted there; the image is laid
     * over the existing content at full size and stays until hideSplashScreen.
     */
    public static void showSplashScreen(AppActivity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sSplashBgImageView = new ImageView(act);
                sSplashBgImageView.setImageResource(R.drawable.splash_bg);
                sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                act.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.FILL_PARENT,
                                WindowManager.LayoutParams.FILL_PARENT));
            }
        });
    }


    /**
     * Only stores the script's callback id on the activity; nothing here calls it.
     */
    public static void backEvent(int callbackId) {
        cocos2dxActivity.backEventID = callbackId;
    }

    /**
     * The view is set to GONE, not removed, so calling this twice is harmless.
     */
    public static void hideSplashScreen() {
        cocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * @用法 传值
     * @Param 1:callback id 数值
     * @Param 2:Callback msg 字串
     */
    public static void executeScriptHandler (final int _callback, final String _callbackMsg,final boolean _isDirect) {
        // Posted to the GL thread, where the Cocos JavaScript engine runs, so this method can be
        // called from UI or background callbacks.
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Negative ids mean the caller asked for no reply, so nothing is evaluated.
                if(_callback > -1) {
                    // escape the message so it stays inside the JS string literal
                    String msg = String.valueOf(_callbackMsg)
                            .replace("\\", "\\\\")
                            .replace("\"", "\\\"")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r");
                    // All three values arrive in JavaScript as strings; id 7, message ok, isDirect
                    // false gives util.executeScriptHandler("7","ok","false").
                    Cocos2dxJavascriptJavaBridge.evalString("util.executeScriptHandler(\"" + _callback + "\",\"" + msg + "\",\"" + _isDirect + "\")");
                }
            }
        });
    }

    /**
     * 打開選擇上傳圖片
     */
    public static void openFileChooser(final int id,final String url, final String extra){

        // The Thread is never started; runOnUiThread only calls its run, so the picker opens on
        // the UI thread.
        cocos2dxActivity.runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                //通知選照片路徑
                if (mPictureUtils==null) mPictureUtils = new PictureUtils(cocos2dxActivity,cocos2dxActivity);
                mPictureUtils.uploadPicture(new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object _uri) {
                        onUriSelected((Uri) _uri);
                    }
                    public void onUriSelected(Uri _uri){
                        if(_uri!=null){
                            // With a chosen image but a negative id, nothing is uploaded and
                            // nothing is reported.
                            if (id < 0) return;
                            try {
                                //處理上傳圖片
                                String filepath = PathUtils.getPath(cocos2dxActivity, _uri);
                                // On success the method returns here, and no reply is sent from
                                // this method.
                                MyHttp.post(url,filepath,id,extra);
                                return;
                            }
                            catch(Exception e) {

                            }
                        }
                        // Reached when no image was chosen or when resolving the path or posting
                        // threw; the script gets the text false.
                        executeScriptHandler(id,"false",false);
                    }
                });
            }
        }));

    }

    //android id
    public static String deviceCode() {
        // Also used as the first half of the Freshchat identity in initFreshchat.
        return Settings.Secure.getString(cocos2dxActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    //建立子目錄並取得目標檔案
    public static File getRealFileName(String baseDir, String absFileName) {
        // Every segment except the last is a directory to create. Example: baseDir /d/ and
        // a/b/c.png creates /d/a/ and /d/a/b/ and returns /d/a/b/c.png. baseDir must end with a
        // separator, since segments are appended to it directly.
        String[] dirs = absFileName.split("/");
        String savePath = baseDir;
        File ret;
        if (dirs.length>1) {
            for (int i = 0 ; i < dirs.length-1;i++) {
                savePath+=dirs[i]+"/";
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                    Log.d("getRealFileName" ,"create dir = "+ savePath+"/"+dirs[i]);
                }
            }
            ret = new File(savePath, dirs[dirs.length-1]);
        }
        else
            ret = new File(savePath,absFileName);

        return ret;
    }

    // 解壓縮，解壓縮成功返回本地路徑
    public static String onUnZipFolder(String zipFile, String outputPath) {
        // Returns outputPath on success and an empty string on any IOException; files already
        // written before a failure remain on disk. outputPath must end with a separator, because
        // entry names are appended to it directly.
        try (ZipFile zFile = new ZipFile(zipFile)) {
            ZipEntry entry;
            String entryName;
            File path;
            String zipPath;
            int count;
            Enumeration<?> zList = zFile.entries();
            byte[] buffer = new byte[1024];
            while (zList.hasMoreElements()) {
                entry = ((ZipEntry) zList.nextElement());
                // One entry with a .. segment aborts the whole extraction, so the method returns
                // an empty string.
                if (hasParentSegment(entry.getName())) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    entryName = outputPath + entry.getName();
                    // The directory name is read back as its ISO-8859-1 bytes decoded as GB2312;
                    // file entries reach getRealFileName without this step.
                    entryName = new String(entryName.getBytes("8859_1"), "GB2312");
                    path = new File(entryName);
                    // mkdir makes only the last level; parents for files are created by
                    // getRealFileName.
                    path.mkdir();
                } else {
                    try (OutputStream os = new BufferedOutputStream(new FileOutputStream(getRealFileName(outputPath, entry.getName())));
                         InputStream is = new BufferedInputStream(zFile.getInputStream(entry))) {
                        // Copies in 1 KB chunks; the try-with-resources closes both streams after
                        // each entry.
                        while ((count = is.read(buffer, 0, 1024)) != -1) {
                            os.write(buffer, 0, count);
                        }
                    }
                }
            }
            return outputPath;
        } catch (IOException e) {
        }

        return "";
    }

    private static boolean hasParentSegment(String name) {
        // Splits on both / and \. Example: a/../b yields a, .., b and returns true; a..b is one
        // segment and returns false.
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) return true;
        }
        return false;
    }

    // 分享到不同APP
    public static void shareMore(String content) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // The text is URL-decoded first, so the caller sends it encoded: hi%20there and
            // hi+there both share as hi there.
            sendIntent.putExtra(Intent.EXTRA_TEXT, URLDecoder.decode(content, "UTF-8"));
            Intent chooser = Intent.createChooser(sendIntent, "Share with my friends");
            cocos2dxActivity.startActivity(chooser);

        } catch (UnsupportedEncodingException ex) {
        }
    }


    // 取 app 版本
    public static String getAppVersion() {
        // Fallback used only when the package lookup fails.
        String version = "1.0.0";
        try {
            PackageManager manager = cocos2dxActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(cocos2dxActivity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        return version;
    }

    //User Agent
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    // 設備訊息
    public static String getDeviceModel() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // Formatted as brand/model, with a slash between the two build fields.
        return brand + "/" + model;
    }

    //FireBase 事件推送
    public static void sendEvent(String event) {
        Bundle params = new Bundle();
        // Sends the event name with an empty parameter bundle.
        mFirebaseAnalytics.logEvent(event, params);
    }

    //FireBase 事件推送
    public static void sendShopGoogleEvent(int amount) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        // The integer amount is sent as a double for both price and value, so 100 becomes 100.0,
        // in INR.
        params.putDouble("price", amount);


        params.putDouble("value", amount );
        mFirebaseAnalytics.logEvent("purchase", params);
    }


    //臉書購買事件推送 (參數: 商品, 金額)
    public static void sendShopFBEvent( String content , int amount) {
        AppEventsLogger logger = AppEventsLogger.newLogger(cocos2dxActivity);
        Bundle params = new Bundle();
        params.putString("fb_currency", "INR");
        params.putString("fb_content_type", "product");
        params.putString("fb_content", content);
        logger.logEvent("fb_mobile_purchase", amount, params);
        // One call records the purchase in both Facebook and Firebase analytics.
        sendShopGoogleEvent(amount);
    }


    // Apps Flyer 購買事件（目前不送出）
    public static void sendAFShopEvent (  String content , int amount) {

    }

    public static void registerFreshchatReceiver(){
        // Listens through the app-local broadcast manager for the Freshchat restore-id event and
        // reads the restore id when it fires.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String restoreId = Freshchat.getInstance(cocos2dxActivity).getUser().getRestoreId();
            }
        };
        IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
        LocalBroadcastManager.getInstance(cocos2dxActivity).registerReceiver(broadcastReceiver, filter);
    }

    public static void openFreshchat(String cbString , String url){
        // Both values must be stored before the activity starts, because WebActivity reads them
        // through getChatUrl in onCreate and getChatJsCallString after each page load.
        chatJsCallString = cbString;
        chatUrl = url;
        Intent intent = new Intent (cocos2dxActivity, WebActivity.class);
        cocos2dxActivity.startActivity(intent);
    }

    public static String getChatJsCallString(){
        return chatJsCallString;
    }

    public static String getChatUrl(){
        return chatUrl;
    }

    public static void hideFreshchat(){
    }

    public static String getFriendInviteCode(){
        // Reads only the first clipboard item as text.
        ClipboardManager clipboardManager = (ClipboardManager) cocos2dxActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null) return "";
        if (clip.getItemCount()<=0)  return "";
        if (clip.getItemAt(0).getText() == null) return "";
        String content = clip.getItemAt(0).getText().toString();
        // The marker may sit anywhere in the text. Example: FRIEND_INVITE_CODE:AB12 splits into
        // two parts and returns AB12; text with a second colon gives three parts and returns an
        // empty string.
        if (content.indexOf("RIEND_INVITE_CODE:")<0) return "";
        String[] datas = content.split(":");
        if(datas.length!=2) return "";
        return datas[1];
    }

    public static String getPromoCode(){
        ClipboardManager clipboardManager = (ClipboardManager) cocos2dxActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null) return "";
        if (clip.getItemCount()<=0)  return "";
        if (clip.getItemAt(0).getText() == null) return "";
        String content = clip.getItemAt(0).getText().toString();
        Log.v("content getPromoCode" ,content);
        // Same rule as the invite code: PROMO_CODE:X1 returns X1, and any other colon count
        // returns an empty string.
        if (content.indexOf("PROMO_CODE:")<0) return "";
        String[] datas = content.split(":");
        if(datas.length!=2) return "";
        return datas[1];
    }

    public static void initFreshchat(String userdata )
            throws JSONException {
        // screenName, email and phone are required; getString throws JSONException for a missing
        // key, and the exception leaves this method before any Freshchat call.
        JSONObject jsonObject =  new JSONObject( userdata );

        FreshchatUser user = Freshchat.getInstance(cocos2dxActivity).getUser();

        user.setFirstName(jsonObject.getString("screenName"));
        user.setEmail(  jsonObject.getString("email") );
        // The phone is always sent with the +91 country code.
        user.setPhone("+91", jsonObject.getString("phone"));

        final Freshchat freshchat = Freshchat.getInstance(cocos2dxActivity);
        try {
            freshchat.setUser(user);
            // The identity string is the Android id, a slash and the appid resource.
            freshchat.identifyUser(deviceCode() + "/" +  getAppId() , null);
        } catch (MethodNotAllowedException e) {
        }

        // Sends the current token to Freshchat with no script reply, and it also resets
        // fcmTokenCallbackId to -1, so a script request pending at that moment gets no answer.
        getFcmToken(-1);
    }

    public static HashMap<String, Object> toMap(JSONObject jsonobj) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonobj.keys();
        while (keys.hasNext()) {
            String key = String.valueOf(keys.next());
            // Every value is stored through optString, so numbers and nested objects become text:
            // {"a":1} maps a to "1".
            Object value = jsonobj.optString(key);
            map.put(key,value);
        }
        return map;
    }

    private static Dialog _mSplashDialog;

    // Google 登入

    public static void GoogleLogin(int callback) {
        // The id must be stored before the sign-in screen opens; the result reaches the activity
        // under RC_SIGN_IN, and googleSignInResult forwards it to this id.
        gpLoginCallbackId = callback;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        cocos2dxActivity.startActivityForResult(signInIntent, cocos2dxActivity.RC_SIGN_IN);
    }

    protected static void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(cocos2dxActivity, gso);
    }

    protected static void googleSignInResult(String _result) {
        // The id is not reset, so each later result also goes to the last id given.
        if (gpLoginCallbackId < 0) return;
        JsBridge.executeScriptHandler(gpLoginCallbackId,_result,false);
    }

    // Face Book 登入

    public static void FbLogin(int callback) {
        // Requires initFacebook, which registered the callback that answers this id.
        fbLoginCallbackId = callback;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn =  ( accessToken != null && !accessToken.isExpired()) ;
        // A valid current session is logged out first, so the login starts without one.
        if (isLoggedIn) {
            fbLogOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(cocos2dxActivity, Arrays.asList("public_profile"));
    }

    public static void fbLogOut() {

        // Initialises the SDK before the token is read, so this also works when called directly
        // from script.
        FacebookSdk.sdkInitialize(cocos2dxActivity);
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();

            if (accessToken != null)
                LoginManager.getInstance().logOut();

        } catch (Exception e) {

        }
    }

    protected static void initFacebook() {

        FacebookSdk.sdkInitialize(cocos2dxActivity);

        callbackManager = CallbackManager.Factory.create();
        // The script tells the outcomes apart by the reply: the access token string,
        // SDK_LOGIN_CANCEL or SDK_LOGIN_ERROR. The id stays set after each answer.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String accessToken = loginResult.getAccessToken().getToken();
                        if (fbLoginCallbackId < 0) return;
                        JsBridge.executeScriptHandler(fbLoginCallbackId,accessToken,false);
                    }

                    @Override
                    public void onCancel() {
                        if (fbLoginCallbackId < 0) return;
                        JsBridge.executeScriptHandler(fbLoginCallbackId,"SDK_LOGIN_CANCEL",false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (fbLoginCallbackId < 0) return;
                        JsBridge.executeScriptHandler(fbLoginCallbackId,"SDK_LOGIN_ERROR",false);
                    }
                });
    }


    public static void initFirebaseAnalytics() {
        mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(cocos2dxActivity);
    }

    public static void getGoogleInstanceId(final int callback_id) {
        // Nothing is sent when the task fails, so the script's callback then never fires.
        mFirebaseAnalytics.getAppInstanceId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String firebaseInstanceId = task.getResult();
                            if (callback_id >= 0) JsBridge.executeScriptHandler(callback_id, firebaseInstanceId, false);
                        }
                    }
                });
    }

    private static String getHashKey(Context context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getPackageName();
            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // The Java name SHA means SHA-1; each signing certificate is hashed and
            // Base64-encoded, and the loop keeps only the last one's key.
            Signature[] signatures = packageInfo.signatures;

            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        // Base64.DEFAULT adds line breaks, which are removed; null is returned when the lookup or
        // the digest failed.
        if (key != null)
            return key.replaceAll("\r|\n", "");
        else
            return key;
    }




    /*=========================== Freshchat start ===================================*/
    public static void setFreshchatUserData(String key, String value) {
        // Sets one user property per call; a MethodNotAllowedException is swallowed and the
        // property is not set.
        try {
            Map<String,String> map = new HashMap<>();
            map.put(key, value);
            Freshchat.getInstance(cocos2dxActivity).setUserProperties(map);
        } catch (MethodNotAllowedException e) {
        }
    }

    public static void freshchatTrackEvent(String event, String param){
        try {
            // param must be JSON object text; all values reach Freshchat as strings through toMap,
            // and invalid JSON sends no event.
            HashMap<String, Object> map = toMap(new JSONObject(param));
            Freshchat.trackEvent(cocos2dxActivity,event,map);
        } catch (JSONException ignored) {
        }
    }
    public static void getFreshchatCount(final int callbackId){
        Freshchat.getInstance(cocos2dxActivity).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus status, int count) {
                // The count is sent as text whatever the status, so a failed query still answers.
                executeScriptHandler(callbackId, String.valueOf(count),false);
            }
        });
    }

    public static void getFcmToken(final int callbackId){
        // Stored before the async call; if a second request comes before completion, only the
        // latest id is answered. On failure the id stays pending.
        fcmTokenCallbackId = callbackId;
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    Log.w("initFirebase", "getInstanceId failed", task.getException());
                                    return;
                                }
                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                onNewToken(token);
                            }
                        });
    }


    public static void onNewToken(String token){
        // Each id is answered once and then cleared, while every token is also passed to
        // Freshchat.
        if (fcmTokenCallbackId >=0)
        {
            executeScriptHandler(fcmTokenCallbackId, token,false);
            fcmTokenCallbackId = -1;
        }

        Freshchat.getInstance(cocos2dxActivity).setPushRegistrationToken(token);
    }
    /*=========================== Freshchat  end ===================================*/

    private static String _AF_media_source = null ;

    public static String getAppsFlyerUID() {
       return "";
    }

    public static void getAppsFlyerSource(int callbackId) {
        appsFlyerSourceID = callbackId;
        // When a source is already known the reply is immediate, but the id is kept, so a later
        // setAppsFlyerSource answers it again.
        if (_AF_media_source !=null) executeScriptHandler( appsFlyerSourceID ,  _AF_media_source ,false );
    }

    public static void setAppsFlyerSource(String source) {
        _AF_media_source = source;
        // A pending getAppsFlyerSource request is answered now and cleared. Example: get with id 5
        // before set with x stores 5; set with x sends x to 5 and resets the id to -1.
        if (appsFlyerSourceID >-1) {
            if (_AF_media_source !=null) executeScriptHandler( appsFlyerSourceID ,  _AF_media_source ,false );
            appsFlyerSourceID = -1;
        }
    }



    /*=========================== chooser image  start ===================================*/
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        // Forwarded only once openFileChooser has created mPictureUtils.
        if (mPictureUtils !=null ) mPictureUtils.onActivityResult(requestCode, resultCode, data);
    }
    public static void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
        if ( mPictureUtils !=null ) mPictureUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    /*=========================== chooser image  end ===================================*/

}
