// Stand-in for the camera-scan library (not served), written for this app.
package com.king.camera.scan;

public class AnalyzeResult<T> {

    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
