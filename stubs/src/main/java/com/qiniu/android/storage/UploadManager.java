// Stand-in for the Qiniu Android SDK (not served), written for this app.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads a file in one multipart/form-data POST (fields "key", "token", "file") to the
 * configuration's upload URL, on a background thread. complete is called on the main thread with
 * the response body parsed as JSON (null if it is not JSON or the request failed).
 */
public class UploadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try {
                File file = new File(filePath);
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("key", key)
                        .addFormDataPart("token", token)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(file, MediaType.parse("application/octet-stream")))
                        .build();
                Request request = new Request.Builder().url(config.uploadUrl).post(body).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null : text);
                    try {
                        json = new JSONObject(text);
                    } catch (Exception e) {
                        json = null;
                    }
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, e.toString());
            }
            ResponseInfo result = info;
            JSONObject response = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, response));
        }, "upload-standin").start();
    }
}
