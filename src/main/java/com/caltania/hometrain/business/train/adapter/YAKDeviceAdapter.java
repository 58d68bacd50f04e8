/*
 * Lists found stimulation devices, naming each by a fixed prefix plus its 1-based position and
 * marking the one whose MAC equals the address saved under bluetooth_address.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;
import com.caltania.hometrain.vendor.utils.SysSharePres;

import java.util.List;

/**
 * 电刺激设备list
 */
public class YAKDeviceAdapter extends BaseQuickAdapter<BluetoothInfo, BaseViewHolder> {

    public YAKDeviceAdapter(List<BluetoothInfo> data) {
        super(R.layout.item_device_yak, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothInfo item) {
        holder.setText(R.id.name, "天行健" + (holder.getAdapterPosition() + 1));

        String address = SysSharePres.getInstance().getString("bluetooth_address");
        // The live device's address wins over the stored mac; the result must be non-null, since
        // equals is called on it.
        String mac = item.bluetoothDevice != null ? item.bluetoothDevice.getAddress() : item.mac;
        holder.setText(R.id.mac, mac);
        if (mac.equals(address)) {
            holder.setImageResource(R.id.icon, R.mipmap.device_selected);
        } else {
            // Resource 0 clears the icon so a recycled row does not keep the selected mark.
            holder.setImageResource(R.id.icon, 0);
        }
    }
}
