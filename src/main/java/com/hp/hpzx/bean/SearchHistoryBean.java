/*
 * Holds one saved search: an ID, the SearchText and a DeviceId, all plain Strings. The last two
 * fields are declared after their accessors, which Java permits.
 */
package com.hp.hpzx.bean;

public class SearchHistoryBean {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    private String SearchText;
    private String DeviceId;
}
