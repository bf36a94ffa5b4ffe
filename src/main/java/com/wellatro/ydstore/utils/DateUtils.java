/*
 * Turns a millisecond duration into countdown text, either as clock digits or as Chinese hour,
 * minute and second units.
 */
package com.wellatro.ydstore.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    /**
     * 毫秒转倒计时 时:分:秒（不足一小时为 分:秒）
     */
    public static String generateTime(long time) {
        // Negative input is clamped to 0 and partial seconds are dropped; hours are not wrapped at
        // 24.
        long totalSeconds = Math.max(0, time) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // For 3,725,000 ms: 3725 s gives 1 h, 2 min, 5 s, so "01:02:05"; for 65,000 ms there are
        // no hours, so "01:05".
        return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 毫秒转倒计时 x小时x分x秒
     */
    public static String generateTimeFormatte(long time) {
        long totalSeconds = Math.max(0, time) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are shown whenever hours are, even when zero: 3,605,000 ms gives "1小时0分5秒",
        // while 5,000 ms gives just "5秒".
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(seconds).append("秒");
        return sb.toString();
    }
}
