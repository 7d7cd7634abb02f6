package com.allmodulelib.BeansLib;

/**
 * Where the service lives; requests go to getURL() + "AppService.asmx" or "OtherService.asmx".
 */
public class CommonSettingGeSe {

    private static String URL = "";

    public static String getURL() { return URL; }

    public static void setURL(String URL) { CommonSettingGeSe.URL = URL; }
}
