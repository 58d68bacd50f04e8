/*
 * Finds nearby Bluetooth LE devices that advertise one fixed name, lists them, and connects to the
 * one the user taps. Scanning starts from permissionsGranted: scan starts the LE scanner with a
 * name filter and arms a ten-second timer, while the static callback appends each newly seen
 * address to the adapter. If the timer fires, scanning stops, the list is emptied and the research
 * button appears; reSearchDevice repeats the cycle. A tap stops the scan and timer, stores the
 * chosen address under the bluetooth_address preference and calls the inherited connect path.
 */
package com.caltania.hometrain.business.train.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.YAKDeviceAdapter;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.databinding.ActivityFindDeviceYakBinding;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YAKFindDeviceActivity extends YAKAutoConnectActivity {

    private YAKDeviceAdapter mAdapter;
    private Disposable mTimer;
    private ActivityFindDeviceYakBinding binding;
    /**
     * One callback instance lasts for the activity's lifetime, because stopScan only stops a scan
     * started with the same callback object; startScan and stopScan must both receive this field.
     */
    private final LeScanCallbackClass scanCallback = new LeScanCallbackClass(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serviceName = getIntent().getStringExtra("serviceName");
        if (StringUtil.isNotEmpty(serviceName)) {
            setTitle(serviceName);
        }
        // Without LE support onCreate returns after the toast, so mAdapter stays null and the GIF
        // and the list are never set up.
        if (!YAKApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showShort("当前设备不支持低功耗蓝牙");
            return;
        }
        // This only checks Bluetooth; the scan itself is started from permissionsGranted, not from
        // onCreate.
        checkBluetoothEnable();
        GlideApp.with(this).asGif().load(R.raw.bluetooth_scan).into(binding.scanGif);


        List<BluetoothInfo> lists = new ArrayList<>();
        // When a connector is already connected, the list starts with one row that holds only the
        // saved address, so the current device can be tapped without waiting for a scan result.
        if (LEBlueToothInstance.getInstance().defaultConnector != null && LEBlueToothInstance.getInstance().defaultConnector.isConnected()) {
            String address = SysSharePres.getInstance().getString("bluetooth_address");
            BluetoothInfo info = new BluetoothInfo();
            info.mac = address;
            lists.add(info);
        }
        mAdapter = new YAKDeviceAdapter(lists);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Both the scan and the timeout stop before connecting; otherwise the timer could
                // clear the list and the scanner would keep running during the connection.
                stopScanning();
                cannelTimer();
                BluetoothInfo info = mAdapter.getItem(position);
                String address;
                // Scanned rows carry a BluetoothDevice, while the prefilled row from onCreate has
                // only mac, so the address comes from whichever one is set.
                if (info.bluetoothDevice != null) {
                    address = info.bluetoothDevice.getAddress();
                } else {
                    address = info.mac;
                }
                // The preference is written only when the address changes; the prefilled row in
                // onCreate reads the same key.
                if (!address.equals(SysSharePres.getInstance().getString("bluetooth_address"))) {
                    SysSharePres.getInstance().putString("bluetooth_address", address);
                }
                // Connectors are re-initialised after the address is stored and before connect is
                // called; keep this order.
                LEBlueToothInstance.getInstance().initConnectors();
                connect();
            }
        });
        binding.recyclerView.setAdapter(mAdapter);
    }

    public void scan() {
        List<ScanFilter> scanFilters = new ArrayList<>();
        // Only advertisements whose device name equals this exact string reach the callback;
        // low-latency mode favours fast discovery during the short ten-second window.
        ScanFilter scanFilter = new ScanFilter.Builder().setDeviceName("TXJ_SUTC_DEV").build();
        scanFilters.add(scanFilter);
        ScanSettings.Builder localBuilder = new ScanSettings.Builder();
        localBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings localScanSettings = localBuilder.build();
        // getBluetoothLeScanner returns null while Bluetooth is off; then no scan runs, but the
        // timer still starts and later shows the empty state.
        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, localScanSettings, scanCallback);
        }
        startTimer();
    }

    public void startTimer() {
        // interval first emits after ten seconds, and onNext disposes the subscription at once, so
        // this acts as a single ten-second timeout per scan.
        Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        stopScanning();
                        cannelTimer();
                        // On timeout the empty view appears because the data is cleared, including
                        // rows found during the scan, and the research button lets the user try
                        // again.
                        mAdapter.setEmptyView(R.layout.item_no_devices);
                        binding.research.setVisibility(View.VISIBLE);
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is kept so that cannelTimer can stop the timeout when the
                        // user taps a device or leaves the screen.
                        mTimer = d;
                    }
                });
    }

    /**
     * A second call does nothing; mTimer is cleared so that a later startTimer stores a fresh
     * handle.
     */
    private void cannelTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    /**
     * Without a scanner (Bluetooth off) there is no scan to stop.
     */
    public void stopScanning() {
        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    @Override
    public void permissionsGranted() {
        scan();
    }


    /**
     * The class is static and holds a weak reference, so a pending scan callback keeps no strong
     * reference to the activity.
     */
    private static final class LeScanCallbackClass extends ScanCallback {

        private final WeakReference<YAKFindDeviceActivity> mActivity;

        public LeScanCallbackClass(YAKFindDeviceActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            BluetoothInfo info = new BluetoothInfo();
            info.bluetoothDevice = device;
            // Rows are deduplicated by MAC address, because the scanner reports the same device
            // repeatedly; a device already listed is not added again.
            boolean needAdd = true;
            for (BluetoothInfo dataBean : mActivity.get().mAdapter.getData()) {
                // The prefilled saved-address row has no BluetoothDevice and is skipped, so it
                // never suppresses a scan result, even one with the same address.
                if (dataBean.bluetoothDevice == null) {
                    continue;
                }
                BluetoothDevice tempDevice = dataBean.bluetoothDevice;
                if (device.getAddress().equals(tempDevice.getAddress())) {
                    needAdd = false;
                    break;
                }
            }
            if (needAdd) {
                mActivity.get().mAdapter.addData(info);
            }


        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Failures are only logged; the timeout started by scan still fires and shows the
            // empty state.
            LogUtil.m("scan failed errorCode " + errorCode);
        }
    }

    @Override
    public void connectError() {
        ToastUtil.showShort("连接失败，请重试！");
    }

    /**
     * Hides the research button, restarts the scanner and its timer, then clears the old rows and
     * the empty view so that new results fill an empty list.
     */
    public void reSearchDevice(View view) {
        binding.research.setVisibility(View.INVISIBLE);
        stopScanning();
        scan();
        mAdapter.getData().clear();
        mAdapter.removeEmptyView();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View getBindingView() {
        // onCreate reads binding right after super.onCreate, so this inflation must already have
        // run by then.
        binding = ActivityFindDeviceYakBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scanner and the timeout so that neither keeps running or touches the adapter
        // after the activity is gone.
        stopScanning();
        cannelTimer();
    }
}
