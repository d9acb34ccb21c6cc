// Stand-in for the Baidu Map SDK 2.x MKSuggestionResult: the result of a suggestion search. Only its type is used (the stand-in
// MKSearch makes no such search).
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
