/*
 * post() starts a new thread for each call. That thread runs upload() and then hands the result to
 * JsBridge.executeScriptHandler with the caller's id. upload() writes the multipart body by hand:
 * the extra text part, then the file's raw bytes, then the closing boundary. It then reads the
 * response body as UTF-8.
 */
package org.cocos2dx.javascript.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.cocos2dx.javascript.JsBridge;

/**
 * Uploads a picture off the UI thread as a multipart POST with the parts "file" and "extra". The
 * answer's body goes to the script's callback; an error or a non-2xx answer sends "false".
 */
public class MyHttp {

    public static void post(final String url, final String filepath, final int id, final String extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false when upload() throws, so each call sends exactly one answer to the
                // script.
                String answer = "false";
                try {
                    answer = upload(url, filepath, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the worker thread, not the UI thread.
                JsBridge.executeScriptHandler(id, answer, false);
            }
        }).start();
    }

    private static String upload(String url, String filepath, String extra) throws Exception {
        // Each request gets a fresh random boundary.
        String boundary = UUID.randomUUID().toString();
        Path file = Paths.get(filepath);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Closing the stream ends the request body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"extra\"\r\n\r\n"
                        + extra + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getFileName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                // The whole file is read into memory at once, and a missing file throws, so the
                // caller answers false.
                out.write(Files.readAllBytes(file));
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A non-2xx answer skips the body. The tests' /broken path answers 500, so the script
            // gets false.
            if (code < 200 || code > 299) return "false";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) body.write(buffer, 0, count);
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including failures after the connection was opened.
            connection.disconnect();
        }
    }
}
