// Stand-in for the Baidu Map SDK 4.x PoiIndoorResult (the project makes no indoor search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
