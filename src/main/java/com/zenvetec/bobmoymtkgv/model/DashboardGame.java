/*
 * One market of the dashboard reply; Gson fills each field from the JSON key of the same name, so
 * renaming a field stops it being filled.
 */
package com.zenvetec.bobmoymtkgv.model;

import java.util.ArrayList;

/** One market: its times, result, status ("0" is a holiday) and chart. */
public class DashboardGame {
    String game_name, result, market_status, open_time, close_time, time1, time2;
    /**
     * Its rows implement Serializable, so the list can travel as an intent extra to the chart
     * screen.
     */
    ArrayList<DashboardGameResult> chart;

    public String getGame_name() {
        return game_name;
    }

    public String getResult() {
        return result;
    }

    public String getMarket_status() {
        return market_status;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public ArrayList<DashboardGameResult> getChart() {
        return chart;
    }
}
