/*
 * Shows a dialog that runs a Bluetooth LE scan for devices advertising either of two service
 * UUIDs. It lists each distinct device once and passes the tapped entry to a caller-supplied
 * listener before closing. onCreate binds the views, builds the adapter and calls scan(), which
 * starts the scanner and a ten-second timer. When the timer fires, scanning stops, the list is
 * emptied and a retry button appears. reSearchDevice() undoes that state and scans again, and both
 * the scan callback and the timer write to the same adapter.
 */
package com.caltania.hometrain.vendor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.bluetooth.BleSppGattAttributes;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.uikit.MarginDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DeviceChooseDialog extends Dialog {
    /**
     * Must be set before the user taps an entry; with no listener a tap only closes the dialog.
     */
    public void setItemClickListener(OnDeviceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnDeviceItemClickListener {
        void onClick(BluetoothInfo bluetoothDevice);
    }

    private OnDeviceItemClickListener itemClickListener;
    /**
     * Held weakly so the dialog does not keep its context alive; onCreate casts it to Activity, so
     * a non-Activity context fails there with a ClassCastException.
     */
    private WeakReference<Context> context;

    public DeviceChooseDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_device);
        setCanceledOnTouchOutside(false);
        // Must come after setContentView, because the binding searches the window's decor view and
        // throws if a required view is missing.
        ButterKnife.bind(this);
        final DeviceChooseDialog that = this;
        ((Activity) context.get()).getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are raw pixels, so the dialog has the same pixel size on every screen
        // density.
        lp.width = 720;
        lp.height = 1248;
        getWindow().setAttributes(lp);
        GlideApp.with(context.get()).asGif().load(R.raw.bluetooth_scan).into(imageView);
        // The adapter starts empty and grows only through addData calls from the scan callback.
        List<BluetoothInfo> devices = new ArrayList<>();
        mAdapter = new DeviceScanAdapter(devices);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (that.itemClickListener != null) {
                    that.itemClickListener.onClick((BluetoothInfo) adapter.getItem(position));
                }
                // The dialog closes after every tap, whether or not a listener is set.
                DeviceChooseDialog.this.dismiss();
            }
        });
        this.recyclerView.setAdapter(mAdapter);
        this.recyclerView.addItemDecoration(new MarginDecoration(0, 12, 0, 12));
        // Scanning starts only after mAdapter exists, because the scan callback reads and appends
        // to it.
        scan();

    }

    /**
     * Receives clicks from both buttons wired by the binding: cancel closes the dialog, and
     * research restarts the search.
     */
    @OnClick({R.id.cancel, R.id.research})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.research:
                reSearchDevice();
                break;
        }
    }

    @BindView(R.id.scan_gif)
    ImageView imageView;
    @BindView(R.id.research)
    TextView researchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Subscription of the stop timer; it is stored in onSubscribe and released by cannelTimer.
     */
    private Disposable mTimer;
    private DeviceScanAdapter mAdapter;

    /**
     * One callback instance is passed to both startScan and stopScan, and the scanner finds the
     * scan to stop by this object, so it must stay the same between the two calls.
     */
    private final DeviceChooseDialog.LeScanCallbackClass scanCallback = new LeScanCallbackClass(this);//扫描的回调

    /**
     * Static, with a weak reference, so a running scan does not keep the dialog reachable.
     */
    private static final class LeScanCallbackClass extends ScanCallback {
        private final WeakReference<DeviceChooseDialog> mdialog;

        public LeScanCallbackClass(DeviceChooseDialog dialog) {
            this.mdialog = new WeakReference<>(dialog);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            BluetoothInfo bluetoothInfo = new BluetoothInfo();
            bluetoothInfo.bluetoothDevice = device;
            // Deduplicates by MAC address: a device that keeps advertising is added only the first
            // time it is seen, and entries without a device are skipped in the comparison.
            boolean isAdd = true;
            for (BluetoothInfo info : mdialog.get().mAdapter.getData()) {
                if (info.bluetoothDevice == null) continue;
                BluetoothDevice bluetoothDevice = info.bluetoothDevice;
                if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                mdialog.get().mAdapter.addData(bluetoothInfo);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

    }

    /**
     * 扫描周围设备
     */
    public void scan() {
        // A list of filters acts as alternatives, so a device matching either service UUID is
        // reported.
        List<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter f1 = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service1)))
                .build();
        ScanFilter f2 = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service2)))
                .build();
        scanFilters.add(f1);
        scanFilters.add(f2);
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low-latency mode uses more power in exchange for faster discovery inside the ten-second
        // window.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings scanSettings = builder.build();
        // getBluetoothLeScanner returns null when Bluetooth is off; the scan is then skipped, but
        // the timer still starts, so the empty view and retry button appear after ten seconds.
        if (BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() != null)
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
        startTimer();
    }

    /**
     * 开始定时10秒后停止搜索，清空列表，显示重新搜索按钮
     */
    public void startTimer() {
        // interval first emits after ten seconds and then every ten seconds; onNext disposes the
        // subscription, so only the first tick acts.
        Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        stopScanning();
                        cannelTimer();
                        // Shows the empty-state layout and the retry button, then clears the list,
                        // so devices found during the window are removed when it ends.
                        mAdapter.setEmptyView(R.layout.item_no_devices);
                        researchView.setVisibility(View.VISIBLE);
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the disposable here lets the first tick cancel its own timer.
                        mTimer = d;
                    }

                });
    }

    /**
     * Disposes only a live timer; a null or already disposed timer is left unchanged.
     */
    private void cannelTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    /**
     * 停止搜索
     */
    public void stopScanning() {
        // Same null check as in scan, so stopping while Bluetooth is off does nothing.
        if (BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() != null)
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
    }

    /**
     * 重新搜索设备
     */
    public void reSearchDevice() {
        // Hides retry, restarts the scan and its timer, then clears the list and removes the empty
        // view so new results show on a blank list.
        researchView.setVisibility(View.INVISIBLE);
        stopScanning();
        scan();
        mAdapter.getData().clear();
        mAdapter.removeEmptyView();
        mAdapter.notifyDataSetChanged();
    }
}
