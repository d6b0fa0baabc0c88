/*
 * Holds global flags for music, sound, debug mode and the choice of payment and report SDK; the
 * two SDK types are final, the other flags can change at run time.
 */
package com.belletra.jsbc.config;

import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;

/**
 * 游戏配置标志
 * 比如：声音，音乐，等
 */
public final class GameConfigFlags {
    // 当前是否开启音乐
    public static boolean musicEnabled = true;
    public static boolean debugMode = false;

    // 选择哪个fee sdk
    public static final Fee.PaySdkType paySdkType = Fee.PaySdkType.GAME_BASE;
    // 选择哪个report sdk
    public static final Report.ReportSdkType reportSdkType = Report.ReportSdkType.NONE;
    public static boolean soundEnabled = false;
}
