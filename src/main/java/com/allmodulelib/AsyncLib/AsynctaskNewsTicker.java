/*
 * Sends one service request and passes the STMSG text that webServiceCall stored to a String
 * callback.
 */
package com.allmodulelib.AsyncLib;

import android.content.Context;

import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.InterfaceLib.callback;

/**
 * Loads the news; the callback gets STMSG, the news text on success.
 */
public class AsynctaskNewsTicker {

    private final Context context;
    private final callback callback;

    public AsynctaskNewsTicker(Context context, callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onPreExecute(String method) {
        // The reply object itself is ignored. After a failure, STMSG holds the common error text,
        // so the callback has to check STCODE before treating the text as news.
        BasePage.webServiceCall(context, method, "", jsonRootObject -> callback.run(ResponseString.getStmsg()));
    }
}
