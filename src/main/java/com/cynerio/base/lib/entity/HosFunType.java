package com.cynerio.base.lib.entity;

import com.cynerio.base.lib.R;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.holder.HosFunHolder;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 医院功能: the grid of a hospital page. The name is the label; each function is shown when the
 * chosen hospital has one of its keys, and a function without keys is always shown.
 */
public enum HosFunType implements IViewType
{
    预约挂号(android.R.drawable.ic_menu_my_calendar, Type.HosKey.是否支持预约, Type.HosKey.是否支持挂号),
    缴费(android.R.drawable.ic_menu_agenda, Type.HosKey.是否支持缴费),
    查报告(android.R.drawable.ic_menu_info_details, Type.HosKey.是否支持报告查询),
    智能导诊(android.R.drawable.ic_menu_help);

    /**
     * What a function does: a Class to open, a View.OnClickListener, or a router path. The app
     * fills it at start.
     */
    public static Map<HosFunType, Object> funEntry = new EnumMap<>(HosFunType.class);

    private int icoRes;
    private List<Type.HosKey> keys;

    HosFunType(int icoRes, Type.HosKey... keys)
    {
        this.icoRes = icoRes;
        this.keys = Arrays.asList(keys);
    }

    public int getIcoRes()
    {
        return icoRes;
    }

    public Object getFun()
    {
        return funEntry.get(this);
    }

    /**
     * The functions of the keys that the chosen hospital's stored config has, in the order of the
     * keys and each once, then the functions that need no key.
     */
    public static List<HosFunType> values(List<Type.HosKey> keys)
    {
        List<Type.HosKey> stored = HosConfigs.gitHosKey(HosConfig.init().getHosCode());
        List<HosFunType> list = new ArrayList<>();
        for (Type.HosKey key : keys)
        {
            if (!stored.contains(key))
            {
                continue;
            }
            for (HosFunType type : values())
            {
                if (type.keys.contains(key) && !list.contains(type))
                {
                    list.add(type);
                }
            }
        }
        for (HosFunType type : values())
        {
            if (type.keys.isEmpty())
            {
                list.add(type);
            }
        }
        return list;
    }

    @Override
    public int type()
    {
        return R.layout.item_hos_fun;
    }

    @Override
    public Class<? extends TzjViewHolder> holder()
    {
        return HosFunHolder.class;
    }
}
