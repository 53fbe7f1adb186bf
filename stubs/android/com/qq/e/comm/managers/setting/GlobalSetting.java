package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Stand-in for the GDT ads SDK global settings: the calls do nothing. */
public class GlobalSetting {

    public static void setPreloadAdapters(Map<String, String> adapters) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setEnableMediationTool(boolean enable) {
    }
}
