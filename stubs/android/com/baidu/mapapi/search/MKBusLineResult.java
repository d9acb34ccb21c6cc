// Stand-in for the Baidu Map SDK 2.x MKBusLineResult: the result of a bus line search. Only its type is used (the stand-in
// MKSearch makes no such search).
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
