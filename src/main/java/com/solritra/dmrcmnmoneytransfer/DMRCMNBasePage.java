/*
 * Gives the money-transfer screens a shared error dialog.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.allmodulelib.BasePage;

/**
 * Base of the money-transfer screens.
 */
public class DMRCMNBasePage extends BasePage {

    public void showErrorDialog(Context context, String message) {
        // Titled with the app name; the OK button has no listener, so pressing it only dismisses
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
