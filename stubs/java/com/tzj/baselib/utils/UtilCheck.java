// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilCheck), replaced
// from its callers: mainland mobile numbers and 18-digit resident ID numbers.
package com.tzj.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UtilCheck {

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 18 位身份证号
     */
    public static class ID {

        private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        private static final String CHECK = "10X98765432";

        /**
         * 格式、出生日期和校验位
         */
        public static boolean isID(String id) {
            if (id == null || !id.matches("\\d{17}[\\dXx]") || birth(id) == null) return false;
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHT[i];
            }
            return CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
        }

        /**
         * 第 17 位奇数为男
         */
        public static boolean isMan(String id) {
            return (id.charAt(16) - '0') % 2 == 1;
        }

        /**
         * yyyy-MM-dd
         */
        public static String getBirthday(String id) {
            return id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
        }

        /**
         * 周岁
         */
        public static int getAge(String id) {
            Calendar birth = Calendar.getInstance();
            birth.setTime(birth(id));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // 今年生日还没到
            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                    < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            return age;
        }

        private static Date birth(String id) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setLenient(false);
            try {
                Date date = format.parse(id.substring(6, 14));
                return date.after(new Date()) ? null : date;
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
