/*
 * Lists Bluetooth entries in item_device_multi rows with the entry name and an address, preferring
 * the live device's address over the stored mac field; the binding button is a child click target
 * so the host can act on a row.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;

import java.util.List;

public class MultiDeviceAdapter extends BaseQuickAdapter<BluetoothInfo, BaseViewHolder> {
  public MultiDeviceAdapter(List<BluetoothInfo> data) {
    super(R.layout.item_device_multi, data);
    addChildClickViewIds(R.id.binding);
  }

  @Override
  protected void convert(BaseViewHolder holder, BluetoothInfo item) {
    holder.setText(R.id.name, item.name);
    holder.setText(R.id.mac, item.bluetoothDevice != null ? item.bluetoothDevice.getAddress() : item.mac);
  }
}
