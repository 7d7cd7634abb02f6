package com.allmodulelib.InterfaceLib;

import com.allmodulelib.BeansLib.MOutstandingGeSe;

import java.util.ArrayList;

/**
 * Called on the main thread when the request has answered; ResponseString holds its STCODE and STMSG.
 */
public interface MOutstandingCallback {

    void run(ArrayList<MOutstandingGeSe> result);
}
