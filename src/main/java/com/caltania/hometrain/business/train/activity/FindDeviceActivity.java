/*
 * Scans for BLE devices that advertise either of two service UUIDs and lists them for the user to
 * pick. If the default connector is already connected, its saved address is pre-listed as an entry
 * holding only a MAC. Scanning starts when permissionsGranted is called and is bounded by a
 * 10-second timer. When the timer fires, the scan stops, the list is emptied and a re-search
 * button appears. Picking an entry stops scanning, stores its address under "bluetooth_address",
 * reinitialises the connectors and calls the inherited connect.
 */
package com.caltania.hometrain.business.train.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.DeviceAdapter;
import com.caltania.hometrain.business.train.bluetooth.BleSppGattAttributes;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.databinding.ActivityFindDeviceBinding;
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
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FindDeviceActivity extends AutoConnectActivity {
    private ActivityFindDeviceBinding binding;
    private DeviceAdapter mAdapter;

    /**
     * A single callback instance is kept because stopScan must receive the same callback object
     * that was passed to startScan.
     */
    private final LeScanCallbackClass scanCallback = new LeScanCallbackClass(this);

    /**
     * A static class holding only a WeakReference, so the callback retained by the system scanner
     * does not hold the activity itself.
     */
    private static final class LeScanCallbackClass extends ScanCallback {

        private final WeakReference<FindDeviceActivity> mActivity;

        public LeScanCallbackClass(FindDeviceActivity findDeviceActivity) {
            super();
            mActivity = new WeakReference<>(findDeviceActivity);
        }

        /**
         * Deduplicates by MAC address against the current list. Entries built from a saved MAC
         * have no device object, so they are skipped in the comparison.
         */
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            final BluetoothDevice scannedDevice = result.getDevice();
            BluetoothInfo device = new BluetoothInfo();
            device.bluetoothDevice = scannedDevice;
            boolean needAdd = true;
            for (BluetoothInfo bluetoothInfo : mActivity.get().mAdapter.getData()) {
                if (bluetoothInfo.bluetoothDevice == null) continue;
                BluetoothDevice listedDevice = bluetoothInfo.bluetoothDevice;
                if (scannedDevice.getAddress().equals(listedDevice.getAddress())) {
                    needAdd = false;
                    break;
                }
            }
            if (needAdd) {
                mActivity.get().mAdapter.addData(device);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtil.m("scan failed errorCode " + errorCode);
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityFindDeviceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serviceName = getIntent().getStringExtra("serviceName");
        if (StringUtil.isNotEmpty(serviceName))
            setTitle(serviceName);
        // Without BLE support it shows a toast and returns early. Scanning and the list are never
        // set up.
        if (!YAKApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showShort("当前设备不支持低功耗蓝牙");
            return;
        }
        checkBluetoothEnable();
        GlideApp.with(this).asGif().load(R.raw.bluetooth_scan).into(binding.scanGif);
        List<BluetoothInfo> bluetoothInfos = new ArrayList<>();
        if (LEBlueToothInstance.getInstance().defaultConnector != null &&
                LEBlueToothInstance.getInstance().defaultConnector.isConnected()) {
            String address = SysSharePres.getInstance().getString("bluetooth_address");
            BluetoothInfo blue = new BluetoothInfo();
            blue.mac = address;
            bluetoothInfos.add(blue);
        }
        mAdapter = new DeviceAdapter(bluetoothInfos);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                    View view, int position) {
                // Stops the scan and the timeout first, so no new results or timed clear change
                // the list while connecting.
                stopScanning();
                cannelTimer();
                BluetoothInfo bluetoothInfo = mAdapter.getItem(position);
                String address;
                // Scanned entries carry a device object; the pre-listed connected entry carries
                // only its saved MAC.
                if (bluetoothInfo.bluetoothDevice != null ) {
                    address = bluetoothInfo.bluetoothDevice.getAddress();
                } else {
                   address = bluetoothInfo.mac;
                }
                // The preference is written only when the address differs from the stored one.
                if (!address.equals(SysSharePres.getInstance().getString("bluetooth_address"))) {
                    SysSharePres.getInstance().putString("bluetooth_address", address);
                }
                // The address is saved before the connectors are reinitialised and connect is
                // called.
                LEBlueToothInstance.getInstance().initConnectors();
                connect();
            }
        });
        binding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * The two filters match a device advertising either UUID. Low-latency mode trades power for
     * faster results.
     */
    public void scan() {
        List<ScanFilter> filters = new ArrayList<>();
            //扫描过滤
        ScanFilter filter1 = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service1))).build();
        ScanFilter filter2 = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service2))).build();
        filters.add(filter1);
        filters.add(filter2);
        //设置扫描设置
        ScanSettings.Builder builder = new ScanSettings.Builder();
        //设置高功耗模式
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings settings = builder.build();
        // getBluetoothLeScanner returns null while Bluetooth is off. In that case no scan starts,
        // but the timeout timer still runs.
        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings,scanCallback);
        }
        startTimer();
    }

    /**
     * The first tick comes after 10 seconds and the handler cancels the timer, so it fires once
     * per scan. The clear also removes the pre-listed connected entry.
     */
    public void startTimer() {
        Observable.interval(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        stopScanning();
                        cannelTimer();
                        mAdapter.setEmptyView(R.layout.item_no_devices);
                        binding.research.setVisibility(View.VISIBLE);
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mTimer = d;
                    }
                });
    }
    private Disposable mTimer;
    /**
     * Safe to call repeatedly: it only disposes a live timer, then nulls the field.
     */
    private void cannelTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    public void stopScanning() {
        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    @Override
    public void permissionsGranted() {
        scan();
    }

    @Override
    public void connectError() {
        ToastUtil.showShort("连接失败，请重试！");
    }

    /**
     * Stops any running scan before starting a new one. scan also starts a fresh timeout, and the
     * old list and empty view are then removed.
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan and the timer so neither calls back into a destroyed activity.
        stopScanning();
        cannelTimer();
    }
}
