/*
 * Sends one service request and turns its reply into LastRechargeGeSe records. onPreExecute hands
 * the method to BasePage.webServiceCall with no extra fields. BasePage.records then copies the
 * fields named in keys from each returned record. The list is stored in the static
 * lastRechargeArray before the callback receives it.
 */
package com.allmodulelib.AsyncLib;

import android.content.Context;

import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.LastRechargeGeSe;
import com.allmodulelib.InterfaceLib.LastRechargeCallback;

import java.util.ArrayList;

/**
 * Loads the logged-in user's last recharges and keeps them for the screen that lists them.
 */
public class AsynctaskLastRecharge {

    /**
     * Replaced on each reply, not cleared. A failed reply, or one whose STCODE is not 0, leaves an
     * empty list.
     */
    public static ArrayList<LastRechargeGeSe> lastRechargeArray = new ArrayList<>();
    private final Context context;
    private final LastRechargeCallback callback;
    /**
     * Field names read from each record. A key missing from a record is stored as an empty string.
     */
    private final String[] keys;

    public AsynctaskLastRecharge(Context context, LastRechargeCallback callback, String... keys) {
        this.context = context;
        this.callback = callback;
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        BasePage.webServiceCall(context, method, "", jsonRootObject -> {
            lastRechargeArray = BasePage.records(jsonRootObject, LastRechargeGeSe::new, keys);
            callback.run(lastRechargeArray);
        });
    }
}
