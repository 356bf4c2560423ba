/*
 * Records the last date-hour seen, so that a task can run at most once per clock hour.
 */
package com.cynerio.base.lib.env;

import com.tzj.baselib.utils.UtilDate;
import com.tzj.http.cache.BaseSp;

public class LibRunConfig extends BaseSp{

    private String lastDate;

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Compares a string in the form yyyy-MM-dd HH with lastDate; on a mismatch it stores and saves
     * the new hour and returns false, so a second call within the same hour returns true.
     */
    public boolean todayHourHasRun() {
        String today = UtilDate.currentDate("yyyy-MM-dd HH");
        boolean run=today.equals(lastDate);
        if(!run) {
            lastDate = today;
            save();
        }
        return run;
    }
}
