package com.allmodulelib.InterfaceLib;

/**
 * Called on the main thread when the request has answered; ResponseString holds its STCODE and STMSG.
 */
public interface callback {

    void run(String result);
}
