// Stand-in for the Baidu Map SDK 2.x MKTransitRouteResult: the result of a transit route search. Only its type is used (the stand-in
// MKSearch makes no such search).
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
