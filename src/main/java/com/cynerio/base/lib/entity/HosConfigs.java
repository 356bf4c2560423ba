package com.cynerio.base.lib.entity;

import com.cynerio.base.lib.api.Type;
import com.tzj.db.BaseDB;
import com.tzj.db.info.IDbinfo;
import com.tzj.http.response.IListKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院配置: one key of one hospital, kept as a local row (hosCode, configKey, configValue).
 * GetHospitalConfig stores them; the static look-ups answer from the stored rows.
 */
public class HosConfigs extends BaseDB implements IListKey
{
    /**
     * 医院代码
     */
    private String hosCode;

    /**
     * Type.HosKey 的代码
     */
    private String configKey;

    /**
     * 值: "1" 表示支持, or a URL / CMS id for 医院介绍 and 就医指南
     */
    private String configValue;

    public String getHosCode()
    {
        return hosCode;
    }

    public void setHosCode(String hosCode)
    {
        this.hosCode = hosCode;
    }

    public String getConfigKey()
    {
        return configKey;
    }

    public void setConfigKey(String configKey)
    {
        this.configKey = configKey;
    }

    public String getConfigValue()
    {
        return configValue;
    }

    public void setConfigValue(String configValue)
    {
        this.configValue = configValue;
    }

    /**
     * The keys stored for the hospital; having a key means it is supported. Unknown codes are
     * left out. Nothing stored gives an empty list.
     */
    public static List<Type.HosKey> gitHosKey(String hosCode)
    {
        List<Type.HosKey> keys = new ArrayList<>();
        List<HosConfigs> list = new HosConfigs().select("hosCode=?", hosCode);
        for (HosConfigs configs : list)
        {
            Type.HosKey key = Type.HosKey.value(configs.getConfigKey());
            if (key != Type.HosKey.未知配置)
            {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * The stored value of one key, or null when the hospital does not have it.
     */
    public static String valueStr(String hosCode, Type.HosKey key)
    {
        HosConfigs configs = new HosConfigs().selectFirst("hosCode=? and configKey=?", hosCode, key.getCode());
        return configs == null ? null : configs.getConfigValue();
    }

    /**
     * Replaces every stored key of the hospital with the given list.
     */
    public static void update(String hosCode, List<HosConfigs> list)
    {
        new HosConfigs().delete("hosCode=?", hosCode);
        for (HosConfigs configs : list)
        {
            configs.setHosCode(hosCode);
            configs.insert("hosCode=? and configKey=?", hosCode, configs.getConfigKey());
        }
    }

    @Override
    public IDbinfo upgrade()
    {
        return null;
    }

    @Override
    public String listKeyName()
    {
        return "configList";
    }
}
