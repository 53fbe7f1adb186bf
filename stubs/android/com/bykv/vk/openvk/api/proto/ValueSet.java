package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle ads SDK bridge protocol: a set of values by integer key. */
public interface ValueSet {
    <T> T objectValue(int key, Class<T> cls);

    int intValue(int key);
}
