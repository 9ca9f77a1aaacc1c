/*
 * Lists recharge channels, each with a numeric type code and a name; SDKDelegate reports VIVO,
 * type 4 "vivo", as its pay channel.
 */
package com.prinoto;

public enum RechargeType {

    QQ(1, "QQ"),
    WECHAT(2, "weichat"),
    JIUYOU(3, "jy"),
    VIVO(4, "vivo"),
    OPPO(5, "oppo"),
    XIAOMI(6, "xiaomi"),
    MIDAS(7, "米大师");

    private String name;
    private int type;

    private RechargeType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
