/*
 * Fills Constants.hashMap with the grid's function names and their icons. setFunctions copies
 * those names, in insertion order, into Constants.finalArray.
 */
package com.allmodulelib;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Builds the home grid's functions for the session.
 */
public class LoginLib {

    public static void setHashMap() {
        Constants.hashMap = new LinkedHashMap<>();
        Constants.hashMap.put("Services", R.drawable.services);
        Constants.hashMap.put("Reports", R.drawable.reports);
    }

    public static void setFunctions() {
        // Call setHashMap first, or hashMap is null here. The result is ["Services", "Reports"].
        Constants.finalArray = new ArrayList<>(Constants.hashMap.keySet());
    }
}
