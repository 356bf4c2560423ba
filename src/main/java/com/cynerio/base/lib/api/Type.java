/*
 * Groups the enums that map display constants to the string codes used in API data. Most enums
 * store one code per constant and offer a static value(code) lookup. The lookup scans values() for
 * an exact string match and falls back to the enum's empty-code constant. Action instead falls
 * back to 挂号, while Report, CardType and UserAction have no lookup at all. PayType also carries a
 * drawable id for each payment method.
 */
package com.cynerio.base.lib.api;

import com.cynerio.base.lib.R;

public class Type {

    /**
     * 报告类型
     */
    public enum Report {
        检验报告("1"),
        检查报告("2");

        /**
         * The default "1" is always replaced by the constructor, so each constant keeps the code
         * given in its declaration.
         */
        private String code = "1";

        Report(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }
    }

    /**
     * 用户卡类型
     */
    public enum CardType {
        /**
         * Carries no code, so a constant can only be identified by its name() or ordinal();
         * reordering the constants changes their ordinals.
         */
        南京市名卡, 医保卡, 南京就诊卡;
    }

    /**
     * 用户性别
     */
    public enum Sex {
        未知(""),
        男("M"),
        女("F");
        String code;

        Sex(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Compares each stored code with the argument using equals. A null or unmatched code such
         * as "X" returns 未知, and "" also matches 未知, whose code is empty. Example: "F" returns 女.
         */
        public static Sex value(String code) {
            for (Sex sex : Sex.values()) {
                if (sex.code.equals(code)) {
                    return sex;
                }
            }
            return 未知;
        }
    }

    /**
     * 排班的就诊类型
     */
    public enum SeeTime {
        具体时间段(""),
        上午("1"),
        中午("2"),
        下午("3"),
        夜晚("4"),
        早班("5"),
        全天("6");
        String code;

        SeeTime(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Same exact-match scan; "3" returns 下午, and any unknown or null code returns 具体时间段.
         */
        public static SeeTime value(String code) {
            for (SeeTime time : SeeTime.values()) {
                if (time.code.equals(code)) {
                    return time;
                }
            }
            return 具体时间段;
        }
    }

    /**
     * 与医院相关的配置的Key
     */
    public enum HosKey {
        未知配置(""),
        是否支持预约("0000"),
        是否支持挂号("0001"),
        是否支持缴费("0002"),
        是否支持门诊充值("0004"),
        是否支持住院充值("0005"),
        是否支持报告查询("0006"),
        是否支持预约取号("0007"),
        是否支持线上注册HIS("0008"),
        预约是否需要卡号("1001"),
        预约是否需要密码("1002"),
        预约是否需要签到("1003"),
        挂号是否需要签到("1004"),

        医院介绍("2001"),
        就医指南("2002"),
        医院动态("2003");

        HosKey(String code) {
            this.code = code;
        }

        //代码
        private String code;
        //有这个key就是支持的意思
        private String value = "1";

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        /**
         * Example: "0006" returns 是否支持报告查询. Codes not listed, such as "0003", return 未知配置.
         */
        public static HosKey value(String code) {
            for (HosKey key : HosKey.values()) {
                if (key.code.equals(code)) {
                    return key;
                }
            }
            return 未知配置;
        }
    }

    /**
     * 业务状态
     */
    public enum BizState {
        /**
         * Codes are two-digit strings, so the match is exact: "3" does not match "03" and returns
         * 未知.
         */
        未知(""),
        未支付("00"),
        支付中("01"),
        处理中("02"),
        成功("03"),
        his失败("04"),
        his超时("05"),
        下单失败("06"),
        下单超时("07"),
        退号("10");
        private String code = "";

        BizState(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }

        public static BizState value(String code) {
            for (BizState state : BizState.values()) {
                if (state.code.equals(code)) {
                    return state;
                }
            }
            return 未知;
        }
    }

    /**
     * 支付状态
     */
    public enum PayState {
        /**
         * The codes are not in order of payment progress; for example "01" is success while "11"
         * is in progress, so compare codes by equality only.
         */
        未知(""),
        待支付("00"),
        支付中("11"),
        支付失败("12"),
        支付成功("01"),
        待冲正("14"),
        冲正中("15"),
        退款失败("17"),
        已退款("05"),
        取消支付("02"),
        支付超时("09"),
        冲正超时("10"),
        已退费("18");

        PayState(String code) {
            this.code = code;
        }

        private String code = "";

        public String code() {
            return code;
        }

        public static PayState value(String code) {
            for (PayState state : PayState.values()) {
                if (state.code.equals(code)) {
                    return state;
                }
            }
            return 未知;
        }
    }

    /**
     * his订单状态
     */
    public enum HisState {
        未知(""),
        待签到("00"),
        待支付("10"),
        已过期("11"),
        已取消("12"),
        已支付("20"),
        已就诊("30"),
        已退费("40");

        HisState(String code) {
            this.code = code;
        }

        private String code = "";

        public String code() {
            return code;
        }

        public static HisState value(String code) {
            for (HisState state : HisState.values()) {
                if (state.code.equals(code)) {
                    return state;
                }
            }
            return 未知;
        }
    }

    /**
     * 支付类型
     * 02:支付宝支付
     * 03:微信支付
     */
    public enum PayType {
        /**
         * res is 0 for constants with no icon. Zero is not a valid Android resource id, so check
         * it before using it as a drawable.
         */
        未知方式("", 0),
        确定("00", R.drawable.pay_ali),
        支付宝("02", R.drawable.pay_ali),
        微信("03", R.drawable.pay_wx),
        银联("04", R.drawable.pay_upcash),
        医保("06", 0);

        String code = "";
        int res;

        PayType(String code, int res) {
            this.code = code;
            this.res = res;
        }

        public String code() {
            return code;
        }

        public int res() {
            return res;
        }

        /**
         * An unmatched code returns 未知方式, whose res is 0.
         */
        public static PayType value(String code) {
            for (PayType type : PayType.values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return 未知方式;
        }
    }

    /**
     * 业务类型
     */
    public enum BizType {
        未知(""),
        挂号("1"),
        缴费("2"),
        充值("3");

        BizType(String code) {
            this.code = code;
        }

        /**
         * 业务类型
         * val 1 挂号
         * val 2 缴费
         * val 3 充值
         */
        String code = "";

        public String code() {
            return code;
        }

        /**
         * Example: "2" returns 缴费; null returns 未知.
         */
        public static BizType value(String code) {
            for (BizType type : BizType.values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return 未知;
        }
    }

    /**
     * 挂号记录类型
     */
    public enum RegisterType {
        未知(""),
        待就诊历史("0"),
        历史挂号("1");

        RegisterType(String code) {
            this.code = code;
        }

        String code;

        public String getCode() {
            return code;
        }

        /**
         * Example: "0" returns 待就诊历史, and any other unlisted code returns 未知.
         */
        public static RegisterType value(String code) {
            for (RegisterType type : RegisterType.values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return 未知;
        }
    }

    //Action 挂号行为 "1"(挂号) "2"(预约) "3"(取号)
    public enum Action {
        挂号("1"),
        预约("2"),
        取号("3");

        String code = "";

        Action(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }

        /**
         * True only for 挂号, the only constant whose code is "1".
         */
        public boolean isToday() {
            return "1".equals(code);
        }

        /**
         * Has no unknown constant: a null or unmatched code falls back to 挂号, so isToday() is then
         * true.
         */
        public static Action value(String code) {
            for (Action action : Action.values()) {
                if (action.code.equals(code)) {
                    return action;
                }
            }
            return 挂号;
        }
    }

    /**
     * Has no value(code) lookup; only code() maps a constant to its string.
     */
    public enum UserAction {
        新增("1"),
        修改("2"),
        删除("3");

        UserAction(String code) {
            this.code = code;
        }

        String code;

        public String code() {
            return code;
        }
    }
}
