package com.zenvetec.bobmoymtkgv.model;

/** Body of a request to the server, such as a withdraw request. */
public class MembershipSendData {
    /**
     * Gson sends these field names as JSON keys. With default Gson, null fields are left out of
     * the body.
     */
    String token, username, amount, mode, remark, subdomain, type;

    public MembershipSendData(String token, String username, String amount, String mode, String remark, String subdomain, String type) {
        this.token = token;
        this.username = username;
        this.amount = amount;
        this.mode = mode;
        this.remark = remark;
        this.subdomain = subdomain;
        this.type = type;
    }
}
