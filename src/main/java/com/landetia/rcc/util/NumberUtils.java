/*
 * Formats and rounds floats, finds a list maximum, and draws random integers from one shared
 * Random.
 */
package com.landetia.rcc.util;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 数字处理工具类
 */
public class NumberUtils {
    private static final Random RANDOM = new Random();

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 四舍五入取整
     */
    public static int roundToInt(float value) {
        return Math.round(value);
    }

    /**
     * 列表中的最大值，空列表返回 0
     */
    public static float maxOf(List<Float> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            // The first element always sets max, so an all-negative list such as -3, -1 gives -1
            // rather than the starting 0.
            if (i == 0 || list.get(i) > max) {
                max = list.get(i);
            }
        }
        return max;
    }

    /**
     * [min, max] 区间内的随机整数
     */
    public static int randomInRange(int min, int max) {
        // Both ends are inclusive, and max must be at least min. For 3 to 5 this calls nextInt(3),
        // giving 0 to 2, which shifts to 3 to 5.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
