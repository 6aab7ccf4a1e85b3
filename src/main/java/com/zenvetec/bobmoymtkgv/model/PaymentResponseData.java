package com.zenvetec.bobmoymtkgv.model;

/** One row of a history list: a withdraw request, a wallet entry or a notification. */
public class PaymentResponseData {
    /**
     * All fields are kept as the strings that were sent. Nothing here parses the amount or the
     * date.
     */
    String remark, date, time, amount, type, status, mode;

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMode() {
        return mode;
    }
}
