package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle ads SDK bridge protocol: an object answering coded calls. */
public interface Bridge extends Caller {
    ValueSet values();
}
