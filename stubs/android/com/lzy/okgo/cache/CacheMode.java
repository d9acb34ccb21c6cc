// Stand-in for OkGo 3.x CacheMode (the project uses only NO_CACHE, which the stand-in follows: no cache).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
