/*
 * Builds the reports menu for a logged-in member and sends each tapped entry to its report screen.
 * onCreate copies the member type and level from ResponseString into the shared Constants values,
 * picks one of three entry lists by comparing them, and binds that list to the ListView through
 * ListviewAdapter. The click listener matches the tapped row's title against string resources and
 * starts the matching activity, either at once or after a network request whose callback checks
 * ResponseString's status code. The same level comparison chooses the options menu, and the
 * outstanding request runs both directly and through selectCall with a wallet type.
 */
package com.galdetor.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allmodulelib.AsyncLib.AsynctaskLastRecharge;
import com.allmodulelib.AsyncLib.AsynctaskMemberOutstanding;
import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.LastRechargeGeSe;
import com.allmodulelib.BeansLib.MOutstandingGeSe;
import com.allmodulelib.BeansLib.MemebrListGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.allmodulelib.InterfaceLib.LastRechargeCallback;
import com.allmodulelib.InterfaceLib.MOutstandingCallback;
import com.galdetor.Beans.listview_data;
import com.galdetor.CrashingReport.ExceptionHandler;
import com.galdetor.Interfaces.clearControl;
import com.galdetor.R;
import com.galdetor.adapter.ListviewAdapter;
import com.crashlytics.android.Crashlytics;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;

import java.util.ArrayList;

public class ReportList extends BaseActivity implements clearControl {

    /**
     * Entries bound to the list. Their set and order depend on the member level chosen in
     * onCreate, so code that needs a given entry should find it by its title, not its index.
     */
    listview_data Reportlist[];
    /**
     * Shared by every click branch and callback; each one assigns a fresh Intent here just before
     * starting it, so the field holds the most recent launch.
     */
    Intent i;
    ListView lv;
    AlertDialog dialog;
    /**
     * Filled by GetList when the member-list entry is tapped; a null or empty result keeps
     * MemberList from opening.
     */
    ArrayList<MemebrListGeSe> memberArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.allmodulelib.R.layout.reportlist);

        // The crash handler is installed once: if an ExceptionHandler is already the default, it
        // is kept and not replaced.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getColor(com.allmodulelib.R.color
                .statusBarColor)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources
                ().getString(R.string.txt_reports) + "</font>"));

        lv = findViewById(com.allmodulelib.R.id.list_report);
        memberArray = new ArrayList<>();

        String strreport1 = getResources().getString(R.string.lbl_myledger);
        String strreport2 = getResources().getString(R.string.lbl_memberledger);
        String strreport3 = getResources().getString(R.string.topuprcv);
        String strreport4 = getResources().getString(R.string.topuplist);
        String strreport10 = getResources().getString(R.string.lbl_memberlst);
        String strreport5 = getResources().getString(R.string.trnreport);
        String strreport7 = getResources().getString(R.string.ministatement);
        String strreport8 = getResources().getString(R.string.moutstanding);
        String strreport9 = getResources().getString(R.string.discount_matrix);
        String strreport11 = getResources().getString(R.string.lbl_memberdiscledger);
        String strreport13 = getResources().getString(R.string.settlement_report);
        String strreport14 = getResources().getString(com.allmodulelib.R.string.merge_p2tUPI_upi_report);
        String strreport15 = getResources().getString(com.allmodulelib.R.string.mtransfer_report);

        try {
            // Both strings must be non-empty before either is parsed, so an empty value leaves
            // Constants.membertype and Constants.rtlevel at their earlier values. If the type
            // parses but the level does not, membertype is updated while rtlevel keeps its old
            // value, and the exception is only logged.
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                // These values are set before the list is chosen below and before
                // onCreateOptionsMenu reads them, so both use the same comparison.
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        // Entries are chosen by comparing the two levels. With rtlevel 4, a membertype of 4 or 5
        // gets the first list of nine entries, membertype 3 gets the second, and a lower value
        // such as 2 falls to the last branch.
        if (Constants.membertype >= Constants.rtlevel) {
            Reportlist = new listview_data[]{
                    new listview_data(R.drawable.trnreport, strreport5),
                    new listview_data(R.drawable.ministatement, strreport7),
                    new listview_data(R.drawable.mlist, strreport3),
                    new listview_data(R.drawable.myledger, strreport1),
                    new listview_data(R.drawable.discount, strreport9),
                    new listview_data(R.drawable.myledger, strreport11),
                    new listview_data(com.allmodulelib.R.drawable.reports, strreport13),
                    new listview_data(com.allmodulelib.R.drawable.moneytransfer, strreport15),
                    new listview_data(com.allmodulelib.R.drawable.ic_scan_pay, strreport14)
            };
        } else if (Constants.membertype == (Constants.rtlevel - 1)) {
            // At one below rtlevel, member-facing entries such as member ledger, member list,
            // outstanding and top-up list are included, while mini statement, settlement and the
            // scan-and-pay report are left out.
            Reportlist = new listview_data[]{
                    new listview_data(R.drawable.trnreport, strreport5),
                    new listview_data(R.drawable.myledger, strreport1),
                    new listview_data(R.drawable.topuprecive, strreport3),
                    new listview_data(R.drawable.myledger, strreport2),
                    new listview_data(R.drawable.mlist, strreport10),
                    new listview_data(R.drawable.moutstanding, strreport8),
                    new listview_data(R.drawable.topuprecive, strreport4),
                    new listview_data(R.drawable.discount, strreport9),
                    new listview_data(R.drawable.myledger, strreport11),
                    new listview_data(com.allmodulelib.R.drawable.moneytransfer, strreport15)
            };
        } else {
            Reportlist = new listview_data[]{
                    new listview_data(R.drawable.trnreport, strreport5),
                    new listview_data(R.drawable.myledger, strreport1),
                    new listview_data(R.drawable.topuprecive, strreport3),
                    new listview_data(R.drawable.myledger, strreport2),
                    new listview_data(R.drawable.mlist, strreport10),
                    new listview_data(R.drawable.moutstanding, strreport8),
                    new listview_data(R.drawable.topuprecive, strreport4),
                    new listview_data(R.drawable.discount, strreport9),
                    new listview_data(R.drawable.myledger, strreport11),
                    new listview_data(com.allmodulelib.R.drawable.moneytransfer, strreport15)
            };
        }

        // ListviewAdapter draws each entry with listview_item_row; the click handler depends on
        // that row holding the txtTitle view.
        ListviewAdapter adapter = new ListviewAdapter(this, R.layout.listview_item_row, Reportlist);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener((new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatch uses the visible title text rather than the position, so one handler
                // serves all three lists even though the same entry sits at a different position
                // in each.
                TextView txtTitle = view.findViewById(R.id.txtTitle);

                String strMessage = txtTitle.getText().toString();

                // Branches that call finish() remove this screen from the back stack. The
                // scan-and-pay, money transfer and discount matrix branches do not, so Back
                // returns here from them.
                if (strMessage.equals(getResources().getString(R.string.lbl_myledger))) {

                    Log.d("in ledger ", strMessage);
                    i = new Intent(ReportList.this, MyLedger.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();
                }

                if (strMessage.equals(getResources().getString(R.string.lbl_memberledger))) {

                    i = new Intent(ReportList.this, MemberLedger.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();

                }

                if (strMessage.equals(getResources().getString(R.string.lbl_memberdiscledger))) {

                    i = new Intent(ReportList.this, MemberDiscLedgerReportInput.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();

                }
                // The UPI report input gets its wallet type "0" and its action bar title as intent
                // extras.
                if (strMessage.equals(getResources().getString(com.allmodulelib.R.string.merge_p2tUPI_upi_report))) {
                    i = new Intent(ReportList.this, DMRUPIReportInput.class);
                    i.putExtra("SPTP", "0");
                    i.putExtra("title", strMessage);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                }
                // Mini statement first fetches the last recharges. LastRecharge opens only when
                // the callback sees status code "0"; otherwise the server message held in
                // ResponseString is shown.
                if (strMessage.equals(getResources().getString(R.string.ministatement))) {
                    try {
                        if (BasePage.isInternetConnected(ReportList.this)) {
                            AsynctaskLastRecharge taskLastRecharge = new AsynctaskLastRecharge(ReportList.this, new LastRechargeCallback() {
                                @Override
                                public void run(ArrayList<LastRechargeGeSe> lastRechargeGeSeArrayList) {
                                    if (ResponseString.getStcode().equals("0")) {
                                        i = new Intent(ReportList.this, LastRecharge.class);
                                        i.putExtra("returnPage", "report");
                                        startActivity(i);
                                        overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                                        finish();
                                    } else {
                                        BasePage.toastValidationMessage(ReportList.this, ResponseString.getStmsg(), com.allmodulelib.R.drawable.error);
                                    }
                                }
                            }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE");
                            // Hands the task the "GetLastRecharge" name. The outcome is handled
                            // only in the callback above, so nothing after this line depends on
                            // it.
                            taskLastRecharge.onPreExecute("GetLastRecharge");

                        } else {
                            BasePage.toastValidationMessage(ReportList.this, getResources().getString(com.allmodulelib.R.string.checkinternet), com.allmodulelib.R.drawable.error);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ReportList.this));
                    }
                }

                if (strMessage.equals(getResources().getString(R.string.trnreport))) {

                    i = new Intent(ReportList.this, TransactionReportInput.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();

                }

                if (strMessage.equals(getResources().getString(com.allmodulelib.R.string.mtransfer_report))) {

                    // This report gets its wallet type through the shared Constants.SPTP, set here
                    // before the start, rather than through an intent extra.
                    Constants.SPTP = "0";
                    i = new Intent(ReportList.this, DMRCMNMTReport.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                }

                if (strMessage.equals(getResources().getString(R.string.lbl_memberlst))) {
                    // MemberList opens only when GetList returns at least one member; a null or
                    // empty result shows the not-found message instead.
                    memberArray = GetList();

                    if (memberArray != null && memberArray.size() > 0) {

                        i = new Intent(ReportList.this, MemberList.class);
                        startActivity(i);
                        overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                        finish();
                    } else {
                        BasePage.toastValidationMessage(ReportList.this, getResources().getString(R.string.membernotfound),
                                com.allmodulelib.R.drawable.error);
                    }

                }

                if (strMessage.equals(getResources().getString(R.string.discount_matrix))) {
                    // A member whose stored mobile number equals this fixed value gets a message
                    // instead of the matrix.
                    if (ResponseString.getMobno().equals("9999999999")) {
                        BasePage.toastValidationMessage(ReportList.this, "Discount Not Found", com.allmodulelib.R.drawable.error);
                    } else {


                        i = new Intent(ReportList.this, DiscountMatrix.class);
                        // Started for a result with request code 20, which onActivityResult
                        // checks; this screen stays open underneath.
                        startActivityForResult(i, 20);
                        overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    }
                }
                if (strMessage.equals(getResources().getString(R.string.topuprcv))) {

                    i = new Intent(ReportList.this, TopupReceiveList.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();

                }

                if (strMessage.equals(getResources().getString(R.string.settlement_report))) {


                    i = new Intent(ReportList.this, AEPSSettlementReport.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();

                }

                if (strMessage.equals(getResources().getString(R.string.topuplist))) {

                    i = new Intent(ReportList.this, TopupList.class);
                    startActivity(i);
                    overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                    finish();
                }

                if (strMessage.equals(getResources().getString(R.string.moutstanding))) {

                    try {
                        // When the DMR value is 2, the user first picks between the two wallets
                        // through walletSelection. Any other value requests the outstanding report
                        // for wallet type 1 at once.
                        if (ResponseString.getDMR() == 2) {

                            final CharSequence[] items = {"Regular Wallet", "DMR Wallet"};
                            walletSelection(ReportList.this, items);

                        } else {
                            webServiceCalling(ReportList.this, 1);
                        }

                    } catch (Exception e) {
                        // A failure while choosing or starting the request is logged and leaves
                        // this screen as it is.
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                }

                if (strMessage.equals(getResources().getString(R.string.offlineservices))) {

                    try {
                        i = new Intent(ReportList.this, OSerRptInput.class);
                        startActivity(i);
                        overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.toastValidationMessage(ReportList.this, getResources().getString(com.allmodulelib.R.string.error_occured), com.allmodulelib.R.drawable.error);
                    }
                }
                if (strMessage.equals(getResources().getString(R.string.prod_ord_status))) {

                    if (ResponseString.getMobno().equals("9999999999")) {
                        BasePage.toastValidationMessage(ReportList.this, "No Products Found", com.allmodulelib.R.drawable.error);
                    }

                }
            }
        }));
    }

    /**
     * <h1>webServiceCalling</h1>
     * <p>
     * Loads the member outstanding list through AsynctaskMemberOutstanding
     * and opens MemberOutstanding on success.
     *
     * @param context: the calling activity
     * @param sptp:    the selected wallet type passed to the request
     **/
    private void webServiceCalling(final ReportList context, int sptp) {
        // Without a connection no request is made, and only the check-internet message is shown.
        if (isInternetConnected(context)) {
            // The task gets an empty string, the wallet type and the listed names. Its callback
            // opens MemberOutstanding and closes this screen when ResponseString reports status
            // code "0"; otherwise it shows the server message.
            AsynctaskMemberOutstanding task = new AsynctaskMemberOutstanding(context,
                    new MOutstandingCallback() {
                        @Override
                        public void run(ArrayList<MOutstandingGeSe> alResult) {
                            if (ResponseString.getStcode().equals("0")) {
                                i = new Intent(context, MemberOutstanding.class);
                                startActivity(i);
                                overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                                finish();
                            } else {
                                BasePage.toastValidationMessage(context, ResponseString.getStmsg(), com
                                        .allmodulelib.R.drawable.error);
                            }
                        }
                    }, "", sptp, "MEMBERID", "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING");
            // As with the mini statement request, the result is handled only in the callback.
            task.onPreExecute("GetMemberOutstanding");
        } else {
            BasePage.toastValidationMessage(context, getResources().getString(com.allmodulelib.R.string.checkinternet), com
                    .allmodulelib.R.drawable.error);
        }
    }

    /**
     * Back first closes an open navigation drawer and stops there. Otherwise this activity
     * finishes and HomePage starts with CLEAR_TOP, so an existing HomePage in the task is brought
     * forward and the activities above it are cleared.
     */
    public void onBackPressed() {

        if (null != fullLayout && fullLayout.isDrawerOpen(Gravity.START)) {
            fullLayout.closeDrawer(Gravity.START);
            return;
        }

        super.onBackPressed();
        Intent homeIntent = new Intent(ReportList.this, HomePage.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);

    }

    /**
     * This screen has no input controls to reset, so the clearControl hook does nothing.
     */
    @Override
    public void onClearControl() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        final MenuInflater menuInflater = getMenuInflater();
        // Uses the same level test as the first entry list: members at or above rtlevel get
        // menu_rt, and others get the sign-out menu.
        if (Constants.membertype >= Constants.rtlevel) {
            menuInflater.inflate(com.allmodulelib.R.menu.menu_rt, menu);
        } else {
            menuInflater.inflate(com.allmodulelib.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selection returns true as handled, including items that match neither ID.
        if (item.getItemId() == R.id.action_signout) {
            logout(ReportList.this);
        } else if (item.getItemId() == com.allmodulelib.R.id.action_recharge_status) {
            lastRechargeStatus(ReportList.this);
        }
        return true;

    }

    /**
     * Runs the outstanding request for the given wallet type. Exceptions are logged here and do
     * not reach the crash handler.
     */
    @Override
    public void selectCall(int sptp) {
        try {
            webServiceCalling(this, sptp);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the matrix comes back cancelled, the message left in ResponseString is shown.
        if (requestCode == 20 && resultCode == RESULT_CANCELED) {
            BasePage.toastValidationMessage(ReportList.this, ResponseString.getStmsg(), com.allmodulelib.R.drawable.error);
        }
    }
}
