package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle ads SDK bridge protocol: receiver of coded events. */
public interface EventListener {
    void onEvent(int code, ValueSet valueSet);
}
