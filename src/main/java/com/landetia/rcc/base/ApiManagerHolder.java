/*
 * Exposes one shared RequestApi, fetched from ServiceLocator once when this class is first loaded.
 */
package com.landetia.rcc.base;

import com.landetia.rcc.api.RequestApi;
import com.landetia.rcc.api2.RemoteApiClient;

public abstract class ApiManagerHolder {

    protected static RequestApi apiManager = (RemoteApiClient) ServiceLocator.getService("apiManager");

    public static RequestApi getApiManager() {
        return apiManager;
    }
}
