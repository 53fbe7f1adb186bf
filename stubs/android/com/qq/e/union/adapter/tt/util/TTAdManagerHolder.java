package com.qq.e.union.adapter.tt.util;

/** Stand-in for the GDT-to-Pangle mediation adapter's holder (only its class name is used). */
public class TTAdManagerHolder {
}
