/*
 * Lets the user pick a date range, a status and optional sender and recipient mobile numbers, then
 * fetches matching money-transfer records from a SOAP service and shows them as swipeable cards
 * with a total amount. onCreate seeds the range with the current day and wires the date field to a
 * range picker; onDateSet writes the chosen range into static date fields that getReports reads
 * later. Choosing the submit menu item calls getReports, which checks the input and posts the
 * request. Its asynchronous listener then parses the JSON reply into report beans, builds the card
 * adapter and sets the total text.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allmodulelib.BasePage;
import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNReportGeSe;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.CardItem;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.ShadowTransformer;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own range-picker listener, so the chosen range arrives in onDateSet of this
 * activity.
 */
public class DMRCMNMTReport extends DMRCMNBasePage implements DatePickerDialog.OnDateSetListener {


    /**
     * Order matters: getReports sends the selected index minus one as the status code.
     */
    String[] mtStatus = {"All Status", "Pending", "Success", "Failed", "Refund", "Hold"};
    TextView tvTotal, txtFromDate;
    Spinner sp_status;
    /**
     * These are static, so the chosen range is shared by every instance of this activity and
     * outlives a recreated one in the same process. Months are held 1-based, because onCreate and
     * onDateSet both add one to the 0-based values they receive.
     */
    private static int fromyear, frommonth, fromday, toyear, tomonth, today;
    private EditText editSenderMob, editRecepientMob;
    /**
     * Captured once in onCreate and never updated, so the picker always opens at the day the
     * screen was created, not at the last chosen range.
     */
    Calendar cal;
    String currentdate;

    private ViewPager mViewPager;

    private DMRCMNReportAdapter mCardAdapter;

    private ShadowTransformer mCardShadowTransformer;
    /**
     * Sum of the parsed AMT values of the latest reply; it is reset before each parse so totals
     * don't build up across submits.
     */
    private double totalAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmn_mtreportinput);
        txtFromDate = findViewById(R.id.fromDate);
        sp_status = findViewById(R.id.mtStatus);
        editRecepientMob = findViewById(R.id.recepientMob);
        editSenderMob = findViewById(R.id.senderMob);
        tvTotal = findViewById(R.id.tv_total);
        mViewPager = findViewById(R.id.viewPager);
        cal = Calendar.getInstance();

        // Calendar.MONTH is 0-based, so a value of 2 is stored as 3 to match the day/month/year
        // text the service receives.
        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DATE);
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;
        // Day, month and year are not zero-padded, so day 5 of month 3 shows as 5/3 followed by
        // the year on each side of the dash. onDateSet rebuilds the same format.
        currentdate = fromday + "/" + frommonth + "/" + fromyear + " - " +
                today + "/" + tomonth + "/" + toyear;
        txtFromDate.setText(currentdate);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(DMRCMNMTReport.this, R.layout.dmrcmn_report_status_row, mtStatus);
        sp_status.setAdapter(arrayAdapter);
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the raw 0-based month from cal, which matches onDateSet adding
                // one to what it returns.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(DMRCMNMTReport.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                // This tag must match the one onResume looks up to reattach the listener.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ntdmt_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the submit item starts a query, yet every item, handled or not, is reported as
        // consumed by returning true.
        if (id == R.id.action_submit) {
            getReports();
        }

        return true;
    }

    /**
     * Checks the optional mobile numbers, then the date range, then connectivity, and returns
     * before any request if one fails. It then posts the report query. Results are handled in the
     * listener, so this method returns before any card is shown.
     */
    private void getReports() {
        String strFromDate = fromday + "/" + frommonth + "/" + fromyear;
        String strToDate = today + "/" + tomonth + "/" + toyear;
        // Index 0 (All Status) yields -1, Pending 0 and so on up to Hold 4; the value is placed as
        // is in the ST element.
        int statusPos = sp_status.getSelectedItemPosition() - 1;
        String senderMobile = editSenderMob.getText().toString();
        String recepientMobile = editRecepientMob.getText().toString();
        // Both mobile fields are optional. A non-empty value is checked only for a length of
        // exactly 10 characters, not for digits, and the first failing field stops the request.
        if (!(senderMobile.isEmpty())) {
            if (senderMobile.length() != 10) {
                DMRCMNMTReport.this.showErrorDialog(DMRCMNMTReport.this, "Please Enter 10 Digit Sender Mobile No");
                return;
            }
        }
        if (!(recepientMobile.isEmpty())) {
            if (recepientMobile.length() != 10) {
                DMRCMNMTReport.this.showErrorDialog(DMRCMNMTReport.this, "Please Enter 10 Digit Recepient Mobile No");
                return;
            }
        }
        BasePage basePage = new BasePage();
        // The last argument selects the kind of check. When it returns false, this method does
        // nothing further itself.
        if (basePage.validateDate(DMRCMNMTReport.this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
            try {
                // Offline, the error dialog is shown and no progress dialog or request is started.
                if (!BasePage.isInternetConnected(DMRCMNMTReport.this)) {
                    new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.checkinternet));
                    return;
                }
                // Filled inside the response listener, which captures it; that is why it is
                // declared final.
                final ArrayList<DMRCMNReportGeSe> array_Details = new ArrayList<DMRCMNReportGeSe>();

                // TRNID and ACNO are always sent empty. The login mobile number and SMS password
                // come from ResponseString, and the range is sent as unpadded day/month/year text.
                String sXML = "<MRREQ><REQTYPE>DMRTRP</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                        "<FDT>" + strFromDate + "</FDT><TDT>" + strToDate + "</TDT><ST>" + statusPos + "</ST><SMN>" + senderMobile + "</SMN><RMN>" + recepientMobile +
                        "</RMN><TRNID></TRNID><ACNO></ACNO>" +
                        "<SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";

                // Wraps the XML for the named operation; the same name is used as the request tag.
                final String sRequest = new BasePage().soapRequestdata(sXML, "DMRCMN_TransactionReport");
                // Shown before posting. The listener closes it on success, on a non-zero status,
                // on an unreadable or empty reply and on a network error.
                BasePage.showProgressDialog(this);

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(sRequest.getBytes())
                        .setTag("DMRCMN_TransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // An empty response body closes the progress dialog and
                                // shows the common error, as an unreadable reply does.
                                if (!response.isEmpty()) {

                                    try {
                                        // The reply is cut from the first { to the last }
                                        // inclusive to pull the JSON out of the surrounding SOAP
                                        // text. If there is no {, indexOf gives -1, substring
                                        // throws and the catch below shows the common error.
                                        JSONObject jsObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");

                                        int status = jsObj.getInt("STCODE");
                                        // The progress dialog is closed here once STCODE has
                                        // been read; a reply that can't be read and a failed
                                        // request close it below.
                                        BasePage.closeProgressDialog();
                                        Log.d("ReportDebug", jsObj.toString());
                                        // A non-zero STCODE shows STMSG as the message text; only
                                        // zero is treated as a result.
                                        if (status != 0) {
                                            new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, jsObj.getString("STMSG"));

                                        } else {
                                            totalAmount = 0;
                                            // STMSG holds an array for several records and a single object for one
                                            if (jsObj.get("STMSG") instanceof JSONArray) {
                                                JSONArray jsonArray = jsObj.getJSONArray("STMSG");
                                                // Required keys are read with getString or getLong,
                                                // so one record missing any of them, or a
                                                // non-numeric RNO, throws and turns the whole report
                                                // into the common error.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    final DMRCMNReportGeSe gesemtreport = new DMRCMNReportGeSe();
                                                    gesemtreport.setTransactionID(jsonObject.getString("TID"));
                                                    gesemtreport.setTransactionDate(jsonObject.getString("TD"));
                                                    gesemtreport.setCustomerName(jsonObject.getString("CN"));
                                                    gesemtreport.setCustomerMobileNo(jsonObject.getString("CM"));
                                                    gesemtreport.setRecipientName(jsonObject.getString("RN"));
                                                    gesemtreport.setRecipientMobileNo(jsonObject.getString("RM"));
                                                    gesemtreport.setBankName(jsonObject.getString("BN"));
                                                    gesemtreport.setAccountNo(jsonObject.getString("AC"));
                                                    String amount = jsonObject.getString("AMT");
                                                    gesemtreport.setAmount(amount);
                                                    gesemtreport.setBankRefNo(jsonObject.getString("UTR"));
                                                    gesemtreport.setTransactionFee(jsonObject.getString("FEE"));
                                                    gesemtreport.setChannel(jsonObject.getString("CH"));
                                                    gesemtreport.setStatus(jsonObject.getString("STC"));
                                                    gesemtreport.setStMsg(jsonObject.getString("ST"));
                                                    gesemtreport.setRemarks(jsonObject.getString("REM"));
                                                    gesemtreport.setRecipientNo(jsonObject.getLong("RNO"));
                                                    // These keys are optional and set on the bean only
                                                    // when present; otherwise the bean keeps its own
                                                    // defaults.
                                                    if (jsonObject.has("RTC")) {
                                                        gesemtreport.setRtCode(jsonObject.getString("RTC"));
                                                    }
                                                    if (jsonObject.has("RTFN")) {
                                                        gesemtreport.setRtName(jsonObject.getString("RTFN"));
                                                    }
                                                    if (jsonObject.has("BTID"))
                                                        gesemtreport.setBTrnID(jsonObject.getString("BTID"));
                                                    if (jsonObject.has("BUTR"))
                                                        gesemtreport.setBBankRefNo(jsonObject.getString("BUTR"));
                                                    if (jsonObject.has("BAMT"))
                                                        gesemtreport.setBatchAmount(jsonObject.getString("BAMT"));
                                                    if (jsonObject.has("BNO"))
                                                        gesemtreport.setBatchNo(jsonObject.getString("BNO"));
                                                    array_Details.add(gesemtreport);
                                                    // An empty or non-numeric AMT is left out of the
                                                    // total, but the record is still listed. For
                                                    // example, amounts 100.50, abc and 200 sum to 300.5.
                                                    if (!amount.isEmpty()) {
                                                        try {
                                                            double dAmount = Double.parseDouble(amount);
                                                            totalAmount += dAmount;
                                                        } catch (NumberFormatException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } else if (jsObj.get("STMSG") instanceof JSONObject) {
                                                // Same mapping as the array branch, for a single
                                                // record; the two blocks must be changed together.
                                                JSONObject jsonObject = jsObj.getJSONObject("STMSG");
                                                final DMRCMNReportGeSe gesemtreport = new DMRCMNReportGeSe();
                                                gesemtreport.setTransactionID(jsonObject.getString("TID"));
                                                gesemtreport.setTransactionDate(jsonObject.getString("TD"));
                                                gesemtreport.setCustomerName(jsonObject.getString("CN"));
                                                gesemtreport.setCustomerMobileNo(jsonObject.getString("CM"));
                                                gesemtreport.setRecipientName(jsonObject.getString("RN"));
                                                gesemtreport.setRecipientMobileNo(jsonObject.getString("RM"));
                                                gesemtreport.setBankName(jsonObject.getString("BN"));
                                                gesemtreport.setAccountNo(jsonObject.getString("AC"));
                                                String amount = jsonObject.getString("AMT");
                                                gesemtreport.setAmount(amount);
                                                gesemtreport.setBankRefNo(jsonObject.getString("UTR"));
                                                gesemtreport.setTransactionFee(jsonObject.getString("FEE"));
                                                gesemtreport.setChannel(jsonObject.getString("CH"));
                                                gesemtreport.setStatus(jsonObject.getString("STC"));
                                                gesemtreport.setStMsg(jsonObject.getString("ST"));
                                                gesemtreport.setRemarks(jsonObject.getString("REM"));
                                                gesemtreport.setRecipientNo(jsonObject.getLong("RNO"));
                                                if (jsonObject.has("RTC")) {
                                                    gesemtreport.setRtCode(jsonObject.getString("RTC"));
                                                }
                                                if (jsonObject.has("RTFN")) {
                                                    gesemtreport.setRtName(jsonObject.getString("RTFN"));
                                                }
                                                if (jsonObject.has("BTID"))
                                                    gesemtreport.setBTrnID(jsonObject.getString("BTID"));
                                                if (jsonObject.has("BUTR"))
                                                    gesemtreport.setBBankRefNo(jsonObject.getString("BUTR"));
                                                if (jsonObject.has("BAMT"))
                                                    gesemtreport.setBatchAmount(jsonObject.getString("BAMT"));
                                                if (jsonObject.has("BNO"))
                                                    gesemtreport.setBatchNo(jsonObject.getString("BNO"));
                                                array_Details.add(gesemtreport);
                                                if (!amount.isEmpty()) {
                                                    try {
                                                        double dAmount = Double.parseDouble(amount);
                                                        totalAmount += dAmount;
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            // If STMSG was neither an array nor an object, the
                                            // list is empty here, so an empty pager is shown with
                                            // a zero total.
                                            mViewPager.setVisibility(View.VISIBLE);
                                            // A fresh adapter on each submit replaces the cards of
                                            // any earlier query instead of adding to them.
                                            mCardAdapter = new DMRCMNReportAdapter(DMRCMNMTReport.this);

                                            for (int i = 0; i < array_Details.size(); i++) {
                                                // Values go in the constructor's positional order,
                                                // which differs from the order they were read;
                                                // moving one here shifts every later card field.
                                                mCardAdapter.addCardItem(new CardItem(
                                                        array_Details.get(i).getTransactionID(),
                                                        array_Details.get(i).getTransactionDate(),
                                                        array_Details.get(i).getCustomerName(),
                                                        array_Details.get(i).getRecipientName(),
                                                        array_Details.get(i).getBankName(),
                                                        array_Details.get(i).getAccountNo(),
                                                        array_Details.get(i).getTransactionFee(),
                                                        array_Details.get(i).getChannel(),
                                                        array_Details.get(i).getStatus(),
                                                        array_Details.get(i).getRemarks(),
                                                        array_Details.get(i).getAmount(),
                                                        array_Details.get(i).getBankRefNo(),
                                                        array_Details.get(i).getCustomerMobileNo(),
                                                        array_Details.get(i).getRecipientMobileNo(),
                                                        array_Details.get(i).getRecipientNo(),
                                                        array_Details.get(i).getBBankRefNo(),
                                                        array_Details.get(i).getBTrnID(),
                                                        array_Details.get(i).getBatchAmount(),
                                                        array_Details.get(i).getBatchNo(),
                                                        array_Details.get(i).getStMsg(),
                                                        array_Details.get(i).getRtName(),
                                                        array_Details.get(i).getRtCode()
                                                ));
                                            }

                                            // Created after the adapter is filled, then installed
                                            // right after the adapter with the drawing order not
                                            // reversed.
                                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

                                            mViewPager.setAdapter(mCardAdapter);
                                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                            // Keeps three pages on each side of the current card
                                            // alive.
                                            mViewPager.setOffscreenPageLimit(3);
                                            // The empty case prints fixed two-decimal text, while
                                            // a non-empty total uses Double's default text, so
                                            // 300.5 shows as ₹300.5.
                                            if (array_Details.isEmpty()) {
                                                totalAmount = 0;
                                                tvTotal.setText("₹0.00");
                                            } else {
                                                tvTotal.setText("₹" + totalAmount);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any parse or mapping failure ends here, including one
                                        // after the dialog was already closed; closing it again is
                                        // harmless.
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.common_error));
                                    }
                                } else {
                                    BasePage.closeProgressDialog();
                                    new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.common_error));
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A network failure closes the progress dialog and shows the
                                // common error text, whatever the cause.
                                BasePage.closeProgressDialog();
                                new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.common_error));
                            }
                        });


            } catch (Exception ex) {
                // Only logged, so a failure while building or posting the request shows the user
                // no message.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A picker restored by the fragment manager after recreation is found by its tag and given
        // this activity as listener again, so its result still reaches onDateSet.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");

        if (dpd != null) dpd.setOnDateSetListener(this);
    }

    /**
     * Receives the start and end of the chosen range, each with a 0-based month.
     */
    @Override

    public void onDateSet(DatePickerDialog view, int fromyear, int frommonth, int fromday, int toyear, int tomonth, int today) {

        // The parameters shadow the static fields, so the assignments need class-qualified names.
        // One is added to each month to keep the 1-based rule getReports relies on.
        DMRCMNMTReport.fromday = fromday;
        DMRCMNMTReport.frommonth = frommonth + 1;
        DMRCMNMTReport.fromyear = fromyear;
        DMRCMNMTReport.today = today;
        DMRCMNMTReport.tomonth = tomonth + 1;
        DMRCMNMTReport.toyear = toyear;
        // Rebuilds the same unpadded text format that onCreate shows.
        String strDate = DMRCMNMTReport.fromday + "/" + DMRCMNMTReport.frommonth + "/" + DMRCMNMTReport.fromyear + " - " +
                DMRCMNMTReport.today + "/" + DMRCMNMTReport.tomonth + "/" + DMRCMNMTReport.toyear;
        txtFromDate.setText(strDate);
    }


}
