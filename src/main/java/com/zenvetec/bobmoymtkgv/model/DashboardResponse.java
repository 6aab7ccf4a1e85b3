package com.zenvetec.bobmoymtkgv.model;

import java.util.List;
import java.util.Map;

/** The dashboard: the markets of the asked type and the settings that the screens read. */
public class DashboardResponse {
    boolean status;
    List<DashboardGame> data;
    /**
     * The main screen copies every entry into ShareprefManager, replacing values stored under the
     * same keys.
     */
    Map<String, String> settings;

    public boolean isStatus() {
        return status;
    }

    public List<DashboardGame> getData() {
        return data;
    }

    public Map<String, String> getSettings() {
        return settings;
    }
}
