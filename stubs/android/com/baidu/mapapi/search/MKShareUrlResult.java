// Stand-in for the Baidu Map SDK 2.x MKShareUrlResult: the result of a share-URL request. Only its type is used (the stand-in
// MKSearch makes no such search).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
