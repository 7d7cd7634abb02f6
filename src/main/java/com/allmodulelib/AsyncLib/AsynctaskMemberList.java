/*
 * Sends one service request and turns its reply into MemebrListGeSe records, built from the fields
 * named in keys. The list is stored in the static memberList first and then passed to the
 * callback, so other code can read it after the callback returns.
 */
package com.allmodulelib.AsyncLib;

import android.content.Context;

import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.MemebrListGeSe;
import com.allmodulelib.InterfaceLib.MemberListCallback;

import java.util.ArrayList;

/**
 * Loads the logged-in user's members and keeps them for the session.
 */
public class AsynctaskMemberList {

    /**
     * Replaced by every reply. It is empty after a failed reply or one whose STCODE is not 0.
     */
    public static ArrayList<MemebrListGeSe> memberList = new ArrayList<>();
    private final Context context;
    private final MemberListCallback callback;
    private final String[] keys;

    public AsynctaskMemberList(Context context, MemberListCallback callback, String... keys) {
        this.context = context;
        this.callback = callback;
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        BasePage.webServiceCall(context, method, "", jsonRootObject -> {
            memberList = BasePage.records(jsonRootObject, MemebrListGeSe::new, keys);
            callback.run(memberList);
        });
    }
}
