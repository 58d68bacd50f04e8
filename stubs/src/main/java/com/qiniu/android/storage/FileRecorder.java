// Stand-in for the Qiniu Android SDK (not served), written for this app.
package com.qiniu.android.storage;

import java.io.File;
import java.io.IOException;

/** Creates the record directory. The stand-in uploads in one request, so nothing is recorded. */
public class FileRecorder {

    public FileRecorder(String directory) throws IOException {
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
    }
}
