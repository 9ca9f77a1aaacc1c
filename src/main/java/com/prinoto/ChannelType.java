/*
 * Names the single distribution channel, vivo, with the numeric code 4 that Lua receives as its
 * game channel type.
 */
package com.prinoto;

public enum ChannelType {

    VIVO(4, "vivo");

    private String name;
    private int type;

    private ChannelType(int type, String name) {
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
