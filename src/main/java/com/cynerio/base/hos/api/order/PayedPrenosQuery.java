/*
 * Sends a paged query with a patient id and ID number, turning the int page values into strings;
 * once the base class has handled the response and it is ok, each PayInfo in the body is marked
 * with the Type 已缴费.
 */
package com.cynerio.base.hos.api.order;

import com.cynerio.base.hos.entity.PayInfo;
import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IResponse;

import java.util.List;

public class PayedPrenosQuery extends BaseHttp
{
    public String patientId;
    public String idNo;
    public String pageNo;
    public String pageSize;
    
    public PayedPrenosQuery(String patientId, String idNo, int pageNo, int pageSize)
    {
        this.patientId = patientId;
        this.idNo = idNo;
        // Decimal text of the int, e.g. 3 becomes "3".
        this.pageNo = pageNo + "";
        this.pageSize = pageSize + "";
    }
    
    @Override
    public <T> void changeRsp(IResponse<T> rs)
    {
        super.changeRsp(rs);
        
        if (rs.isOk())
        {
            List<PayInfo> list = (List<PayInfo>) rs.body();
            
            for (PayInfo payInfo : list)
            {
                payInfo.setType(PayInfo.Type.已缴费);
            }
        }
    }
    
    public static class Rsp extends PrenosQuery.Rsp
    {
        
    }
}
