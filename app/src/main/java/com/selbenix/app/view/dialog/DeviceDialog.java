/*
 * Lists ClingDevice entries in a bottom sheet and keeps that list current while a
 * BrowseRegistryListener reports devices appearing and disappearing. A tapped device is passed to
 * an IClickDevice callback, and then the sheet closes. setDeviceData seeds the list and attaches a
 * change listener to the registry listener, onCreateView binds the same list to a DeviceAdapter,
 * and onDestroy detaches the change listener. Changes that arrive while an activity is attached
 * are applied on its UI thread together with an adapter refresh.
 */
package com.selbenix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.IClickDevice;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DeviceAdapter;
import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.entity.IDevice;
import com.selbenix.app.upnp.listener.BrowseRegistryListener;
import com.selbenix.app.upnp.listener.DeviceListChangedListener;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceDialog extends BottomSheetDialogFragment {

    private RecyclerView deviceRecycler;
    private DeviceAdapter deviceAdapter;
    /**
     * Shared by the adapter and the change listener.
     */
    private List<ClingDevice> devices = new ArrayList<>();
    private IClickDevice deviceClickListener;
    /**
     * Kept so that onDestroy can detach the change listener set in setDeviceData.
     */
    private BrowseRegistryListener browseListener;

    /**
     * These static accessors let the anonymous change listener reach this dialog's fields through
     * DeviceDialog.this.
     */
    public static List getDevices(DeviceDialog dialog) {
        return dialog.devices;
    }

    public static DeviceAdapter getDeviceAdapter(DeviceDialog dialog) {
        return dialog.deviceAdapter;
    }

    public static RecyclerView getDeviceRecycler(DeviceDialog dialog) {
        return dialog.deviceRecycler;
    }

    private void onDeviceClick(BaseQuickAdapter adapter, View view, int position) {
        if (deviceClickListener != null){
            // The position indexes devices, the same list the adapter was built over.
            deviceClickListener.onClickDevice(devices.get(position));
        }
        dismiss();
    }

    /**
     * Replaces the device list with the given entries, where null leaves it empty, and returns
     * this dialog for chaining.
     */
    public DeviceDialog setDeviceData(List<ClingDevice> devices, IClickDevice deviceClickListener, BrowseRegistryListener mBrowseRegistryListener) {

        this.devices.clear();
        if(devices != null) this.devices.addAll(devices);
        this.deviceClickListener = deviceClickListener;

        this.browseListener = mBrowseRegistryListener;

        if (mBrowseRegistryListener != null) {
            mBrowseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
                @Override
                public void onDeviceAdded(final IDevice device) {
                    // Events whose underlying device is null are ignored. The cast below requires
                    // every added device to be a ClingDevice.
                    if(device.getDevice() != null) {
                        // The list change and the adapter refresh are posted together to the UI
                        // thread. With no activity attached, the list is changed here and the
                        // refresh is skipped.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> {
                                if(getDevices(DeviceDialog.this) != null) {
                                    getDevices(DeviceDialog.this).add((ClingDevice) device);
                                }
                                refreshOnAdded();
                            });
                        else if(getDevices(DeviceDialog.this) != null)
                            getDevices(DeviceDialog.this).add((ClingDevice) device);

                    }
                }

                @Override
                public void onDeviceRemoved(final IDevice device) {
                    // Removal relies on the list's equals lookup, so only an entry equal to the
                    // reported device is dropped. A device not in the list leaves it unchanged.
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        if(getDevices(DeviceDialog.this) != null) getDevices(DeviceDialog.this).remove(device);
                        refreshOnRemoved();
                    });
                    else if(getDevices(DeviceDialog.this) != null) getDevices(DeviceDialog.this).remove(device);

                }

                // A refresh needs both the adapter and the recycler, and those exist only after
                // onCreateView. Changes made earlier appear once the adapter is built over the
                // list.
                private void refreshOnAdded() {
                    if(getDeviceAdapter(DeviceDialog.this) != null && getDeviceRecycler(DeviceDialog.this) != null) {
                        getDeviceAdapter(DeviceDialog.this).notifyDataSetChanged();
                    }
                }

                private void refreshOnRemoved() {
                    if(getDeviceAdapter(DeviceDialog.this) != null && getDeviceRecycler(DeviceDialog.this) != null) {
                        getDeviceAdapter(DeviceDialog.this).notifyDataSetChanged();
                    }
                }
            });
        }
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_device, container);
        deviceRecycler = view.findViewById(R.id.device_recycler);
        deviceAdapter = new DeviceAdapter(devices);
        deviceRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        deviceRecycler.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view1, position) -> onDeviceClick(adapter, view1, position));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The change listener set on the registry listener is cleared, then this dialog's
        // reference is dropped.
        if (browseListener != null) {
            browseListener.setOnDeviceListChangedListener(null);
            browseListener = null;

        }
    }
}
