/*
 * Extends BaseView with one callback that takes the business and service phones and the shop name,
 * address and introduction as strings.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface VehicleInfoView extends BaseView {
   void showStoreInfo(String businessPhone, String servicePhone, String shopName,
                         String shopAddress, String shopIntroduce);

}
