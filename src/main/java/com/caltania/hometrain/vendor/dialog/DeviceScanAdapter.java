/*
 * Draws each found device as a row whose title is a fixed prefix followed by the 1-based row
 * number, for example row 0 shows the prefix plus 1, and whose second line is a MAC address.
 */
package com.caltania.hometrain.vendor.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;

import java.util.List;

public class DeviceScanAdapter extends BaseQuickAdapter<BluetoothInfo, BaseViewHolder> {
    public DeviceScanAdapter(List<BluetoothInfo> data) {
        super(R.layout.item_device_scan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothInfo item) {
        helper.setText(R.id.name, "\u5706\u5c0f\u6c6b" + (helper.getAdapterPosition() + 1));
        // Uses the device's address and falls back to the stored mac when no BluetoothDevice is
        // attached.
        helper.setText(R.id.mac, item.bluetoothDevice != null ? item.bluetoothDevice.getAddress() : item.mac);
    }
}
