/*
 * Binds Bluetooth entries into item_device rows, labelling each by its 1-based position and
 * showing the selected icon only on the row whose address equals the one saved under
 * "bluetooth_address" in shared preferences.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.bluetooth.BluetoothInfo;
import com.caltania.hometrain.vendor.utils.SysSharePres;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<BluetoothInfo, BaseViewHolder> {
  public DeviceAdapter(List<BluetoothInfo> data) {
    super(R.layout.item_device, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, BluetoothInfo item) {
    holder.setText(R.id.name, "圆小汫" + (holder.getAdapterPosition() + 1));
    String savedAddress = SysSharePres.getInstance().getString("bluetooth_address");
    String currentMac = null;
    // The live device's address wins over the stored mac field.
    if (item.bluetoothDevice != null) {
      currentMac = item.bluetoothDevice.getAddress();
    } else {
      currentMac = item.mac;
    }
    holder.setText(R.id.mac, currentMac);
    if (currentMac.equals(savedAddress)) {
      holder.setImageResource(R.id.icon, R.mipmap.device_selected);
    }else{
      // Resource id 0 clears the icon, so a recycled row never keeps an old selected mark.
      holder.setImageResource(R.id.icon, 0);
    }
  }
}
