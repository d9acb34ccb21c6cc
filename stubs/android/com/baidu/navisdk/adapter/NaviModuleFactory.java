// Stand-in for the Baidu Navigation SDK NaviModuleFactory.
package com.baidu.navisdk.adapter;

public class NaviModuleFactory {
    private static final NaviModuleImpl MANAGER = new NaviModuleImpl();

    public static NaviModuleImpl getNaviModuleManager() {
        return MANAGER;
    }
}
