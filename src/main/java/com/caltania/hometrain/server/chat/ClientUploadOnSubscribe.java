/*
 * Uploads a local file to Qiniu storage and emits a ClientUpLoadResponse holding the stored object
 * key. Each subscription builds a fresh configuration and UploadManager, names the object by a
 * generated file name plus the source file's extension, and starts an asynchronous put. The
 * completion handler turns the result into one item followed by completion, or into an error when
 * the upload or the response parsing fails.
 */
package com.caltania.hometrain.server.chat;

import com.caltania.hometrain.business.personal.model.ClientUpLoadResponse;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.FileRecorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientUploadOnSubscribe implements ObservableOnSubscribe<ClientUpLoadResponse> {


    private String mFilePath;
    private String mToken;

    public ClientUploadOnSubscribe(String path, String token) {
        mFilePath = path;
        mToken = token;
    }

    @Override
    public void subscribe(ObservableEmitter<ClientUpLoadResponse> emitter) throws Exception {

        // 指定分片上传版本
        // 构造一个带指定 Zone 对象的配置类
        // 指定七牛服务器
        FileRecorder fileRecorder = null;
        // A FileRecorder under the SDK directory stores resumable upload progress; if it cannot be
        // created, the recorder stays null and the config is built without it.
        try {
            fileRecorder = new FileRecorder(Utils.sdkDirectory() + "/recorder");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uploads go to this fixed host, wrapped in a FixedZone, rather than to a host chosen from
        // the token.
        String[] ips = {"up-z2.qiniup.com"};

        FixedZone z2 = new FixedZone(ips);



        // Files above 4194304 bytes (4 MiB) use chunked, concurrent resumable upload with the
        // version 2 protocol.
        Configuration config = new Configuration.Builder()
                .zone(z2)
                .putThreshold(4194304)
                .useConcurrentResumeUpload(true)
                .recorder(fileRecorder)
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
                .build();

        UploadManager uploadManager = new UploadManager(config);

        UploadOptions options = new UploadOptions(null, null, true, null, null);
        final ObservableEmitter<ClientUpLoadResponse> finalRecordSubscriber = emitter;

        // For "/sdcard/pic/a.jpg" the last segment is "jpg"; a path without a dot yields the whole
        // path as the "extension".
        String[] typeArray = mFilePath.split("[.]");

        // The stored key combines a generated name with the original extension, for example
        // "<name>.jpg", rather than reusing the local file name.
        String key = String.format("%s.%s", StringUtil.getFileName(), typeArray[typeArray.length-1]);

        uploadManager.put(mFilePath, key, mToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                // A null or failed ResponseInfo becomes a generic error; the server's details in
                // info are not passed on.
                if (info != null && info.isOK()) {
                    try {
                        ClientUpLoadResponse uploadResponse = new ClientUpLoadResponse();
                        // A response without a "key" field throws JSONException, which is reported
                        // as the stream's error.
                        uploadResponse.key = response.getString("key");

                        finalRecordSubscriber.onNext(uploadResponse);
                        finalRecordSubscriber.onComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finalRecordSubscriber.onError(e);
                        finalRecordSubscriber.onComplete();
                    }
                }
                else {
                    Throwable t = new Throwable("file upload failure");
                    finalRecordSubscriber.onError(t);
                    finalRecordSubscriber.onComplete();
                }
            }
        }, options);
    }
}
