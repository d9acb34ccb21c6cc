// Stand-in for the Baidu Map SDK 4.x GeoCodeResult (address to position; the project never asks for one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
