/*
 * Carries the user code and the drug code of a request that deletes one of the user's medications,
 * set by the constructor in that order.
 */
package com.cynerio.base.lib.api.drug;

import com.cynerio.base.lib.http.BaseHttp;

public class DelMyDrug extends BaseHttp
{

    /**
     * 用户代号
     */
    public String userId;

    /**
     * 药品代码
     */
    public String drugId;

    public DelMyDrug(String id, String did)
    {
        this.userId = id;
        this.drugId = did;
    }
}
