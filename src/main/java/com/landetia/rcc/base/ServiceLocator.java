/*
 * Lazily creates one RemoteApiClient and caches it under the name "apiManager"; any other name, or
 * an exception while creating the client, ends in an UnsupportedClassVersionError that carries the
 * requested name.
 */
package com.landetia.rcc.base;

import com.landetia.rcc.api2.RemoteApiClient;

import java.util.Hashtable;
import java.util.Map;

public class ServiceLocator {

    private static Map<String, Object> services = new Hashtable<>();

    public static Object getService(String beanName) {
        try {
            if ("apiManager".equals(beanName)) {
                Object service = services.get("apiManager");
                if (service == null) {
                    service = new RemoteApiClient();
                    services.put("apiManager",service);
                }

                return service;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new UnsupportedClassVersionError("Bean名称:" + beanName);
    }


}
