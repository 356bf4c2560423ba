package com.cynerio.base.drug.entity;

import com.cynerio.base.lib.api.drug.DrugList;

/**
 * 用药提醒: one drug entry of DrugList, edited and passed between screens.
 */
public class AlarmDrug extends DrugList.Rsp {

    /**
     * The remind times joined for display, e.g. "08:00,12:00".
     */
    public String gitRemindTimes() {
        StringBuilder sb = new StringBuilder();
        for (DrugList.RemindTime time : getRemindTimes()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(time.getRemindTime());
        }
        return sb.toString();
    }

    /**
     * remindFlag "1" means the reminder is on.
     */
    public boolean remindFlag() {
        return "1".equals(getRemindFlag());
    }
}
