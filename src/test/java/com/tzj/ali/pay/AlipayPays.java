package com.tzj.ali.pay;

import standin.server.StandInServer;

/** Test code only: the user pays the order in Alipay, and Alipay tells the platform (the stand-in server). */
public final class AlipayPays {
    private AlipayPays() {
    }

    public static void on() {
        UtilAlipay.answer = (activity, orderInfo) -> {
            StandInServer.markPaid(StandInServer.lastOrderNumber());
            return new PayResult(true, "9000");
        };
    }

    /** Back to the stand-in's answer: unpaid. */
    public static void off() {
        UtilAlipay.answer = null;
    }
}
