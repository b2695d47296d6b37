/*
 * requestData starts a new thread for each call. That thread builds the request body by handing
 * the stored init params to the callback's getDataJson, posts it synchronously through post, and
 * reports back through onRequestCallback with the request type, a success flag and either the
 * reply body or the exception message. The callback therefore runs on that worker thread, not the
 * UI thread, so code that touches views must switch threads itself.
 */
package com.oblelio.fusionsdk.net;

import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 融合后台请求: 在工作线程以 JSON POST 到 JyMiYue.FS_SDK_URL + 接口路径, 结果交给回调
 */
public class JyNetWorker {

    /**
     * Milliseconds, applied separately as the connect timeout and the read timeout. A slow request
     * can therefore take longer than 15 s in total.
     */
    private static final int TIMEOUT = 15000;

    public static void requestData(final String url, final ApiRequestCallback callback, final int requestType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // This line is inside the try, so an exception from getDataJson also ends in
                    // the failure callback, not only network errors.
                    String data = callback.getDataJson(FsLocalSaveHelper.getInstance().getFsInitParams()).toString();
                    result = post(JyMiYue.FS_SDK_URL + url, data);
                } catch (Exception e) {
                    JyLog.e("JyNetWorker requestData " + url + " failed: " + e.getMessage());
                    // On failure the payload is the exception message, which may be null, for
                    // example for a bare NullPointerException.
                    callback.onRequestCallback(requestType, false, e.getMessage());
                    return;
                }
                // This call is outside the try, so an exception thrown while handling success is
                // not turned into a failure callback; it escapes the thread uncaught.
                callback.onRequestCallback(requestType, true, result);
            }
        }).start();
    }

    /**
     * JSON POST, 返回回复正文; 网络失败或非 200 时抛出异常
     */
    public static String post(String url, String json) throws Exception {
        JyLog.d("JyNetWorker post " + url + " " + json);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            // getResponseCode completes the exchange. Any status other than 200 counts as failure,
            // including other 2xx codes such as 201, and the error body is not read.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                body.write(buf, 0, len);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on both the success path and the throwing path, so the connection is released
            // either way.
            conn.disconnect();
        }
    }
}
