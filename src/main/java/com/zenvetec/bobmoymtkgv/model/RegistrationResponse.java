/*
 * Reply of the withdraw request, filled by Gson: a status flag and a message.
 */
package com.zenvetec.bobmoymtkgv.model;

public class RegistrationResponse {
    boolean status;
    String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
