/*
 * Sends one service request and turns its reply into OperatorListGeSe records keyed by six field
 * names. When saveInDatabase is set, each record is inserted into the OperatorList table before
 * the callback receives the list, so the callback can already read the rows.
 */
package com.allmodulelib.AsyncLib;

import android.content.Context;

import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.OperatorListGeSe;
import com.allmodulelib.HelperLib.DatabaseHelper;
import com.allmodulelib.InterfaceLib.operatorListCallback;

import java.util.ArrayList;

/**
 * Loads the operators and, when asked, saves them into DatabaseHelper's OperatorList table.
 */
public class AsynctaskOperatorList {

    private final Context context;
    private final operatorListCallback callback;
    private final String[] keys;
    private final boolean saveInDatabase;

    public AsynctaskOperatorList(Context context, operatorListCallback callback, String serviceId, String serviceName, String smsCode,
                                 String serviceType, String serviceMode, String operatorId, boolean saveInDatabase) {
        this.context = context;
        this.callback = callback;
        // The six names serve two purposes: they are read from each reply record, and they become
        // insert column names. With saveInDatabase set, they must match the OperatorList columns.
        this.keys = new String[]{serviceId, serviceName, smsCode, serviceType, serviceMode, operatorId};
        this.saveInDatabase = saveInDatabase;
    }

    public void onPreExecute(String method) {
        BasePage.webServiceCall(context, method, "", jsonRootObject -> {
            ArrayList<OperatorListGeSe> operatorListArray = BasePage.records(jsonRootObject, OperatorListGeSe::new, keys);
            // Rows are added to whatever the table already holds. Nothing here deletes earlier
            // rows first.
            if (saveInDatabase) {
                DatabaseHelper db = new DatabaseHelper(context);
                for (OperatorListGeSe operator : operatorListArray) {
                    db.insertData(DatabaseHelper.sqtable_OperatorList, operator);
                }
                db.close();
            }
            // Runs whether or not the reply succeeded. On failure the list is empty and
            // ResponseString holds the error.
            callback.run(operatorListArray);
        });
    }
}
