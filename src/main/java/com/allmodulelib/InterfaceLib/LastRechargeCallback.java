package com.allmodulelib.InterfaceLib;

import com.allmodulelib.BeansLib.LastRechargeGeSe;

import java.util.ArrayList;

/**
 * Called on the main thread when the request has answered; ResponseString holds its STCODE and STMSG.
 */
public interface LastRechargeCallback {

    void run(ArrayList<LastRechargeGeSe> result);
}
