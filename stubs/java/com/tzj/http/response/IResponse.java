// Stand-in for the maker's unpublished base library (com.tzj.http.response.IResponse), replaced
// from its callers.
package com.tzj.http.response;

public interface IResponse<T> {

    T body();

    /**
     * 业务成功
     */
    boolean isOk();

    /**
     * 业务信息
     */
    String msg();

    /**
     * 网络层信息
     */
    String httpMsg();
}
