// Stand-in for the Baidu Map SDK 4.x CityInfo: a city and how many results it holds.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
