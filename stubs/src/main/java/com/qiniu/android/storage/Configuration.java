// Stand-in for the Qiniu Android SDK (not served), written for this app.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

/**
 * The builder settings are accepted and not used. Uploads go to the system property
 * "hometrain.upload" (the app's test setting points it at the backend stand-in, e.g.
 * "http://127.0.0.1:8089/upload"), or else to "https://upload.qiniup.com".
 */
public class Configuration {

    public static final int RESUME_UPLOAD_VERSION_V2 = 2;

    final String uploadUrl;

    private Configuration(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public static class Builder {

        public Builder zone(FixedZone zone) {
            return this;
        }

        public Builder putThreshold(int putThreshold) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean use) {
            return this;
        }

        public Builder recorder(FileRecorder recorder) {
            return this;
        }

        public Builder resumeUploadVersion(int version) {
            return this;
        }

        public Configuration build() {
            return new Configuration(System.getProperty("hometrain.upload", "https://upload.qiniup.com"));
        }
    }
}
