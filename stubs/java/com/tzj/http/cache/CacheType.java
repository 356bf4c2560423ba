// Stand-in for the maker's unpublished base library (com.tzj.http.cache.CacheType), replaced from
// its callers.
package com.tzj.http.cache;

public enum CacheType {
    /**
     * 先回调缓存的数据（如有），再回调网络数据
     */
    USER_CACHE_AND_RESPONSE
}
