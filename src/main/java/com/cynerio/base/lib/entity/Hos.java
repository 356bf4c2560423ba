package com.cynerio.base.lib.entity;

import android.content.ContentValues;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.api.hos.GetHospitalList;
import com.tzj.baselib.utils.UtilSearch;

import java.io.Serializable;

/**
 * 医院: the stored hospital row, with its address, phone and coordinates. What it supports is read
 * from the keys that GetHospitalConfig stored for it (HosConfigs).
 */
public class Hos extends GetHospitalList.Rsp implements UtilSearch.Search
{
    /**
     * 地址
     */
    private String address;

    /**
     * 电话
     */
    private String phone;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    /**
     * 经度, the x of the map guide
     */
    public String gitX()
    {
        return longitude;
    }

    /**
     * 纬度, the y of the map guide
     */
    public String gitY()
    {
        return latitude;
    }

    /**
     * The whole row is stored, the fields of this class too, with hosCode as the match key.
     */
    @Override
    public void update()
    {
        if (getHosCode() == null) return;
        ContentValues values = toValue(GetHospitalList.Rsp.class);
        values.putAll(toValue(Hos.class));
        insert(values, "hosCode=?", getHosCode());
    }

    /**
     * The stored hospital, or null when it has not been stored yet.
     */
    public static Hos gitHos(String hosCode)
    {
        if (hosCode == null) return null;
        return new Hos().selectFirst("hosCode=?", hosCode);
    }

    private boolean has(Type.HosKey key)
    {
        return HosConfigs.gitHosKey(getHosCode()).contains(key);
    }

    public boolean canRegister()
    {
        return has(Type.HosKey.是否支持预约) || has(Type.HosKey.是否支持挂号);
    }

    public boolean canPay()
    {
        return has(Type.HosKey.是否支持缴费);
    }

    public boolean canReport()
    {
        return has(Type.HosKey.是否支持报告查询);
    }

    /**
     * 住院 (住院充值)
     */
    public boolean canLive()
    {
        return has(Type.HosKey.是否支持住院充值);
    }

    /**
     * 是否支持线上注册就诊卡
     */
    public boolean canRegisterCard()
    {
        return has(Type.HosKey.是否支持线上注册HIS);
    }

    /**
     * 预约 and 挂号 each have their own sign-in key; 取号 needs no sign-in.
     */
    public boolean needSign(Type.Action type)
    {
        if (type == Type.Action.预约) return has(Type.HosKey.预约是否需要签到);
        if (type == Type.Action.挂号) return has(Type.HosKey.挂号是否需要签到);
        return false;
    }

    /**
     * Only 预约 has a key for the card; 挂号 and 取号 are charged at the hospital and always
     * need one.
     */
    public boolean needCard(Type.Action type)
    {
        if (type == Type.Action.预约) return has(Type.HosKey.预约是否需要卡号);
        return true;
    }

    /**
     * The search matches the hospital name.
     */
    @Override
    public String text()
    {
        return getHosName();
    }

    /**
     * 选择医院的回调. It goes through a Bundle, so it is Serializable.
     */
    public interface ItemClick extends Serializable
    {
        void onClicked(Hos hos);
    }
}
