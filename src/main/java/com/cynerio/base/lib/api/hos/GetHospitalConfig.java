package com.cynerio.base.lib.api.hos;

import com.cynerio.base.lib.entity.HosConfigs;
import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IResponse;

import java.util.List;

/**
 * 获取医院配置
 */
public class GetHospitalConfig extends BaseHttp
{
    /**
     * 医院代码
     */
    public String hosCode;

    public GetHospitalConfig(String hosCode)
    {
        super();
        this.hosCode = hosCode;
    }

    /**
     * A successful response replaces the stored keys of this hospital, so the static look-ups of
     * HosConfigs answer from them. A failed response leaves the stored keys as they were.
     */
    @Override
    public <T> void changeRsp(IResponse<T> response)
    {
        super.changeRsp(response);
        if (!response.isOk()) return;
        List<HosConfigs> list = (List<HosConfigs>) (List) response.body();
        HosConfigs.update(hosCode, list);
    }
}
