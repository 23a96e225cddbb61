/*
 * Covers JsBridge calls that need no sign-in and no network: the chat web page, app and device
 * info, clipboard codes, sharing and unzipping. Each test launches AppActivity first where
 * JsBridge needs it. Results are read from started intents, shadow views or the file system, and
 * zip files are built on the fly in a TemporaryFolder.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Engine.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.teenpatti.ciry.gp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PlainJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static WebResourceRequest request(String url) {
        // Only the URL varies. The other answers describe a main-frame GET made with a gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void chatPageLoadsRunsCallbackOpensImagesAndAnswersFileChooser() {
        AppActivity app = launch();
        // The started intent carries the callback script and the page URL to WebActivity.
        JsBridge.openFreshchat("chat.open()", "http://127.0.0.1:8080/chat.html");
        Intent started = shadowOf(app).getNextStartedActivity();
        // Builds the page from the intent JsBridge started, as the system would.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.my_web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:8080/chat.html", shadow.getLastLoadedUrl());
        // The callback script runs once the page has finished loading.
        shadow.getWebViewClient().onPageFinished(web, "http://127.0.0.1:8080/chat.html");
        assertEquals("chat.open()", shadow.getLastEvaluatedJavascript());
        // A link ending in an image extension, even in upper case, opens an ACTION_VIEW intent
        // instead of loading in place.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("http://127.0.0.1:8080/a/photo.PNG"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        // Any other link loads in the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("http://127.0.0.1:8080/next.html"));
        assertEquals("http://127.0.0.1:8080/next.html", shadow.getLastLoadedUrl());

        Uri[][] chosen = new Uri[2][];
        Uri picture = Uri.parse("content://media/external/images/5");
        // The chooser callback gets the picked URI on OK and null on cancel, as checked below.
        shadow.getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadow.getWebChromeClient().onShowFileChooser(web, uris -> chosen[1] = uris, null);
        chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
        assertNull(chosen[1]);
    }

    @Test
    public void appAndDeviceInfoComeFromResourcesManifestAndSystem() {
        AppActivity activity = launch();
        // ANDROID_ID is set after launch, and deviceCode() must still return this value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        assertEquals("1", JsBridge.getAppId());
        assertEquals("1.0.0", JsBridge.getAppVersion());
        // The user agent is the JVM's http.agent property.
        assertEquals(System.getProperty("http.agent"), JsBridge.getUserAgent());
        // The model is reported as brand, a slash, then model.
        assertEquals(Build.BRAND + "/" + Build.MODEL, JsBridge.getDeviceModel());
        assertEquals("android-7", JsBridge.deviceCode());
    }

    @Test
    public void clipboardCodesAreTheTextAfterTheColon() {
        ClipboardManager clipboard = launch().getSystemService(ClipboardManager.class);
        // An empty clipboard gives the empty string, not null.
        assertEquals("", JsBridge.getPromoCode());
        // The text after the colon is the code, and each prefix answers only its own getter.
        // FRIEND_INVITE_CODE:AB12 gives AB12 for the invite and empty for the promo code.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "FRIEND_INVITE_CODE:AB12"));
        assertEquals("AB12", JsBridge.getFriendInviteCode());
        assertEquals("", JsBridge.getPromoCode());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "PROMO_CODE:SALE"));
        assertEquals("SALE", JsBridge.getPromoCode());
        // A clip holding a URI and no text gives empty for both getters.
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/external/images/1")));
        assertEquals("", JsBridge.getFriendInviteCode());
        assertEquals("", JsBridge.getPromoCode());
    }

    @Test
    public void shareOpensChooserWithDecodedText() {
        AppActivity activity = launch();
        // The text arrives URL-encoded: %20 becomes a space, %3A a colon and %3D an equals sign.
        JsBridge.shareMore("Join%20me%3A%20code%3DAB12");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me: code=AB12", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private File zip(String... entries) throws Exception {
        File zip = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Each file entry holds its own name as content, so files can be checked by name.
                // Names ending in / become folder entries without data.
                if (!entry.endsWith("/")) out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    @Test
    public void unzipExtractsFilesAndFolders() throws Exception {
        String out = folder.newFolder().getPath() + "/";
        // On success the output folder is returned as given, with its trailing slash, and both
        // folders and nested files are created.
        assertEquals(out, JsBridge.onUnZipFolder(zip("res/", "res/img/a.png", "main.js").getPath(), out));
        assertEquals("res/img/a.png", Files.readString(new File(out, "res/img/a.png").toPath()));
        assertEquals("main.js", Files.readString(new File(out, "main.js").toPath()));
    }

    @Test
    public void unzipRefusesBadZipAndParentEntries() throws Exception {
        String out = folder.newFolder("out").getPath() + "/";
        File notZip = folder.newFile();
        Files.writeString(notZip.toPath(), "not a zip");
        // A file that is not a zip gives the empty string.
        assertEquals("", JsBridge.onUnZipFolder(notZip.getPath(), out));
        // An entry that climbs out with ../ is refused with the empty string, and nothing is
        // written next to the output folder.
        assertEquals("", JsBridge.onUnZipFolder(zip("../evil.js").getPath(), out));
        assertFalse(new File(folder.getRoot(), "evil.js").exists());
    }
}
