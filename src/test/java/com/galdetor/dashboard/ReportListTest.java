/*
 * Tests ReportList under Robolectric with the stub service and the retailer session from
 * AppTestBase.login. Each test sets the member type before building the screen, since the rows
 * depend on it, then taps rows by title and checks which screen starts, with what extras, or which
 * toast or dialog appears. Rows that first load data from the stub are waited for with idleUntil,
 * and the list screens they open are built only after that data has arrived.
 */
package com.galdetor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.allmodulelib.AsyncLib.AsynctaskMemberList;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.galdetor.AppTestBase;
import com.galdetor.Beans.ScanPayReportGeSe;
import com.galdetor.Beans.listview_data;
import com.galdetor.R;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportListTest extends AppTestBase {

    /**
     * The rows, in order, that member types 4 and 3 both get.
     */
    private static final List<String> BELOW_RETAILER = Arrays.asList("Transaction Report", "My Ledger", "Topup Received", "Member Ledger",
            "Member List", "Member Outstanding", "Topup List", "Discount Matrix", "Member Discount Ledger", "Money Transfer Report");

    /**
     * The member type is set before setup, as the rows are built when the screen is created.
     */
    private static ReportList start(String memberType) {
        ResponseString.setMemberType(memberType);
        return Robolectric.buildActivity(ReportList.class).setup().get();
    }

    private static ListView rows(ReportList reports) {
        return reports.findViewById(com.allmodulelib.R.id.list_report);
    }

    /**
     * Reads the title of each listview_data item in list order, so indexOf gives a row's position.
     */
    private static List<String> titles(ReportList reports) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(reports).getCount(); i++) {
            titles.add(((listview_data) rows(reports).getItemAtPosition(i)).title);
        }
        return titles;
    }

    private static void tap(ReportList reports, String title) {
        int position = titles(reports).indexOf(title);
        if (position < 0) {
            fail("no row " + title);
        }
        // performItemClick goes through the ListView, so the screen's own item listener runs as on
        // a real tap.
        rows(reports).performItemClick(rows(reports).getAdapter().getView(position, null, rows(reports)), position, position);
    }

    /**
     * Rows that load data first start their screen only when the answer arrives, so this waits for
     * the intent before taking it.
     */
    private static Intent nextIntent(Activity activity) throws Exception {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsMenuAndBackByLevel() {
        ReportList reports = start("5");
        // A retailer (type 5) gets nine rows in this order.
        assertEquals(Arrays.asList("Transaction Report", "Mini Statement", "Topup Received", "My Ledger", "Discount Matrix",
                "Member Discount Ledger", "Settlement Report", "Money Transfer Report", "UPI Report"), titles(reports));
        assertEquals(R.drawable.trnreport, ((listview_data) rows(reports).getItemAtPosition(0)).icon);
        assertEquals("Mini Statement", ((TextView) rows(reports).getAdapter().getView(1, null, rows(reports)).findViewById(R.id.txtTitle)).getText());
        Menu menu = new RoboMenu(reports);
        reports.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        reports.onBackPressed();
        assertTrue(reports.isFinishing());
        // Back finishes ReportList and starts HomePage.
        assertEquals(HomePage.class.getName(), started(reports));

        assertEquals(BELOW_RETAILER, titles(start("4")));
        assertEquals(BELOW_RETAILER, titles(start("3")));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // Each route is member type, row title and expected screen; the title is the failure
        // message, so a failed row names itself.
        String[][] routes = {{"5", "My Ledger", MyLedger.class.getName()}, {"5", "Member Discount Ledger", MemberDiscLedgerReportInput.class.getName()},
                {"5", "Transaction Report", TransactionReportInput.class.getName()}, {"5", "Topup Received", TopupReceiveList.class.getName()},
                {"5", "Settlement Report", AEPSSettlementReport.class.getName()}, {"4", "Member Ledger", MemberLedger.class.getName()},
                {"4", "Topup List", TopupList.class.getName()}};
        for (String[] route : routes) {
            ReportList reports = start(route[0]);
            tap(reports, route[1]);
            assertEquals(route[1], route[2], started(reports));
        }
        ReportList reports = start("5");
        tap(reports, "UPI Report");
        // UPI Report opens its screen with SPTP "0" and its title as extras.
        Intent upi = shadowOf(reports).getNextStartedActivity();
        assertEquals(DMRUPIReportInput.class.getName(), upi.getComponent().getClassName());
        assertEquals("0", upi.getStringExtra("SPTP"));
        assertEquals("UPI Report", upi.getStringExtra("title"));
        // Money Transfer Report sets Constants.SPTP back to "0", so it is set to "1" first to see
        // the change.
        Constants.SPTP = "1";
        tap(reports, "Money Transfer Report");
        assertEquals(DMRCMNMTReport.class.getName(), started(reports));
        assertEquals("0", Constants.SPTP);

        tap(reports, "Discount Matrix");
        ShadowActivity.IntentForResult matrix = shadowOf(reports).getNextStartedActivityForResult();
        assertEquals(DiscountMatrix.class.getName(), matrix.intent.getComponent().getClassName());
        // Discount Matrix is opened for a result with request code 20; a cancelled result shows
        // the stored status message as a toast.
        assertEquals(20, matrix.requestCode);
        ResponseString.setStmsg("No discount is set");
        shadowOf(reports).receiveResult(matrix.intent, Activity.RESULT_CANCELED, null);
        assertEquals("No discount is set", ShadowToast.getTextOfLatestToast());
        // With this mobile number the same tap shows a "Discount Not Found" toast.
        ResponseString.setMobno("9999999999");
        tap(reports, "Discount Matrix");
        assertEquals("Discount Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniStatementListsLastRecharges() throws Exception {
        ReportList reports = start("5");
        tap(reports, "Mini Statement");
        Intent last = nextIntent(reports);
        assertEquals(LastRecharge.class.getName(), last.getComponent().getClassName());
        // The intent is passed on so LastRecharge sees the returnPage extra it was given; back
        // then leads to ReportList, which LastRecharge does only for returnPage "report".
        LastRecharge recharges = Robolectric.buildActivity(LastRecharge.class, last).setup().get();
        assertEquals(2, list(recharges).getCount());
        // Each row shows a record's text; the first must hold TRNNO=5001.
        assertTrue(list(recharges).getItemAtPosition(0).toString().contains("TRNNO=5001"));
        recharges.onBackPressed();
        assertEquals(ReportList.class.getName(), started(recharges));

        ResponseString.setSmspwd("0000");
        tap(reports, "Mini Statement");
        idleUntil(() -> BAD_LOGIN.equals(ShadowToast.getTextOfLatestToast()));
        // With no network the toast comes at once, so this check needs no waiting.
        shadowOf((ConnectivityManager) reports.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(reports, "Mini Statement");
        assertEquals(reports.getString(com.allmodulelib.R.string.checkinternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberListOpensWhenMembersAreLoaded() throws Exception {
        // An empty member list makes the row show the not-found toast rather than open MemberList.
        AsynctaskMemberList.memberList = new ArrayList<>();
        ReportList reports = start("4");
        tap(reports, "Member List");
        assertEquals(reports.getString(R.string.membernotfound), ShadowToast.getTextOfLatestToast());

        // A HomePage start at member type 4 loads the stub's two members into the shared list that
        // MemberList shows.
        Robolectric.buildActivity(HomePage.class).setup();
        idleUntil(() -> AsynctaskMemberList.memberList.size() == 2);
        tap(reports, "Member List");
        assertEquals(MemberList.class.getName(), started(reports));
        MemberList members = Robolectric.buildActivity(MemberList.class).setup().get();
        assertEquals(2, list(members).getCount());
        assertTrue(list(members).getItemAtPosition(1).toString().contains("MEMBERNAME=Nisha Shah"));
    }

    @Test
    public void memberOutstandingByWallet() throws Exception {
        ReportList reports = start("4");
        tap(reports, "Member Outstanding");
        assertEquals(MemberOutstanding.class.getName(), nextIntent(reports).getComponent().getClassName());
        MemberOutstanding regular = Robolectric.buildActivity(MemberOutstanding.class).setup().get();
        // With DMR 1 the row opens the outstanding screen directly, which shows one entry for Shiv
        // Mobile.
        assertEquals(1, list(regular).getCount());
        assertTrue(list(regular).getItemAtPosition(0).toString().contains("FIRMNAME=Shiv Mobile"));

        // DMR 2 makes the row ask for a wallet first; choosing "DMR Wallet", the second item,
        // loads a different list headed by Om Telecom.
        ResponseString.setDMR(2);
        tap(reports, "Member Outstanding");
        AlertDialog wallets = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("DMR Wallet", wallets.getListView().getAdapter().getItem(1).toString());
        shadowOf(wallets.getListView()).performItemClick(1);
        nextIntent(reports);
        assertTrue(list(Robolectric.buildActivity(MemberOutstanding.class).setup().get()).getItemAtPosition(0).toString().contains("FIRMNAME=Om Telecom"));

        ResponseString.setSmspwd("0000");
        // selectCall(1) with a rejected password gives the BAD_LOGIN toast.
        reports.selectCall(1);
        idleUntil(() -> BAD_LOGIN.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanPayReportListsRecords() {
        // Fills the static list that ScanQRPayReport shows, before the screen starts.
        ScanQRPayReportInput.scanArray = new ArrayList<>(Arrays.asList(new ScanPayReportGeSe("QR101", "16/12/2026", "250.00", "Success"),
                new ScanPayReportGeSe("QR102", "17/12/2026", "75.50", "Pending")));
        ScanQRPayReport report = Robolectric.buildActivity(ScanQRPayReport.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanQRPayReport.class).putExtra("title", "Scan & Pay Report")).setup().get();
        // The title extra becomes the action bar title.
        assertEquals("Scan & Pay Report", report.getSupportActionBar().getTitle().toString());
        RecyclerView rows = report.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // A row's text is four labelled lines in the order ID, date, amount, status.
        assertEquals("Transaction ID: QR102\nDate: 17/12/2026\nAmount: 75.50\nStatus: Pending",
                ((TextView) rows.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }
}
