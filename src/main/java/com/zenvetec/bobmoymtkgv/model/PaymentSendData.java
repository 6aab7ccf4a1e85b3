package com.zenvetec.bobmoymtkgv.model;

/** Body of a list request to the server; type names the list (or the market type). */
public class PaymentSendData {
    /**
     * Used for both dashboard and history. Unused fields are sent as empty strings rather than
     * left out.
     */
    String token, username, amount, mode, remark, subdomain, date, type;

    public PaymentSendData(String token, String username, String amount, String mode, String remark, String subdomain, String date, String type) {
        this.token = token;
        this.username = username;
        this.amount = amount;
        this.mode = mode;
        this.remark = remark;
        this.subdomain = subdomain;
        this.date = date;
        this.type = type;
    }
}
