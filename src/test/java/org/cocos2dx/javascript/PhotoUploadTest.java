/*
 * Drives the photo upload flow end to end. openFileChooser shows a dialog, and a button starts the
 * album or camera screen, then the crop screen. The cropped file is then posted to a local
 * HttpServer, which records the raw request body and answers uploaded-42, with status 200 only on
 * /upload. Started screens are answered in the order they were opened. The upload answer arrives
 * from a background thread, so awaitScripts polls for it.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Engine.answer;
import static org.cocos2dx.javascript.Engine.launch;
import static org.cocos2dx.javascript.Engine.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.teenpatti.ciry.gp.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private HttpServer server;
    private volatile String received = "";
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // JsBridge keeps its PictureUtils for the process; each test launches a new activity.
        java.lang.reflect.Field pictureUtils = JsBridge.class.getDeclaredField("mPictureUtils");
        pictureUtils.setAccessible(true);
        // Cleared before launch() so the flow does not reuse the instance left from an earlier
        // test's activity.
        pictureUtils.set(null, null);
        activity = launch();
        // Port 0 lets the system pick a free port, which choose() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps every byte to one char, so the picture bytes survive as text for the
            // contains() checks.
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] body = "uploaded-42".getBytes(StandardCharsets.UTF_8);
            // Any path other than /upload gets 500 with the same body, which the client must turn
            // into false.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/upload") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void choose(int buttonId, String path) {
        // Callback id 7 and extra player=9 are what the asserts look for in the scripts and in the
        // request body.
        JsBridge.openFileChooser(7, "http://127.0.0.1:" + server.getAddress().getPort() + path, "player=9");
        Button button = ShadowDialog.getLatestDialog().findViewById(buttonId);
        // The button must have a label, not merely exist.
        assertTrue(button.getText().length() > 0);
        button.performClick();
    }

    /** Plays the app that was started for a result; returns its request intent. */
    private Intent play(int requestCode, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A screen started with any other request code fails here.
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Plays the crop app: writes the picture where it was asked to, then answers OK. */
    private void crop() throws Exception {
        // peek leaves the crop request in place for play() to take.
        Intent cropRequest = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Uri output = cropRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the crop app by writing bytes to the file that the app named in EXTRA_OUTPUT.
        Files.write(new File(output.getPath()).toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        play(2003, Activity.RESULT_OK, null);
    }

    private List<String> awaitScripts() throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s for the upload thread's answer.
        for (int i = 0; i < 100 && scripts().isEmpty(); i++) Thread.sleep(50);
        return scripts();
    }

    @Test
    public void albumPictureIsCroppedAndUploadedWithExtra() throws Exception {
        choose(R.id.album_btn, "/upload");
        // The album returns a content URI for the picked picture.
        play(2000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        crop();
        assertEquals(List.of(answer(7, "uploaded-42")), awaitScripts());
        assertTrue(received.contains("name=\"extra\"\r\n\r\nplayer=9"));
        // The uploaded part is named resize_img.jpg and holds the bytes that crop() wrote.
        assertTrue(received.contains("name=\"file\"; filename=\"resize_img.jpg\"") && received.contains("JPEGDATA"));
    }

    @Test
    public void cameraAfterGrantedPermissionUploadsAndFailedUploadAnswersFalse() throws Exception {
        choose(R.id.camera_btn, "/broken");
        // Without the camera permission, choosing the camera first asks for it with request code
        // 2002.
        assertEquals(2002, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission is granted in the shadow before the result is delivered, so a later
        // permission check agrees with the result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(2002, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the capture screen start.
        Intent capture = play(2001, Activity.RESULT_OK, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        crop();
        // /broken answers 500, so the script gets false although the file was sent.
        assertEquals(List.of(answer(7, "false")), awaitScripts());
        assertTrue(received.contains("JPEGDATA"));
    }

    @Test
    public void cancelDeniedCameraCancelledAlbumAndMissingCropAppAnswerFalse() {
        // Cancel answers false at once.
        choose(R.id.cancel_btn, "/upload");
        choose(R.id.camera_btn, "/upload");
        // A denied camera permission answers false.
        activity.onRequestPermissionsResult(2002, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        choose(R.id.album_btn, "/upload");
        // A cancelled album pick answers false.
        play(2000, Activity.RESULT_CANCELED, null);
        choose(R.id.album_btn, "/upload");
        // With this set, starting an activity that nothing handles throws, so the crop step cannot
        // start and the flow answers false.
        shadowOf(activity.getApplication()).checkActivities(true);
        play(2000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals(List.of(answer(7, "false"), answer(7, "false"), answer(7, "false"), answer(7, "false")), scripts());
    }
}
