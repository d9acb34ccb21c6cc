/*
 * Plain holder that pairs a name and an inviter name with a Baidu map LocationData, stored and
 * returned through getters and setters.
 */
package com.landetia.rcc.ui.activity;

import com.baidu.mapapi.map.LocationData;

public class UserInfo {
    private String name;
    private String inviterName;
    private LocationData data;

    public String getName() {
        return name;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocationData getData() {
        return data;
    }

    public void setData(LocationData data) {
        this.data = data;
    }
}
