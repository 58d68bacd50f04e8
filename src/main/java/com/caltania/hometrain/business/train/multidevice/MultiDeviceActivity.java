/*
 * Lets the user bind a Bluetooth device to each name in service.devices, saves the choices as one
 * string in preferences and reuses the parent's connect flow. Each row starts with only a name;
 * choosing a device in DeviceChooseDialog fills in its mac and device and redraws that row. The
 * next button checks all rows, stores them, rebuilds the connectors in LEBlueToothInstance and
 * calls connect. The connect failure path is overridden here to only show a toast, so the user
 * stays on this list.
 */
package com.caltania.hometrain.business.train.multidevice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.caltania.hometrain.business.train.adapter.MultiDeviceAdapter;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.databinding.ActivityMultideviceBinding;
import com.caltania.hometrain.vendor.dialog.DeviceChooseDialog;
import com.caltania.hometrain.vendor.photochoose.utils.StringUtils;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiDeviceActivity extends MultiAutoConnectActivity{
    private ActivityMultideviceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate reads service and course and registers the Bluetooth launcher, and the
        // loop below relies on service being set.
        super.onCreate(savedInstanceState);


        // One row per name in service.devices, in order, so list positions match the names.
        List<BluetoothInfo> dataSource = new ArrayList<>();
        for (String z : service.devices){
            BluetoothInfo bluetoothInfo = new BluetoothInfo();
            bluetoothInfo.name = z;
            dataSource.add(bluetoothInfo);
        }

        adapter = new MultiDeviceAdapter(dataSource);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row object is changed in place and then passed to setData at the same
                // position so the row redraws with its new device.
                BluetoothInfo bluetoothInfo = dataSource.get(position);
                DeviceChooseDialog chooseDialog = new DeviceChooseDialog(MultiDeviceActivity.this);
                chooseDialog.setItemClickListener(new DeviceChooseDialog.OnDeviceItemClickListener() {
                    @Override
                    public void onClick(BluetoothInfo bluetoothInfoResult) {
                        bluetoothInfo.mac = bluetoothInfoResult.mac;
                        bluetoothInfo.bluetoothDevice = bluetoothInfoResult.bluetoothDevice;
                        adapter.setData(position, bluetoothInfo);
                    }
                });
                chooseDialog.show();
            }
        });
        // binding is only assigned in getBindingView, which must have run before this line.
        binding.recyclerView.setAdapter(adapter);


        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<String> strList = new ArrayList<>();
                List<String> macList = new ArrayList<>();

                // Every row needs a device with a non-empty address and no address may repeat; the
                // first failing row shows a toast and aborts before anything is saved.
                for (BluetoothInfo z:adapter.getData()){
                    if (z.bluetoothDevice==null|| StringUtil.isEmpty(z.bluetoothDevice.getAddress())){
                        ToastUtil.showShort("请先绑定设备！");
                        return;
                    }else {

                        if (macList.contains(z.bluetoothDevice.getAddress())){
                            ToastUtil.showShort("请勿选择重复设备！");
                            return;
                        }
                        macList.add(z.bluetoothDevice.getAddress());
                        strList.add(z.name+"/"+z.bluetoothDevice.getAddress());
                    }
                }

                // Stored as name/address pairs joined by "-", so rows A and B bound to addresses X
                // and Y give "A/X-B/Y".
                SysSharePres.getInstance().putString("bluetooth_address", StringUtils.join("-",strList));
                // Connectors are rebuilt from the new selection before connect reads them.
                LEBlueToothInstance.getInstance().initConnectors();

                connect();


            }
        });
    }
    private MultiDeviceAdapter adapter;

    /**
     * The parent disconnects and reopens this screen; here a failed connect only shows a toast, so
     * the bindings made on this screen are kept for another try.
     */
    @Override
    public void connectError() {
        ToastUtil.showShort("连接失败，请重试！");


    }

    /**
     * Inflates the layout and keeps the binding that onCreate uses for the list and the next
     * button; this is the only place binding is assigned.
     */
    @Override
    public View getBindingView() {
        // 初始化 binding
        binding = ActivityMultideviceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
