package com.allmodulelib;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Values shared across the screens of a session.
 */
public class Constants {

    public static int membertype, rtlevel;
    // Wallet type of the money transfer report
    public static String SPTP = "0";
    // Function name -> its tile's icon, and the functions the grid shows
    public static LinkedHashMap<String, Integer> hashMap;
    public static ArrayList<String> finalArray;
}
