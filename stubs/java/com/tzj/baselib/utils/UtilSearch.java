// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilSearch), replaced
// from its callers: filters a list in place by the text of its items.
package com.tzj.baselib.utils;

import java.util.Iterator;
import java.util.List;

public class UtilSearch {

    /**
     * 在原 list 上过滤，只留 text() 含有 text 的项；text 为空时全部保留
     */
    public static void search(List<? extends Search> list, String text) {
        if (text == null || text.isEmpty()) return;
        for (Iterator<? extends Search> it = list.iterator(); it.hasNext(); ) {
            String t = it.next().text();
            if (t == null || !t.contains(text)) it.remove();
        }
    }

    public interface Search {

        /**
         * 用于搜索的文字
         */
        String text();
    }
}
