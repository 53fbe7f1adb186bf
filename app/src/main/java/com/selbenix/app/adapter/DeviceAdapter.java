/*
 * Lists ClingDevice entries one row each, showing only the friendly name from the device's
 * details.
 */
package com.selbenix.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.upnp.entity.ClingDevice;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {

    public DeviceAdapter(List<ClingDevice> _devices) {
        super(R.layout.item_deviceinfo, _devices);
    }

    /**
     * Reads the name through getDevice().getDetails(), so each item needs both to be present.
     */
    @Override
    public void convert(BaseViewHolder helper, ClingDevice item) {
        helper.setText(R.id.listview_item_line_one, item.getDevice().getDetails().getFriendlyName());
    }
}
