package io.flutter.embedding.android;

import android.app.Activity;

/** Stand-in for the Flutter embedding's host activity: a plain Activity (no Flutter engine here). */
public class FlutterActivity extends Activity {
}
