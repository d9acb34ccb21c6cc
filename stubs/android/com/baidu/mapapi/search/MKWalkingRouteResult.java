// Stand-in for the Baidu Map SDK 2.x MKWalkingRouteResult: the result of a walking route search. Only its type is used (the stand-in
// MKSearch makes no such search).
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
