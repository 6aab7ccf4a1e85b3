/*
 * Reply of the history request, filled by Gson: a status flag and the listed rows.
 */
package com.zenvetec.bobmoymtkgv.model;

import java.util.List;

public class PaymentResponse {
    boolean status;
    List<PaymentResponseData> data;

    public boolean isStatus() {
        return status;
    }

    public List<PaymentResponseData> getData() {
        return data;
    }
}
