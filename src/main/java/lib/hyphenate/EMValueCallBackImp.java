/*
 * Adapts the chat room join callback to IInjoinChatRoomListener. The joined room becomes a JSON
 * object with name, id and owner, and an error becomes one with code and msg. A null listener
 * makes both outcomes no-ops.
 */
package lib.hyphenate;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;

import org.json.JSONObject;

public class EMValueCallBackImp implements EMValueCallBack<EMChatRoom> {

    private IInjoinChatRoomListener injoinChatRoomListener;

    public EMValueCallBackImp(IInjoinChatRoomListener injoinChatRoomListener) {
        this.injoinChatRoomListener = injoinChatRoomListener;
    }

    @Override
    public void onSuccess(EMChatRoom value) {
        if (injoinChatRoomListener != null) {
            try {
                JSONObject jsonObj=new JSONObject();
                jsonObj.put("name", value.getName());
                jsonObj.put("id", value.getId());
                jsonObj.put("owner", value.getOwner());
                // If building the JSON throws, the stack trace is printed and the listener hears
                // neither success nor error.
                injoinChatRoomListener.onSuccess(jsonObj.toString());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int error, String errorMsg) {
        if (injoinChatRoomListener != null) {
            try {
                JSONObject jsonObj=new JSONObject();
                jsonObj.put("code", error);
                jsonObj.put("msg", errorMsg);
                injoinChatRoomListener.onError(jsonObj.toString());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
