// Stand-in for the Qiniu Android SDK (not served), written for this app.
package com.qiniu.android.storage;

import java.util.Map;

/** The options are accepted and not used by the stand-in. */
public class UploadOptions {

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         Object progressHandler, Object cancellationSignal) {
    }
}
