/*
 * Robolectric tests of the DMRCMNMTReport screen. They cover its opening state, picking a date
 * range, submitting with status filters, the input checks that run before any request, and how
 * service failures are shown. Each test builds the activity with start and submits through the
 * options menu's submit item. Results are read from the ViewPager adapter's count and the total
 * TextView. Requests run on a background thread and answer on the main looper, so each wait goes
 * through idleUntil with a condition rather than one idle pass.
 */
package com.solritra.dmrcmnmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.galdetor.AppTestBase;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubService;

public class DMRCMNMTReportTest extends AppTestBase {

    /**
     * setup() creates, starts and resumes the activity, so its views and options menu exist before
     * a test clicks anything.
     */
    private static DMRCMNMTReport start() {
        return Robolectric.buildActivity(DMRCMNMTReport.class).setup().get();
    }

    /**
     * Gives -1 while the pager has no adapter, which is how the tests tell that no report answer
     * has been shown yet; an empty answer gives 0 instead.
     */
    private static int cards(DMRCMNMTReport report) {
        ViewPager pager = report.findViewById(R.id.viewPager);
        return pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
    }

    private static String total(DMRCMNMTReport report) {
        return ((TextView) report.findViewById(R.id.tv_total)).getText().toString();
    }

    // Submits the report and runs until its answer has changed the total
    private static void submit(DMRCMNMTReport report, String total) throws Exception {
        ((TextView) report.findViewById(R.id.tv_total)).setText("");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        // The total is cleared first so this wait can only end when the new answer arrives, even
        // when the expected total equals the one already shown.
        idleUntil(() -> total(report).equals(total));
    }

    @Test
    public void opensOnTodayAndPicksARange() {
        DMRCMNMTReport report = start();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based and nothing is zero-padded, so 5 March 2026 reads
        // "5/3/2026".
        String today = now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        TextView range = report.findViewById(R.id.fromDate);
        assertEquals(today + " - " + today, range.getText().toString());
        Spinner status = report.findViewById(R.id.mtStatus);
        assertEquals(6, status.getCount());
        assertEquals("All Status", status.getSelectedItem());
        assertEquals("", ((EditText) report.findViewById(R.id.senderMob)).getText().toString());
        assertEquals("", ((EditText) report.findViewById(R.id.recepientMob)).getText().toString());

        range.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ((DatePickerDialog) report.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        // The dialog's custom view holds one layout whose first and second children are the from
        // and to pickers; month 11 is December, so the range becomes 10 to 14 December 2026.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((DatePicker) pickers.getChildAt(0)).updateDate(2026, 11, 10);
        ((DatePicker) pickers.getChildAt(1)).updateDate(2026, 11, 14);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10/12/2026 - 14/12/2026", range.getText().toString());
    }

    @Test
    public void submitShowsCardsAndTotal() throws Exception {
        DMRCMNMTReport report = start();
        // Months are zero-based here too, so this sets 1 to 16 December 2026 without opening the
        // dialog.
        report.onDateSet(null, 2026, 11, 1, 2026, 11, 16);
        submit(report, "₹1750.5");
        assertEquals(3, cards(report));
        ViewPager pager = report.findViewById(R.id.viewPager);
        String card = ((TextView) pager.getAdapter().instantiateItem(pager, 0)).getText().toString();
        // Only the start is checked, because the card text goes on past the amount; the card shows
        // "1000.50" while the total for that transfer alone shows "₹1000.5".
        assertTrue(card, card.startsWith("Transaction ID: T9001\nDate: 10/12/2026\nStatus: Success\nAmount: 1000.50"));

        Spinner status = report.findViewById(R.id.mtStatus);
        status.setSelection(2);
        submit(report, "₹1000.5");
        assertEquals(1, cards(report));
        // No transfer has this status, and an empty answer shows the total with two decimals as
        // "₹0.00".
        status.setSelection(5);
        submit(report, "₹0.00");
        assertEquals(0, cards(report));

        // Adds a copy of the second transfer with a new ID and an amount that is not a number; it
        // passes the same filters, so a fourth card appears while the total stays 1750.5.
        status.setSelection(0);
        StubService.data.getJSONArray("transfers").put(new JSONObject(StubService.data.getJSONArray("transfers").getJSONObject(1).toString())
                .put("TID", "T9004").put("AMT", "n/a"));
        submit(report, "₹1750.5");
        assertEquals(4, cards(report));
    }

    @Test
    public void submitChecksMobilesAndRangeFirst() {
        DMRCMNMTReport report = start();
        int dialogs = ShadowDialog.getShownDialogs().size();
        EditText sender = report.findViewById(R.id.senderMob), recipient = report.findViewById(R.id.recepientMob);
        // Five digits fail the ten-digit check.
        sender.setText("98220");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        assertEquals("Please Enter 10 Digit Sender Mobile No", latestDialogMessage());
        sender.setText("");
        // Eleven digits fail it too.
        recipient.setText("98330000011");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        assertEquals("Please Enter 10 Digit Recepient Mobile No", latestDialogMessage());
        recipient.setText("");
        // The from date, 14 December, is after the to date, 10 December.
        report.onDateSet(null, 2026, 11, 14, 2026, 11, 10);
        shadowOf(report).clickMenuItem(R.id.action_submit);
        assertEquals("From date must not be after To date", ShadowToast.getTextOfLatestToast());
        // Exactly two new dialogs, the two mobile messages: the range error is a toast, and no
        // progress dialog opens because no request is sent.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void submitShowsServiceErrors() throws Exception {
        DMRCMNMTReport report = start();
        // A password that the test expects the service to reject, so the screen shows the login
        // error.
        ResponseString.setSmspwd("0000");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        idleUntil(() -> BAD_LOGIN.equals(latestDialogMessage()));

        // Each of the three URLs must end the same way: the progress dialog is shown, then
        // dismissed, and the common error is shown.
        for (String url : new String[]{serviceWithoutJson("<html>Service down</html>"), serviceWithoutJson(""), "http://127.0.0.1:1/"}) {
            CommonSettingGeSe.setURL(url);
            shadowOf(report).clickMenuItem(R.id.action_submit);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Waits until another dialog has replaced the progress dialog as the latest one.
            idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
            assertEquals(report.getString(R.string.common_error), latestDialogMessage());
            assertFalse(progress.isShowing());
        }
        // No submit in this test got a report, so the pager never received an adapter.
        assertEquals(-1, cards(report));
    }
}
