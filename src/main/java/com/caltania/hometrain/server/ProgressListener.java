/*
 * Callback receiving the bytes read so far, the total content length and whether the transfer has
 * finished.
 */
package com.caltania.hometrain.server;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
