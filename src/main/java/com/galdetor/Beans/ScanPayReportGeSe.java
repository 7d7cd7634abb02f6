/*
 * Holds one report row as four strings that are set once and only read afterwards.
 * ScanpayReportAdapter reads them to build each row's text.
 */
package com.galdetor.Beans;

/**
 * A scan-and-pay report record.
 */
public class ScanPayReportGeSe {

    private final String transactionID, transactionDate, amount, status;

    public ScanPayReportGeSe(String transactionID, String transactionDate, String amount, String status) {
        this.transactionID = transactionID;
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.status = status;
    }

    public String getTransactionID() { return transactionID; }

    public String getTransactionDate() { return transactionDate; }

    public String getAmount() { return amount; }

    public String getStatus() { return status; }
}
