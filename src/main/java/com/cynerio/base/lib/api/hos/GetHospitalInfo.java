package com.cynerio.base.lib.api.hos;

import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IResponse;

/**
 * 获取医院信息
 */
public class GetHospitalInfo extends BaseHttp
{
    /**
     * 医院代码
     */
    public String hosCode;

    public GetHospitalInfo(String hosCode)
    {
        super();
        this.hosCode = hosCode;
    }

    /**
     * The hospital of a successful response is stored, so Hos.gitHos(hosCode) returns it.
     */
    @Override
    public <T> void changeRsp(IResponse<T> response)
    {
        super.changeRsp(response);
        if (!response.isOk()) return;
        Hos hos = (Hos) response.body();
        hos.update();
    }
}
