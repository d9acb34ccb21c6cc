// Stand-in for the Jieli stream SDK's ICommon: the constants interface its tool classes implement.
package com.jieli.lib.stream.util;

public interface ICommon {
}
