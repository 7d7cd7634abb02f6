/*
 * Turns one report record into a card's text: the constructor pairs each value with a display
 * label in a fixed order, and getText prints only the pairs that have a value.
 */
package com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass;

/**
 * A report card: the record's fields, each with its label.
 */
public class CardItem {

    /**
     * Each entry is {label, value}; the order here is the order of lines on the card.
     */
    final String[][] fields;

    public CardItem(String transactionID, String transactionDate, String customerName, String recipientName, String bankName,
                    String accountNo, String transactionFee, String channel, String status, String remarks, String amount,
                    String bankRefNo, String customerMobileNo, String recipientMobileNo, long recipientNo, String bBankRefNo,
                    String bTrnID, String batchAmount, String batchNo, String stMsg, String rtName, String rtCode) {
        // The "Status" line shows stMsg and "Status Code" shows status; recipientNo is turned into
        // text here, so its value is never null.
        fields = new String[][]{
                {"Transaction ID", transactionID}, {"Date", transactionDate}, {"Status", stMsg}, {"Amount", amount},
                {"Fee", transactionFee}, {"Customer", customerName}, {"Customer Mobile", customerMobileNo},
                {"Recipient", recipientName}, {"Recipient Mobile", recipientMobileNo}, {"Recipient No", String.valueOf(recipientNo)},
                {"Bank", bankName}, {"Account No", accountNo}, {"Bank Ref No", bankRefNo}, {"Channel", channel},
                {"Status Code", status}, {"Remarks", remarks}, {"Batch Txn ID", bTrnID}, {"Batch Bank Ref No", bBankRefNo},
                {"Batch Amount", batchAmount}, {"Batch No", batchNo}, {"Retailer", rtName}, {"Retailer Code", rtCode}};
    }

    /**
     * The fields that have a value, a "label: value" line each.
     */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (String[] field : fields) {
            if (field[1] != null) {
                text.append(field[0]).append(": ").append(field[1]).append('\n');
            }
        }
        // trim drops the last newline; e.g. with only transactionID "T1" and amount "10" set and
        // recipientNo 0, the text is "Transaction ID: T1\nAmount: 10\nRecipient No: 0".
        return text.toString().trim();
    }
}
