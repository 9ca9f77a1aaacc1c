package com.peltetro.sdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in channel user. getString gives it as JSON text for Lua.
 */
public class SdkUserInfo {
    private String sdkUid;

    public String getSdkUid() { return sdkUid; }
    public void setSdkUid(String sdkUid) { this.sdkUid = sdkUid; }

    public String getString() {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkUid", sdkUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
