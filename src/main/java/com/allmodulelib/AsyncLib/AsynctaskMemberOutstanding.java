/*
 * Sends one service request that adds a member code and a wallet type to the request XML.
 * BasePage.records turns the reply into MOutstandingGeSe records, built from the fields named in
 * keys. The list is stored in the static outstandingArray and then passed to the callback.
 */
package com.allmodulelib.AsyncLib;

import android.content.Context;

import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.MOutstandingGeSe;
import com.allmodulelib.InterfaceLib.MOutstandingCallback;

import java.util.ArrayList;

/**
 * Loads the outstanding of the logged-in user's members in one wallet (1 regular, 2 DMR) and keeps
 * it for the screen that lists it.
 */
public class AsynctaskMemberOutstanding {

    /**
     * Replaced by each reply. It is empty after a failure or a non-zero STCODE.
     */
    public static ArrayList<MOutstandingGeSe> outstandingArray = new ArrayList<>();
    private final Context context;
    private final MOutstandingCallback callback;
    private final String memberCode;
    private final int walletType;
    private final String[] keys;

    public AsynctaskMemberOutstanding(Context context, MOutstandingCallback callback, String memberCode, int walletType, String... keys) {
        this.context = context;
        this.callback = callback;
        this.memberCode = memberCode;
        this.walletType = walletType;
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        // With memberCode "M7" and walletType 2, the extra fields are
        // "<MCODE>M7</MCODE><WT>2</WT>". They follow SMSPWD inside MRREQ.
        BasePage.webServiceCall(context, method, "<MCODE>" + memberCode + "</MCODE><WT>" + walletType + "</WT>", jsonRootObject -> {
            outstandingArray = BasePage.records(jsonRootObject, MOutstandingGeSe::new, keys);
            callback.run(outstandingArray);
        });
    }
}
