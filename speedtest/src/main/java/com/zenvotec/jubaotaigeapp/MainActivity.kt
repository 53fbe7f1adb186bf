/*
 * Runs the Flutter UI as an Android activity, adding no behavior beyond the FlutterActivity
 * defaults.
 */
package com.zenvotec.jubaotaigeapp

import android.os.Bundle

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android throws if super.onCreate is skipped, and FlutterActivity sets up its Flutter
        // view there.
        super.onCreate(savedInstanceState)
    }
}
