// Stand-in for the maker's unpublished base library (com.tzj.http.response.IListKey), replaced
// from its callers.
package com.tzj.http.response;

public interface IListKey {

    /**
     * 列表在返回数据中的 key
     */
    String listKeyName();
}
