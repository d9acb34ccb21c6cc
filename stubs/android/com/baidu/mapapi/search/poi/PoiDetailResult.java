// Stand-in for the Baidu Map SDK 4.x PoiDetailResult (the project asks for no POI details).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
