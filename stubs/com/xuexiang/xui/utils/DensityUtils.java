package com.xuexiang.xui.utils;

import android.content.res.Resources;

/** Stand-in for XUI's DensityUtils (not served here): dp to px by the device's density. */
public class DensityUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
