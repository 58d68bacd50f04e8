/*
 * Starts a multi-device session by checking permissions, turning Bluetooth on, checking GPS and
 * location access, then connecting every stored Bluetooth connector. It then opens the treatment
 * screen on success, or the device picker on failure. Each step calls the next directly, or, after
 * a system prompt, through the activity-result callback or the EasyPermissions callbacks. Those
 * callbacks use request code 1011 for Bluetooth and 1010 for location. The service and course
 * extras read in onCreate are used later by connect, connectError and gotoNext, so the launching
 * intent must carry them.
 */
package com.caltania.hometrain.business.train.multidevice;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.TreatBTPresenter;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import pub.devrel.easypermissions.EasyPermissions;

public class MultiAutoConnectActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public HomeServiceResponseData service;
    public TreatmentResponseDataCourse course;
    public KProgressHUD pd;
    /**
     * Registered in onCreate, so it can only be launched after onCreate has run; its result either
     * continues to the location check or stops with a toast.
     */
    public ActivityResultLauncher blueToothLaunch;
    /**
     * May be null on devices without Bluetooth, in which case bluetoothEnableAction skips the
     * enable prompt.
     */
    public BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = getIntent().getParcelableExtra("service");
        course = getIntent().getParcelableExtra("course");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The launcher has to be registered during onCreate, before the activity is started, so it
        // is created here rather than when the enable prompt is first needed.
        blueToothLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK continues; a declined or cancelled prompt ends the flow with a
                // toast, and on this path the GPS check of bluetoothEnableAction is not repeated.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    checkLocationEnable();
                } else {
                    ToastUtil.showShort("请手动打开蓝牙，否则无法正常使用App！");
                }
            }
        });
    }

    /**
     * Entry point of the flow. SDK_INT above 30 means Android 12 and later, where scanning and
     * connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT at runtime; older versions go straight
     * to the enable step.
     */
    public void checkBluetoothEnable() {
        if (android.os.Build.VERSION.SDK_INT > 30) {
            String[] ac = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            if (!EasyPermissions.hasPermissions(this, ac)) {
                // The explanation dialog is held weakly and dismissed in
                // onRequestPermissionsResult once the system answers.
                toastDialogFragment = new WeakReference<>(
                        ToastDialogFragment.showDialog(getSupportFragmentManager()
                                , "蓝牙权限使用说明：\n 用于搜索附近蓝牙设备场景", Gravity.TOP));
                // The outcome arrives in onPermissionsGranted or onPermissionsDenied with code
                // 1011.
                EasyPermissions.requestPermissions(this, "搜索设备需要用到蓝牙扫描连接权限，是否授予？", 1011, ac);
            } else {
                bluetoothEnableAction();
            }
        } else {
            bluetoothEnableAction();
        }
    }

    /**
     * If the adapter exists but is off, the system enable prompt is shown and blueToothLaunch
     * continues the flow; otherwise, whether the adapter is on or absent, GPS must be on before
     * the location step, or the flow stops with a toast.
     */
    public void bluetoothEnableAction() {
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            blueToothLaunch.launch(enableBtIntent);
        } else {
            if (getGpsStatus()) {
                checkLocationEnable();
            } else {
                ToastUtil.showShort("请先打开系统定位，否则可能无法搜索到设备！");
            }
        }
    }


    /**
     * Reports only the GPS provider, so a device with only network location enabled counts as off.
     */
    public boolean getGpsStatus() {
        LocationManager locationManager = (LocationManager) MultiAutoConnectActivity.this.getSystemService(Context.LOCATION_SERVICE);

        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Last gate before connecting; coarse and fine location are requested together under code
     * 1010.
     */
    private void checkLocationEnable() {
        String[] ac = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, ac)) {
            toastDialogFragment = new WeakReference<>(
                    ToastDialogFragment.showDialog(getSupportFragmentManager()
                            , "定位权限使用说明：\n 用于搜索附近蓝牙设备场景", Gravity.TOP));
            EasyPermissions.requestPermissions(this, "蓝牙功能需要用到定位权限，是否授予？", 1010, ac);
        } else {
            permissionsGranted();
        }
    }

    /**
     * Only checks that a saved address string exists; a missing or empty value sends the user to
     * the device picker through connectError instead of trying to connect.
     */
    public void permissionsGranted() {
        if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
            connect();
        } else {
            connectError();
        }
    }

    /**
     * Shared by both permission requests; only the most recent dialog is referenced.
     */
    private WeakReference<ToastDialogFragment> toastDialogFragment;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every permission result and dismisses the explanation dialog of this request
        // before the callbacks may show the next one.
        if (toastDialogFragment != null && toastDialogFragment.get() != null) {
            toastDialogFragment.get().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Sends a grant back to the step that asked: 1010 continues to connecting, 1011 to the adapter
     * enable step.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1010) {
            permissionsGranted();
        } else if (requestCode == 1011) {
            bluetoothEnableAction();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1010) {
            // Location denial ends the flow here; nothing is connected.
            ToastUtil.showShort("定位权限已被拒绝，请手动打开，否则可能无法正常使用App");
        } else if (requestCode == 1011) {
            // Denial of Bluetooth permission still continues to the enable step, so the flow is
            // not blocked when the adapter is already on or absent.
            if (mBluetoothAdapter == null || mBluetoothAdapter.isEnabled()) {
                bluetoothEnableAction();
            }
            ToastUtil.showShort("蓝牙权限已被拒绝，请手动打开，否则可能无法正常使用App");
        }
    }

    /**
     * Builds one init stream per connector held by LEBlueToothInstance and waits on all of them
     * together.
     */
    public void connect() {
        final List<Observable<String>> presenters = new ArrayList<>();
        // One presenter per connector. If a presenter's init fails, its connector is disconnected
        // and, as fewer than all devices are ready, connectError drops the others too.
        for (LEBlueToothConnector connector : LEBlueToothInstance.getInstance().getConnectors()) {
            TreatBTPresenter presenter = new TreatBTPresenter(connector);
            presenters.add(presenter.init()
                    .doOnError(throwable -> {
                        connector.disConnect();
                    }));
        }
        //全部设备都添加成功则跳转，小于设备总数失败
        if (presenters.size() > 0 && presenters.size() == service.deviceNum) {
            // zip combines one item from every init stream, so gotoNext runs only after each init
            // has emitted; the first error from any stream goes to connectError. With deviceNum 2,
            // if the second init fails, doOnError disconnects that connector and connectError then
            // disconnects all.
            Observable.zip(presenters, results -> "").subscribe(s -> gotoNext(), e -> connectError());
        } else {
            // Also reached with zero connectors, or when the connector count differs from
            // service.deviceNum.
            connectError();
        }
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void hideLoading() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * The HUD is built once and reused, so a later msg does not change the label of an existing
     * HUD.
     */
    public void showLoading(String msg) {
        if (pd == null) {
            pd = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(msg)
                    .setCancellable(false);
        }
        pd.show();
    }

    /**
     * Disconnects every connector and replaces this screen with the device picker, passing the
     * same service and course on; MultiDeviceActivity overrides this to stay on screen.
     */
    public void connectError() {
        LEBlueToothInstance.getInstance().disConnect();
        Intent i = new Intent(this, MultiDeviceActivity.class);
        // The casts select the Parcelable overload of putExtra.
        i.putExtra("service", (Parcelable) service);
        i.putExtra("course", (Parcelable) course);
        startActivity(i);
        finish();
    }

    /**
     * Always takes the first recipe of the course, so course.recipes must not be empty;
     * runBackground picks the background session screen, otherwise the current adjustment screen,
     * which also receives the course.
     */
    public void gotoNext() {
        RecipeModel recipeModel = course.recipes.get(0);
        if (service.runBackground) {
            Intent i = new Intent(this, MultiNeuromuscularBackendActivity.class);
            i.putExtra("recipe", (Parcelable) recipeModel);
            startActivity(i);
        } else {
            Intent i = new Intent(this, MultiElectricityAdjustActivity.class);
            i.putExtra("recipe", (Parcelable) recipeModel);
            i.putExtra("course", (Parcelable) course);
            startActivity(i);
        }
        // finish removes this screen, so Back does not return to the connecting step.
        finish();
    }
}
