/*
 * Shows the chat page in a WebView: it loads JsBridge.getChatUrl() and runs the script from
 * getChatJsCallString after each page finishes. Links stay inside the WebView, except image links,
 * which go to an outside viewer. A web page's file input is served by the system image picker; the
 * WebView's callback waits in mUploadCallBackAboveL until onActivityResult hands back the chosen
 * Uris. openFreshchat must set both values before this activity starts.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.teenpatti.ciry.gp.R;

public class WebActivity extends AppCompatActivity {


    WebView webView = null;
    /**
     * Marks picker results so onActivityResult can tell them from other requests.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 1001;
    private String TAG = "WEB_VIEW_DEBUG";
    /**
     * The WebView's pending file-input callback; at most one is held, and each must receive
     * exactly one answer.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || mUploadCallBackAboveL == null) {
            return;
        }
        Uri[] results = null;
        // Anything but RESULT_OK leaves results null, which tells the page that nothing was
        // chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data Uri replaces the ClipData list. Example: two picked items and no
                // data string give two Uris; a single pick with a data string gives one.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallBackAboveL.onReceiveValue(results);
        // Cleared so the same callback is never answered twice.
        mUploadCallBackAboveL = null;
    }

    private void selectImage() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
       // The chooser offers every app that can return an openable image.
       startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri mUri = null;
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // With no pending callback the result does not belong to a web file input and is
            // dropped.
            if (mUploadCallBackAboveL == null) {
                return;
            }
            if (data != null && resultCode == Activity.RESULT_OK) {
                mUri = data.getData();
            }
            if (mUploadCallBackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = this.findViewById(R.id.my_web_view);

        /*
         * configuration of the WebView
         */
        final WebSettings webSettings = webView.getSettings();
       // 取消縮放

        webSettings.setSupportZoom(false);

        // Lets the page use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); // Important !

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is switched on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        webView.loadUrl(JsBridge.getChatUrl());
        final WebActivity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.v(TAG, "onPageFinished=" + url);
                // Runs after every finished page, including later navigations, so the script runs
                // on each of them.
                activity.sendJsCall();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                String url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                } else {
                    url = request.toString();
                }
                Log.v(TAG, "shouldOverrideUrlLoading=" + url);
                if (url.toLowerCase().indexOf(".jpg") > 0 || url.toLowerCase().indexOf(".jpeg") > 0 || url.toLowerCase().indexOf(".png") > 0) {
                    Uri uri = Uri.parse (url);
                    Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                    startActivity (intent);
                    return true;
                }

                view.loadUrl(url);


                // Returning true after loadUrl keeps every other link inside this WebView.
                return true;
            }
        });



        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // A previous callback still waiting is answered with null before being replaced,
                // since the WebView expects each one to be answered.
                if (mUploadCallBackAboveL != null) {
                    mUploadCallBackAboveL.onReceiveValue(null);
                    mUploadCallBackAboveL = null;
                }
                mUploadCallBackAboveL = filePathCallback;

                selectImage();

                // True tells the WebView that this activity will answer the callback.
                return true;
            }

        });
    }


    public void sendJsCall(){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the script is passed to loadUrl; from KitKat on it is evaluated
            // directly and its result is ignored.
            webView.loadUrl(JsBridge.getChatJsCallString());
        } else {
            webView.evaluateJavascript(JsBridge.getChatJsCallString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

}
