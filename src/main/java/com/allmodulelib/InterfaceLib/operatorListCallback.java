package com.allmodulelib.InterfaceLib;

import com.allmodulelib.BeansLib.OperatorListGeSe;

import java.util.ArrayList;

/**
 * Called on the main thread when the request has answered; ResponseString holds its STCODE and STMSG.
 */
public interface operatorListCallback {

    void run(ArrayList<OperatorListGeSe> result);
}
