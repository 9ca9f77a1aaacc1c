/*
 * Bridges the chat SDK's message events to the app's own listeners by turning each batch of
 * EMMessage objects into one JSON array string. New-message batches and read-receipt batches go
 * through the same conversion. Each kind of batch reaches its own listener once. The other events
 * are accepted and dropped. Both listeners are fixed at construction.
 */
package lib.hyphenate;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 环信：接收消息监听
 */
public class EMMessageListenerImp implements EMMessageListener {

    private IMyMessageListener myMessageListener;
    private IMyMessageReadListener myMessageReadListener;

    public EMMessageListenerImp(IMyMessageListener myMessageListener, IMyMessageReadListener myMessageReadListener) {
        this.myMessageListener = myMessageListener;
        this.myMessageReadListener = myMessageReadListener;
    }

    /**
     * 收到新消息
     */
    @Override
    public void onMessageReceived(List<EMMessage> message) {
        // With no listener the batch is not converted at all; an empty batch still yields "[]".
        if (myMessageListener != null) {
            JSONArray jsonArr = new JSONArray();
            for(EMMessage msg: message){
                try {
                    // These keys match the ones HyphenateSDKHelper.getChatRecord writes, so
                    // callers can parse live and stored messages the same way. Body holds the text
                    // of the body's toString.
                    JSONObject jsonObj=new JSONObject();
                    jsonObj.put("userName", msg.getUserName());//消息来自用户名
                    jsonObj.put("ChatType", msg.getChatType());//判断是否是群聊消息、普通消息
                    jsonObj.put("MsgId", msg.getMsgId());//消息Id

                    jsonObj.put("From", msg.getFrom());//消息发送方
                    jsonObj.put("Time", msg.getMsgTime());//消息时间戳
                    jsonObj.put("Type", msg.getType());//消息类型
                    jsonObj.put("Body", msg.getBody().toString());//消息内容
                    jsonArr.put(jsonObj);
                } catch (Exception e){
                    // The object is added only after every put succeeds, so a message that fails
                    // here is left out and the rest of the batch still goes through.
                    e.printStackTrace();
                }
            }
            myMessageListener.onMessageReceived(jsonArr.toString());
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    /**
     * 消息被阅读
     */
    @Override
    public void onMessageRead(List<EMMessage> message) {
        // Same conversion as onMessageReceived, sent to the read listener instead.
        if (myMessageReadListener != null) {
            JSONArray jsonArr = new JSONArray();
            for(EMMessage msg: message){
                try {
                    JSONObject jsonObj=new JSONObject();
                    jsonObj.put("userName", msg.getUserName());//消息来自用户名
                    jsonObj.put("ChatType", msg.getChatType());//判断是否是群聊消息、普通消息
                    jsonObj.put("MsgId", msg.getMsgId());//消息Id
                    jsonObj.put("From", msg.getFrom());//消息发送方
                    jsonObj.put("Time", msg.getMsgTime());//消息时间戳
                    jsonObj.put("Type", msg.getType());//消息类型
                    jsonObj.put("Body", msg.getBody().toString());//消息内容
                    jsonArr.put(jsonObj);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            myMessageReadListener.onMessageRead(jsonArr.toString());
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }
}
