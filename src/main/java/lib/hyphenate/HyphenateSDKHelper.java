/*
 * Wraps the chat SDK client behind one eagerly created singleton. It covers start-up, account
 * creation, login and logout, sending text, voice and image messages, joining and leaving chat
 * rooms, and reading a conversation as JSON. The SDK must be initialized through
 * initSdkInApplication in the main process before the other calls are used. The single msgListener
 * field holds the one message listener this helper has registered with the chat manager, and the
 * listener setters and removers share it.
 */
package lib.hyphenate;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HyphenateSDKHelper {

    public final static String TAG=HyphenateSDKHelper.class.getCanonicalName();
    private static final HyphenateSDKHelper INSTANCE = new HyphenateSDKHelper();
    /**
     * Holds the last listener this helper registered. removeMessageListener detaches it but leaves
     * the field set.
     */
    private EMMessageListenerImp msgListener;
    
    private HyphenateSDKHelper() {
    }

    /**
     * Returns the same instance on every call; no initialization happens here.
     */
    public static HyphenateSDKHelper getInstance() {
        return INSTANCE;
    }

    public void initSdkInApplication(Application application){
        // 初始化环信SDK
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(application, pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
        if (processAppName == null || !processAppName.equalsIgnoreCase(application.getPackageName())) {
            Log.e(TAG, "enter the service process!");
            // 则此application::onCreate 是被service 调用的，直接返回
            return;
        }

        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically, and attachments and thumbnails are
        // downloaded as messages arrive.
        options.setAcceptInvitationAlways(false);  // set if accept the invitation automatically
        options.setAutoTransferMessageAttachments(true);  // 设置接收消息时是否自动将图片以及视频从服务器上下载到本地，即使用户没有点击图片及视频
        options.setAutoDownloadThumbnail(true);  // 设置接收消息时是否自动将语音、缩略图（图片/视频的预览小图）从服务器上下载到本地，即使用户没有点击语音
        // initialize EMClient
        EMClient.getInstance().init(application, options);
        // set debugMode should be set to false before released
        // 在做打包混淆时，请关闭debug模式，避免消耗不必要的资源
        EMClient.getInstance().setDebugMode(true);
    }

    public void initSdkInApplication(Application application, IMyMessageListener myMessageListener,IMyMessageReadListener myMessageReadListener){
        initSdkInApplication(application);

        // 仅在尚未注册监听时注册，避免重复添加
        if (msgListener == null) {
            msgListener = new EMMessageListenerImp(myMessageListener,  myMessageReadListener);
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
        }
     }

    /**
     * Scans the app's running processes for the given pid and returns the first matching process
     * name, or null when none matches.
     */
    private String getAppName(Application application,int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 注册用户
     */
    public void registerUser(String userName, String pwd) throws HyphenateException {
        // Blocks until the account call finishes; failures come back as a HyphenateException
        // rather than through a callback.
        EMClient.getInstance().createAccount(userName, pwd);//同步方法
    }

    /**
     * 用户登录
     */
    public void login(String userName, String pwd, final IIMLoginLinstener loginLinstener){
        EMClient.getInstance().login(userName, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded before the caller hears of success, so group
                // and history reads made from onSuccess see local data.
                EMClient.getInstance().groupManager().loadAllGroups(); //注：使用聊天信息，群信息必须先加载此方法
                EMClient.getInstance().chatManager().loadAllConversations(); // 获取会话列表
                Log.d("main", "登录聊天服务器成功！");
                // A null listener is allowed; the result is then only logged.
                if (loginLinstener != null) {
                    loginLinstener.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
                if (loginLinstener != null) {
                    loginLinstener.onError(code, message);
                }
            }
        });
    }

    /**
     * 注销用户
     */
    public void logout(){
        // 需要显式退出时，执行此方法
        EMClient.getInstance().logout(true);
    }

    /**
     * 发送文本消息
     * @param content 消息内容
     * @param toChatUsername 接收方
     * @param type 1：单聊   2：群聊   3：聊天室
     */
    public void sendTxtMessage(String content, String toChatUsername, int type){
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Types 1, 2 and 3 map to single chat, group chat and chat room. Any other value leaves
        // the chat type as the factory created it, so type 0 sends with that default.
        switch (type) {
            case 1:
                message.setChatType(EMMessage.ChatType.Chat);
                break;
            case 2:
                message.setChatType(EMMessage.ChatType.GroupChat);
                break;
            case 3:
                message.setChatType(EMMessage.ChatType.ChatRoom);
                break;
            default:
                break;
        }
        // sendMessage is called without a status callback, so this method reports neither success
        // nor failure to its caller.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送语音消息
     * @param filePath 文件路径 例如："/sdcard/audio.amr"
     * @param length 文件时长
     * @param toChatUsername 接收方
     * @param type 1：单聊   2：群聊   3：聊天室
     */
    public void sendVoiceMessage(String filePath, int length, String toChatUsername, int type) {
        // Uses the same type mapping as sendTxtMessage; length is passed to the SDK along with the
        // file path.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        switch (type) {
            case 1:
                message.setChatType(EMMessage.ChatType.Chat);
                break;
            case 2:
                message.setChatType(EMMessage.ChatType.GroupChat);
                break;
            case 3:
                message.setChatType(EMMessage.ChatType.ChatRoom);
                break;
            default:
                break;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送图片消息
     * @param imagePath 图片路径 例如："/sdcard/image1.jpg"
     * @param sendOriginalImage 是否发送原图
     * @param toChatUsername 接收方
     * @param type 1：单聊   2：群聊   3：聊天室
     */
    public void sendImageMessage(String imagePath, boolean sendOriginalImage, String toChatUsername, int type){
        // sendOriginalImage is forwarded to the SDK unchanged, and the chat type follows the same
        // 1/2/3 mapping.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, sendOriginalImage, toChatUsername);
        switch (type) {
            case 1:
                message.setChatType(EMMessage.ChatType.Chat);
                break;
            case 2:
                message.setChatType(EMMessage.ChatType.GroupChat);
                break;
            case 3:
                message.setChatType(EMMessage.ChatType.ChatRoom);
                break;
            default:
                break;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 加入聊天室
     */
    public void injoinChatRoome(String roomId, IInjoinChatRoomListener injoinChatRoomListener){
        // Each join gets its own callback wrapper, so each call reports to the listener passed
        // with it.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBackImp(injoinChatRoomListener));
   }

    /**
     * 离开聊天室
    */
    public void leaveChatRoom(String roomId){
        // Unlike joining, leaving takes no callback and reports no result.
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
    }

    /**
     * 消息监听设置，注册EMMessageListener，在不需要时删除监听
    */
    public void setMessageListener(IMyMessageListener myMessageListener, IMyMessageReadListener myMessageReadListener){
        // The listener set before is detached first, so only the newest one is registered and
        // removeMessageListener detaches it.
        removeMessageListener();
        msgListener = new EMMessageListenerImp(myMessageListener,  myMessageReadListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * 移除消息监听
     */
    public void removeMessageListener(){
        // Does nothing when no listener was ever registered. Calling it twice passes the same
        // object to the SDK again.
        if (msgListener != null){
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
    }


    /**
     * 获取与某个用户的聊天记录
     * @return 聊天记录的JSON数组字符串
     */
    public String getChatRecord(String userName){
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
        // A user with no conversation yields an empty list, so the method returns the string "[]"
        // rather than null.
        List<EMMessage> messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        JSONArray jsonArr = new JSONArray();
        // Keys and per-message error handling match EMMessageListenerImp, so a message that fails
        // to convert is left out.
        for(EMMessage msg: messages){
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
        return  jsonArr.toString();
    }
}
