/*
 * Fetches the Play Store install referrer and passes the referrer string to the JavaScript side.
 * init stores the activity, builds a client into a static field and starts an asynchronous
 * connection. When the listener gets an OK setup result, it calls getSource, which reads and logs
 * the referrer details, forwards the URL through JsBridge and then closes the connection through
 * end. Other setup results are only logged.
 */
package org.cocos2dx.javascript;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerReceiver {
    private static final String DEBUG_TAG = "IRR_DEBUG";
    private static AppActivity cocos2dxActivity;
    private static InstallReferrerClient referrerClient;
    /**
     * Calls endConnection and clears the field; the null check makes repeated calls do nothing.
     */
    public static void end(){
        if(null != referrerClient){
            referrerClient.endConnection();
            referrerClient = null;
        }
    }

    /**
     * Reads from the client connected in init, so it is called only from the OK branch of the
     * setup listener.
     */
    public static void getSource(){
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            String referrerUrl = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
            Log.d(DEBUG_TAG, "referrerClickTime:" + referrerClickTime);
            Log.d(DEBUG_TAG, "appInstallTime:" + appInstallTime);
            Log.d(DEBUG_TAG, "instantExperienceLaunched:" + instantExperienceLaunched);
            Log.d(DEBUG_TAG, "referrerUrl:" + referrerUrl);

            //传给js
            JsBridge.setAppsFlyerSource(referrerUrl);
            // Closes the connection once the referrer has been forwarded; end also sets the field
            // to null.
            end();

        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call also closes the connection, so both exits of getSource release
            // the client.
            end();
        }

    }

    public static void init(AppActivity act){
        cocos2dxActivity = act;

        referrerClient = InstallReferrerClient.newBuilder(cocos2dxActivity).build();
        // startConnection returns at once, and the listener below may run after init has returned.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(DEBUG_TAG, "InstallReferrerClient.InstallReferrerResponse.OK");
                        getSource();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(DEBUG_TAG, "InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(DEBUG_TAG, "InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
                        break;
                }
            }
            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(DEBUG_TAG, "onInstallReferrerServiceDisconnected");
            }
        });

    }
}
