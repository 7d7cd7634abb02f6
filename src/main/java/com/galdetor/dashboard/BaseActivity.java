/*
 * Shared base for dashboard screens, built on BasePage's request helpers. Home updates go out as a
 * package-only "home_bal_update" broadcast, and only after enabledReceiver has been called. News
 * and last-recharge loads go through the AsynctaskNewsTicker and AsynctaskLastRecharge classes and
 * check STCODE in ResponseString. State lists are written into DatabaseHelper's StateList table.
 * logout blanks the session fields and sets required and required1 back to true.
 */
package com.galdetor.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.allmodulelib.AsyncLib.AsynctaskLastRecharge;
import com.allmodulelib.AsyncLib.AsynctaskMemberList;
import com.allmodulelib.AsyncLib.AsynctaskNewsTicker;
import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.MemebrListGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.allmodulelib.HelperLib.DatabaseHelper;
import com.allmodulelib.InterfaceLib.DialogClickListener;
import com.galdetor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the dashboard's screens: the session's start-up loads, the "home_bal_update" broadcast,
 * permissions, logout and the requests that several screens share.
 */
public class BaseActivity extends BasePage {

    // The screens here hold no drawer, so it stays null.
    protected DrawerLayout fullLayout;
    /**
     * The latest news text, set only when GetNewsList succeeds.
     */
    public static String newsInfo = "";
    // Whether the start-up loads have still to run this session
    public static boolean required = true, required1 = true;
    /**
     * Static and false at start, so sendHomeUpdate drops every broadcast until some screen calls
     * enabledReceiver.
     */
    private static boolean receiverEnabled;

    public void enabledReceiver(Context context) {
        receiverEnabled = true;
    }

    public void registerBroadCast(Context context, BroadcastReceiver receiver, String action) {
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
        context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterBroadCast(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    private static void sendHomeUpdate(Context context, Intent intent) {
        if (receiverEnabled) {
            // setPackage limits delivery to this app's own receivers.
            context.sendBroadcast(intent.setAction("home_bal_update").setPackage(context.getPackageName()));
        }
    }

    public void updateHomeUI(Context context) {
        // The receiver tells a balance update from a news update by the isBal and isNews extras.
        sendHomeUpdate(context, new Intent().putExtra("isBal", true));
    }

    public void NewsWebServiceCall(final Context context) {
        new AsynctaskNewsTicker(context, result -> {
            // On failure, result holds the error text, so newsInfo is set only when STCODE is "0".
            if (ResponseString.getStcode().equals("0")) {
                newsInfo = result;
                sendHomeUpdate(context, new Intent().putExtra("isNews", true).putExtra("news", result));
            }
        }).onPreExecute("GetNewsList");
    }

    /**
     * Asks the service for the app's current version and says so when it is newer than this one.
     */
    public void checkUpdates(final Context context, final int versionCode) {
        // The service is expected to put the version number in STMSG.
        webServiceCall(context, "GetAppVersion", "", jsonRootObject -> {
            // If STMSG is "15" and versionCode is 12, the dialog shows. A non-numeric STMSG reads
            // as 0, which is never above a positive versionCode.
            if (jsonRootObject != null && jsonRootObject.optInt("STCODE", 1) == 0 && jsonRootObject.optInt("STMSG") > versionCode) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.app_name)
                        .setMessage("A new version of the app is available. Please update.")
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    public void GetStateList(final Context context) {
        webServiceCall(context, "GetStateList", "", jsonRootObject -> {
            // Empty when the request failed or STCODE was not 0.
            ArrayList<HashMap<String, String>> states = records(jsonRootObject, HashMap::new, "STATEID", "STATENAME");
            DatabaseHelper db = new DatabaseHelper(context);
            // The old rows are deleted only when new ones arrived, so a failed load keeps the
            // states that were stored before.
            if (!states.isEmpty()) {
                db.deleteData(DatabaseHelper.sqtable_StateList);
            }
            for (HashMap<String, String> state : states) {
                db.insertData(DatabaseHelper.sqtable_StateList, state);
            }
            db.close();
        });
    }

    /**
     * Returns false at the first permission that is not granted. With no permissions given, it
     * returns true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the session and closes the app's screens.
     */
    public void logout(Activity context) {
        ResponseString.setMobno("");
        ResponseString.setSmspwd("");
        ResponseString.setFirm("");
        ResponseString.setBal("");
        Constants.finalArray = null;
        // Resetting both flags makes the next login run the start-up loads again.
        required = true;
        required1 = true;
        // Finishes this activity and those below it in the same task.
        context.finishAffinity();
    }

    public void lastRechargeStatus(final Activity context) {
        // The records are kept in AsynctaskLastRecharge.lastRechargeArray. This callback looks
        // only at STCODE, so the list it receives goes unused.
        new AsynctaskLastRecharge(context, lastRechargeGeSeArrayList -> {
            if (ResponseString.getStcode().equals("0")) {
                context.startActivity(new Intent(context, LastRecharge.class));
            } else {
                toastValidationMessage(context, ResponseString.getStmsg(), com.allmodulelib.R.drawable.error);
            }
        }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE").onPreExecute("GetLastRecharge");
    }

    public ArrayList<MemebrListGeSe> GetList() {
        // The static list from the most recent member load. It is empty until a load succeeds, and
        // again after one fails.
        return AsynctaskMemberList.memberList;
    }

    /**
     * Lets the user pick a wallet; the choice goes to the screen's selectCall as 1, 2, ...
     */
    public void walletSelection(final Context context, CharSequence[] items) {
        // which is 0-based, so the first item reaches selectCall as 1.
        new AlertDialog.Builder(context)
                .setTitle("Select Wallet")
                .setItems(items, (dialog, which) -> ((DialogClickListener) context).selectCall(which + 1))
                .show();
    }

    /**
     * Shows what a request loaded, a line a record.
     */
    protected void showList(List<?> records) {
        ListView list = new ListView(this);
        // Each row shows the record's toString. For the map beans that reads like "{TRNNO=...,
        // AMT=...}".
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records));
        // Replaces the screen's whole layout with the list.
        setContentView(list);
    }
}
