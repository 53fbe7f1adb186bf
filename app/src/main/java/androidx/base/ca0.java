package androidx.base;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * ROM detection from system properties, for the battery-optimisation prompt.
 */
public class ca0 {
    private static String prop(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "sys_emui", "sys_miui", "sys_flyme", or "" for any other ROM.
     */
    public static String b() {
        if (!TextUtils.isEmpty(prop("ro.build.version.emui"))) {
            return "sys_emui";
        }
        if (!TextUtils.isEmpty(prop("ro.miui.ui.version.name"))) {
            return "sys_miui";
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return "sys_flyme";
        }
        return "";
    }

    /**
     * MIUI keeps its own battery saver, so the standard exemption prompt is not shown there.
     */
    public static boolean d() {
        return "sys_miui".equals(b());
    }
}
