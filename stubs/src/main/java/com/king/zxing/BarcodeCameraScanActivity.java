// Stand-in for the ZXingLite library (not served), written for this app.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;

/**
 * Shows getLayoutId(), builds the CameraScan with createAnalyzer(), hands it to initCameraScan and
 * calls startCamera(). The stand-in camera is described in CameraScan; each result found goes to
 * onScanResultCallback on the main thread.
 */
public abstract class BarcodeCameraScanActivity extends AppCompatActivity {

    private CameraScan<Result> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        cameraScan = new CameraScan<>(createAnalyzer(), this::onScanResultCallback);
        initCameraScan(cameraScan);
        startCamera();
    }

    public abstract int getLayoutId();

    public abstract Analyzer<Result> createAnalyzer();

    public abstract void onScanResultCallback(AnalyzeResult<Result> result);

    public void initCameraScan(CameraScan<Result> cameraScan) {
    }

    public CameraScan<Result> getCameraScan() {
        return cameraScan;
    }

    public void startCamera() {
        cameraScan.startCamera();
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
