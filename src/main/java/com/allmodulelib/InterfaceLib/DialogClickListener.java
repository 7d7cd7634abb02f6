package com.allmodulelib.InterfaceLib;

/**
 * Called back by dialogs and grid tiles: a finished edit dialog, or the choice of a call id.
 */
public interface DialogClickListener {

    void onFinishEditDialog();

    void selectCall(int callID);
}
