package com.bytedance.sdk.openadsdk.z;

import com.bykv.vk.openvk.api.proto.Caller;

/** Stand-in for a Pangle ads SDK internal: gives the caller for an index. */
public interface x {
    Caller z(int index);
}
