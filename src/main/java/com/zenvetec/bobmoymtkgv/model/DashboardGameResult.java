package com.zenvetec.bobmoymtkgv.model;

import java.io.Serializable;

/** One chart row of a market: its date and the three parts of its result. */
public class DashboardGameResult implements Serializable {
    /**
     * Must stay Serializable, with serializable fields, because chart rows are passed as an intent
     * extra.
     */
    String date, one, two, three;

    public String getDate() {
        return date;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
