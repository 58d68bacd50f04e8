/*
 * Runs a camera scanner that decodes CODE_128 and QR codes and returns the text to the caller as
 * the "result" extra with RESULT_OK. The camera starts only once camera permission is held; until
 * then a top notice is shown while permission is requested, and a grant calls startCamera again. A
 * single album image can be chosen instead: its path arrives as a ClipPictureEvent and is decoded
 * here, either finishing the activity or showing the no_code panel. Analysis is switched off while
 * the album is open or after a scan, and switched back on in onRestart or by rescanning.
 */
package com.caltania.hometrain.vendor.qrcode;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.vendor.photochoose.activity.AlbumPickerActivity;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class QRCodeScanActivity extends BarcodeCameraScanActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Held weakly, so this field does not keep the notice dialog reachable; it is null before any
     * request, and get() can return null later.
     */
    private WeakReference<ToastDialogFragment> toastDialogFragment;

    @Override
    public void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        // 根据扫码或识别的结果播放蜂鸣声
        cameraScan.setPlayBeep(true);
        // Paired with the unregister in onDestroy; onEvent receives album results only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        DecodeConfig config = new DecodeConfig();
        // Hints limit decoding to these two formats, and with full-area scan off only a box sized
        // by the 0.8 ratio with zero offsets is analyzed.
        config.setHints(DecodeFormatManager.createDecodeHints(BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE))
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        return new MultiFormatAnalyzer(config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    public void startCamera() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            toastDialogFragment =
                    new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), "相机权限使用说明：\n 用于扫描二维码场景", Gravity.TOP));
            // Request code 1012 comes back in the permission callbacks, which do not check it.
            EasyPermissions.requestPermissions(this, "扫描二维码需要使用相机权限，是否授予？",
                    1012, perms);
        } else {
            super.startCamera();
        }
    }

    public void onCancel(View view) {
        finish();
    }

    public void onQRCodePicker(View v) {
        Intent intent = new Intent(this, AlbumPickerActivity.class);
        intent.putExtra("maxCount", 1);
        intent.putExtra("shouldClip", false);
        startActivity(intent);
        // Analysis stays paused while the album is open. Back without a pick resumes it in
        // onRestart; after a picked image yields no code it resumes through onReScanQrcode, and a
        // decoded image finishes the activity instead.
        getCameraScan().setAnalyzeImage(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A picked image is read before this, so the no-code notice is up only for one without a
        // code, and scanning then waits for onReScanQrcode.
        if (findViewById(R.id.no_code).getVisibility() != View.VISIBLE) {
            getCameraScan().setAnalyzeImage(true);
        }
    }

    public void onReScanQrcode(View v) {
        ((ConstraintLayout) findViewById(R.id.no_code)).setVisibility(View.INVISIBLE);
        getCameraScan().setAnalyzeImage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClipPictureEvent clipPictureEvent) {
        if (clipPictureEvent != null && clipPictureEvent.photoPath != null) {
            // A null result means no code was found in the image; analysis stays paused behind the
            // panel until onReScanQrcode.
            String result = CodeUtils.parseQRCode(clipPictureEvent.photoPath);
            if (result != null) {
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ((ConstraintLayout) findViewById(R.id.no_code)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The notice is dismissed whether the permission was granted or denied.
        ToastDialogFragment dialog = toastDialogFragment != null ? toastDialogFragment.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Calling startCamera again rechecks the permission, which is now held, so it reaches
        // super.startCamera.
        startCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Nothing retries after a denial; the camera stays off until the permission is granted and
        // startCamera runs again.
        ToastUtil.showShort("相机权限已被取消，请手动打开，否则可能无法正常使用App");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops album events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        //停止分析
        getCameraScan().setAnalyzeImage(false);
        // Analysis is already off, so a result without text leaves scanning paused and the
        // activity open; nothing in this class turns it back on for this case.
        if (result == null || result.getResult() == null || result.getResult().getText() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result.getResult().getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
