package com.galdetor.dashboard;

import com.galdetor.Beans.ScanPayReportGeSe;

import java.util.ArrayList;

/**
 * Holds the scan-and-pay records that ScanQRPayReport lists; what loads them lies beyond this
 * app's files.
 */
public class ScanQRPayReportInput extends BaseActivity {

    public static ArrayList<ScanPayReportGeSe> scanArray = new ArrayList<>();
}
