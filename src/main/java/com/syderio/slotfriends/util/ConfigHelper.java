/*
 * Process-wide store of configuration values keyed by ConfigEnum, with typed getters that cast on
 * read. It also converts device pixels to camera pixels using the stored device height.
 */
package com.syderio.slotfriends.util;

import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class ConfigHelper {
    private static ConfigHelper INSTANCE = new ConfigHelper();

    private final Map<ConfigEnum, Object> datas = new HashMap<ConfigEnum, Object>();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public void setConfig(ConfigEnum key, Object value) {
        datas.put(key, value);
    }

    public int getInt(ConfigEnum key) {
        Integer intObj = (Integer) datas.get(key);
        // Unboxing throws NullPointerException when the key was never set, and the cast throws
        // ClassCastException if another type was stored.
        return intObj;
    }

    public String getString(ConfigEnum key) {
        return (String) datas.get(key);
    }

    public float getFloat(ConfigEnum key) {
        Float floatObj = (Float) datas.get(key);
        return floatObj;
    }

    //实际像素转换成界面像素
    public int getSimulatedPxByRealPx(float realPx) {
        // The factor is rounded to two decimals: with a camera height of 800 and a device height
        // of 1920, 800/1920 = 0.4166 becomes 0.42, so realPx 100 gives 42 after intValue
        // truncates.
        BigDecimal factor = (BigDecimal.valueOf(SlotFriendsActivity.CAMERA_HEIGHT)).divide(BigDecimal.valueOf(getInt(ConfigEnum.DeviceHeight)), 2, RoundingMode.HALF_DOWN);
        int simulatedPx = BigDecimal.valueOf(realPx).multiply(factor).intValue();
        return simulatedPx;
    }


}
