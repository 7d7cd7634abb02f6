package com.galdetor.dashboard;

/**
 * A report that ReportList opens; the report itself lies beyond this app's files.
 */
public class AEPSSettlementReport extends BaseActivity {
}
