package com.allmodulelib.InterfaceLib;

import com.allmodulelib.BeansLib.MemebrListGeSe;

import java.util.ArrayList;

/**
 * Called on the main thread when the request has answered; ResponseString holds its STCODE and STMSG.
 */
public interface MemberListCallback {

    void run(ArrayList<MemebrListGeSe> result);
}
