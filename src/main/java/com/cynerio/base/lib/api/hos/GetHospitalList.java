/*
 * Requests the hospital list for an area code and writes each returned hospital to the local
 * database. changeRsp runs first on the parsed response: on success it calls update on each
 * element of the body. Rsp is a BaseDB row that is inserted by hosCode and reports its list key as
 * "hosList". init sends the request with the configured area code; its success callback is empty,
 * so the database write in changeRsp is its only effect.
 */
package com.cynerio.base.lib.api.hos;

import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.BaseLibConfig;
import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.db.BaseDB;
import com.tzj.db.info.IDbinfo;
import com.tzj.http.response.IListKey;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

/**
 * 获取医院列表
 */
public class GetHospitalList extends BaseHttp
{
    public String areaCode;

    public GetHospitalList(String code)
    {
        super();
        // The area code is the only request field.
        areaCode = code;
    }

    @Override
    public <T> void changeRsp(IResponse<T> response)
    {
        // The base handling runs before anything is stored, and a failed response stops here, so
        // the database is written only for an ok response.
        super.changeRsp(response);
        if (!response.isOk()) return;
        // Casts through a raw List to turn the body into List<Hos>; the compiler does not check
        // this cast. An empty list leaves the database unchanged.
        List<Hos> list = (List<Hos>) (List) response.body();
        for (Hos hos : list)
        {
            hos.update();
        }
    }

    /**
     * One hospital row. It extends BaseDB so that update can write it to the database, and hosCode
     * starts as "" rather than null.
     */
    public static class Rsp extends BaseDB implements IListKey
    {

        /**
         * 医院代码
         */
        private String hosCode = "";

        /**
         * 医院名称
         */
        private String hosName;

        /**
         * 医院等级
         */
        private String hosGrade;

        /**
         * Logo
         */
        private String hosLogoImgUrl;

        /**
         * 图片
         */
        private String hosImgUrl;

        /**
         * 排序
         */
        private String orderNo;

        public String getHosCode()
        {
            return hosCode;
        }

        public void setHosCode(String hosCode)
        {
            this.hosCode = hosCode;
        }

        public String getHosName()
        {
            return hosName;
        }

        public void setHosName(String hosName)
        {
            this.hosName = hosName;
        }

        public String getHosGrade()
        {
            return hosGrade;
        }

        public void setHosGrade(String hosGrade)
        {
            this.hosGrade = hosGrade;
        }

        public String getHosLogoImgUrl()
        {
            return hosLogoImgUrl;
        }

        public void setHosLogoImgUrl(String hosLogoImgUrl)
        {
            this.hosLogoImgUrl = hosLogoImgUrl;
        }

        public String getHosImgUrl()
        {
            return hosImgUrl;
        }

        public void setHosImgUrl(String hosImgUrl)
        {
            this.hosImgUrl = hosImgUrl;
        }

        public String getOrderNo()
        {
            return orderNo;
        }

        public void setOrderNo(String orderNo)
        {
            this.orderNo = orderNo;
        }

        /**
         * Inserts this row with the where clause "hosCode=?" bound to the hospital code, so the
         * row is keyed by that code.
         */
        public void update()
        {
            // Skips the write when hosCode is null. Because the field starts as "", this happens
            // only when something sets it to null.
            if (getHosCode() == null) return;
            insert(toValue(Rsp.class), "hosCode=?", getHosCode());
        }

        /**
         * Returns null instead of an IDbinfo.
         */
        @Override
        public IDbinfo upgrade()
        {
            return null;
        }

        @Override
        public String listKeyName()
        {
            return "hosList";
        }

    }

    /**
     * Sends the request without a handler (CallBack with null) and with an empty onSuccess;
     * storing the list happens in changeRsp.
     */
    public static void init()
    {
        new GetHospitalList(BaseLibConfig.getAreaCode()).post(new CallBack<List<Hos>>(null)
        {
            @Override
            public void onSuccess(Call call, IResponse<List<Hos>> response)
            {

            }
        });
    }

}
