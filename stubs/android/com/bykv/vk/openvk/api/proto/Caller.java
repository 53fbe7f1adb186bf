package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle ads SDK bridge protocol: one coded call. */
public interface Caller {
    <T> T call(int code, ValueSet valueSet, Class<T> cls);
}
