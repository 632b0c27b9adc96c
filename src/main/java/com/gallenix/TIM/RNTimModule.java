/*
 * Bridges an instant-messaging SDK to React Native: it starts the SDK when the module is built,
 * passes JS calls for login, sending, paging, groups, blacklists and read state to SDK managers,
 * and answers each one through a Promise. Outgoing and incoming messages are turned into plain
 * maps by parseMsgs and parseMsg, and new messages reach JS as onNewMessage events. Two pieces of
 * state are shared across calls: lastMessages caches the most recently loaded page plus every
 * message sent after it, and last is the paging anchor used by getConversation. removeMsg works
 * only on messages in that cache, so a message must be loaded by getConversation or sent by
 * postMsg before it can be removed.
 */
package com.gallenix.TIM;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.friendship.TIMFriendshipManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNTimModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNTimManager";

    /**
     * Passed to TIMSdkConfig in the constructor as the application id for SDK initialisation.
     */
    private static final int TIMAppId = 0;    //官网注册应用后的应用id

    private static final String TIMAccountType = "YOUR_ACCOUNT_TYPE"; //官网注册应用后的证书id

    /**
     * Kept so that listeners built after construction can reach the JS event emitter.
     */
    private ReactApplicationContext mReactContext;

    // TIM相关变量区
    private TIMManager myTIMManager;
    // 最后一条信息
    private TIMMessage last;
    // 缓存消息列表
    private List<TIMMessage> lastMessages = new ArrayList<>();
    // 新消息监听
    private TIMMessageListener messageListener;

    @Override
    public String getName() {
        return "RNTimManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        final Map conversationTypes = new HashMap<>();
        conversationTypes.put("C2C", TIMConversationType.C2C.swigValue());
        conversationTypes.put("GROUP", TIMConversationType.Group.swigValue());
        constants.put("TIMConversationType", conversationTypes);
        return constants;
    }

    /**
     * The SDK is initialised and the user config is set before the listener is added, so every
     * listener is in place by the time JS can call login.
     */
    public RNTimModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        myTIMManager = TIMManager.getInstance();
        // 初始化 SDK 配置及 config 设置
        TIMSdkConfig config = new TIMSdkConfig(TIMAppId)
                .setLogLevel(TIMLogLevel.DEBUG)
                .enableCrashReport(false)
                .enableLogPrint(true);

        myTIMManager.init(reactContext, config);
        myTIMManager.setUserConfig(configUser());
        // Each batch from the SDK becomes a single onNewMessage event whose payload is {data:
        // [...]} in the layout built by parseMsgs; the method returns true for every batch.
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                WritableArray mess = parseMsgs(msgs);
                WritableMap params = new WritableNativeMap();
                params.putArray("data", mess);
                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onNewMessage", params);
                return true;
            }
        };
        myTIMManager.addMessageListener(messageListener);
    }

    /**
     * Each call replaces the registered listener, the constructor's or the previous call's, so
     * each batch is emitted as onNewMessage once.
     */
    @ReactMethod
    public void onNewMessage() {
        // Removing before adding means only one listener registered by this module is active, so a
        // batch is never emitted twice.
        myTIMManager.removeMessageListener(messageListener);
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                WritableArray mess = parseMsgs(msgs);
                WritableMap params = new WritableNativeMap();
                params.putArray("data", mess);
                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onNewMessage", params);
                return true;
            }
        };
        myTIMManager.addMessageListener(messageListener);
    }

    /**
     * 注册TIM登录，回调处理，不进行二次封装
     *
     * @param promise
     */
    @ReactMethod
    public void loginForBoweiUser(ReadableMap map, final Promise promise) {
        // The map needs string values under "identifier" and "userSig"; on failure the promise is
        // rejected with the SDK's description only, and the code is logged nowhere.
        myTIMManager.login(map.getString("identifier"), map.getString("userSig"), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, desc);
                promise.reject(desc);
            }

            @Override
            public void onSuccess() {
                promise.resolve("OK");
            }
        });
    }

    @ReactMethod
    public void logout(final Promise promise) {
        // The SDK error code and description are dropped, so JS only ever sees the fixed text
        // "Error" on failure.
        myTIMManager.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                promise.reject("Error");
            }

            @Override
            public void onSuccess() {
                promise.resolve("OK");
            }
        });
    }

    @ReactMethod
    public void isLoginByUser(String userIdentifier, Promise promise) {
        // This resolves true only when the SDK reports a non-empty logged-in user whose id equals
        // the argument; a null or empty login user resolves false.
        String user = myTIMManager.getLoginUser();
        if (user != null && user.length() > 0) {
            promise.resolve(user.equals(userIdentifier));
            return;
        }
        promise.resolve(false);
    }

    @ReactMethod
    public void postText(String text, int type, String id, Promise promise) {
        // type uses the 0 to 3 codes of getConversationType(int); for example 1 selects C2C and 2
        // selects Group, while any other number becomes Invalid.
        TIMConversationType convType = getConversationType(type);
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        postMsg(msg, convType, id, promise);
    }

    @ReactMethod
    public void postImage(String image, int type, String id, Promise promise) {
        TIMConversationType convType = getConversationType(type);
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        // The first seven characters of the passed string are dropped and the rest is used as the
        // local file path; a string shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        String file = image.substring(7);
        elem.setPath(file);
        msg.addElement(elem);
        postMsg(msg, convType, id, promise);
    }

    @ReactMethod
    public void postLocation(ReadableMap data, int type, String id, Promise promise) {
        TIMConversationType convType = getConversationType(type);
        // toHashMap turns JS numbers into Double, which the casts below depend on; a missing
        // latitude or longitude unboxes null and throws NullPointerException.
        Map location = ((ReadableNativeMap) data).toHashMap();
        TIMMessage msg = new TIMMessage();
        TIMLocationElem elem = new TIMLocationElem();
        elem.setDesc((String) location.get("desc"));
        elem.setLatitude((Double) location.get("latitude"));
        elem.setLongitude((Double) location.get("longitude"));
        msg.addElement(elem);
        postMsg(msg, convType, id, promise);
    }

    @ReactMethod
    public void postSound(ReadableMap data, int type, String id, Promise promise) {
        TIMConversationType convType = getConversationType(type);
        Map sound = ((ReadableNativeMap) data).toHashMap();
        TIMMessage msg = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath((String) sound.get("path"));
        // JS 数字经 toHashMap 转换后为 Double
        elem.setDuration(((Number) sound.get("second")).longValue());
        msg.addElement(elem);
        postMsg(msg, convType, id, promise);
    }

    @ReactMethod
    public void removeMsg(String msgId, Promise promise) {
        // The result always starts as the full conversation list; "data" and "status" are added
        // only when a cached message with this id was removed, so a missing id or a failed SDK
        // remove resolves without a status key.
        WritableMap res = getConversationListMap();
        boolean isRemoved = false;
        int index = 0;
        // Only messages in lastMessages are searched, so ids from pages that were loaded earlier
        // and then replaced are not found.
        for (int i = 0, l = lastMessages.size(); i < l; i++) {
            TIMMessage msg = lastMessages.get(i);
            if (msg.getMsgId().equals(msgId)) {
                TIMMessageExt msgExt = new TIMMessageExt(msg);
                isRemoved = msgExt.remove();
                index = i;
                break;
            }
        }
        if (isRemoved) {
            // index is an int, so this calls the index overload and removes by position. It runs
            // only after the loop has stopped iterating.
            lastMessages.remove(index);
            res.putArray("data", parseMsgs(lastMessages));
            res.putString("status", "OK");
        }
        promise.resolve(res);
    }

    /**
     * Messages sent through this helper go to the conversation with this type and peer id, which
     * the SDK hands back for the pair.
     */
    private void postMsg(TIMMessage msg, TIMConversationType type, String to, final Promise promise) {
        TIMConversation conv = TIMManager.getInstance().getConversation(type, to);
        TIMValueCallBack cb = new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onError(int code, String desc) {
                WritableMap map = new WritableNativeMap();
                map.putString("status", "fail");
                map.putString("code", code + "");
                promise.resolve(map);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // The sent message is appended to the shared cache, and the whole cache is
                // returned, so "messages" holds the current page plus every message sent since it
                // was loaded.
                lastMessages.add(msg);
                WritableArray messages = parseMsgs(lastMessages);
                WritableMap map = new WritableNativeMap();
                map.putString("status", "OK");
                map.putArray("messages", messages);
                promise.resolve(map);
            }
        };
        conv.sendMessage(msg, cb);
    }

    /**
     * 创建群组
     * @param data
     * @param promise
     */
    @ReactMethod
    public void createGroup(ReadableMap data, final Promise promise){
        Map group = ((ReadableNativeMap) data).toHashMap();
        // Groups are always created with type "Public" and, below, an add option that lets anyone
        // join.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Public", (String)group.get("name"));
        param.setFaceUrl((String)group.get("faceURL"));
        param.setIntroduction((String)group.get("introduction"));
        param.setGroupId((String)group.get("groupID"));
        param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
        List<Object> members = (List<Object>) group.get("members");
        // The owner entry is added only when a non-empty members list is passed; without members
        // no member list is set at all. Each member entry must be a string id or the cast throws.
        if(members != null && members.size() > 0) {
            List<TIMGroupMemberInfo> memberList = new ArrayList<TIMGroupMemberInfo>();
            for(int i = 0, len = members.size(); i < len; i++) {
              String uid = (String)members.get(i);
              TIMGroupMemberInfo memberInfo = new TIMGroupMemberInfo(uid);
              memberInfo.setRoleType(TIMGroupMemberRoleType.Normal);
              memberList.add(memberInfo);
            }
            String uid = (String)group.get("ownerID");
            TIMGroupMemberInfo ownerInfo = new TIMGroupMemberInfo(uid);
            ownerInfo.setRoleType(TIMGroupMemberRoleType.Owner);
            memberList.add(ownerInfo);

            param.setMembers(memberList);
        }

        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
          @Override
          public void onError(int code, String msg) {
            promise.reject("code:"+code+",msg:"+msg);
          }
          @Override
          public void onSuccess(String groupId) {
            promise.resolve(groupId);
          }
        });


    }

    /**
    * 获取群组列表（所有）
    *
    * @param promise
    */
    @ReactMethod
    public void getGroupList(Promise promise){

        // Results are gathered in two steps: the base list supplies the group ids, and a second
        // request fetches full details for those ids, so the promise settles only in the inner
        // callback or on either error.
        final List<Map> groupList = new ArrayList<Map>();
        final ArrayList<String> groupIdList =new ArrayList<>();

        TIMValueCallBack<List<TIMGroupBaseInfo>> cb =new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
              for (TIMGroupBaseInfo item:timGroupBaseInfos){
                  String id= item.getGroupId();
                  groupIdList.add(id);
              }
              //获取群聊详细资料
                TIMValueCallBack<List<TIMGroupDetailInfo>> detailCallBack =new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                  @Override
                  public void onError(int code, String desc) {
                      promise.reject(code + "", desc);
                  }
                  @Override
                  public void onSuccess(final List<TIMGroupDetailInfo> list) {
                      // Each group becomes one map with eight keys, the same layout that
                      // getGroupInfo uses.
                      for (TIMGroupDetailInfo item:list) {
                          Map group = new HashMap();
                          group.put("id", item.getGroupId());
                          group.put("groupName", item.getGroupName());
                          group.put("owner", item.getGroupOwner());
                          group.put("maxMemberNum", item.getMaxMemberNum());
                          group.put("memberNum", item.getMemberNum());
                          group.put("notification", item.getGroupNotification());
                          group.put("introduction", item.getGroupIntroduction());
                          group.put("faceURL",item.getFaceUrl());

                          groupList.add(group);
                      }
                      promise.resolve(Arguments.makeNativeArray(groupList));
                  }
                };
                TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIdList, detailCallBack);
            }
            @Override
            public void onError(int code, String desc) {
                promise.reject(code + "", desc);
            }
        };

        TIMGroupManagerExt.getInstance().getGroupList(cb);
  }

    /**
     * 获取群租信息,通过群组id
     *
     * @param groupId
     * @param promise
     */
    @ReactMethod
    public void getGroupInfo(final String groupId, final Promise promise) {
        // A single id is wrapped in a list because the SDK detail call takes a list; the promise
        // resolves with an array that normally holds one group map.
        final List<Map> groupListMap = new ArrayList<Map>();
        final ArrayList<String> groupIdList =new ArrayList<>();

        TIMValueCallBack<List<TIMGroupDetailInfo>> cb =new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                promise.reject(code + "", desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                for (TIMGroupDetailInfo item:timGroupDetailInfos) {
                    Map group = new HashMap();
                    group.put("id", item.getGroupId());
                    group.put("groupName", item.getGroupName());
                    group.put("owner", item.getGroupOwner());
                    group.put("maxMemberNum", item.getMaxMemberNum());
                    group.put("memberNum", item.getMemberNum());
                    group.put("notification", item.getGroupNotification());
                    group.put("introduction", item.getGroupIntroduction());
                    group.put("faceURL",item.getFaceUrl());

                    groupListMap.add(group);
                }
                promise.resolve(Arguments.makeNativeArray(groupListMap));
            }
        };

        groupIdList.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIdList, cb);
    }

    /**
     * java 调用，非RN方法
     * @param groupId
     * @param callBack 得到群组信息后回调
     */
    public void getGroupInfoById(String groupId, final TIMValueCallBack<Map> callBack){
        // One map is shared across the loop, so with several results each group overwrites the
        // previous keys and only the last one remains; an empty result passes an empty map to
        // onSuccess.
        final Map res = new HashMap();
        final ArrayList<String> groupIdList =new ArrayList<>();
        TIMValueCallBack<List<TIMGroupDetailInfo>> cb =new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                for (TIMGroupDetailInfo item:timGroupDetailInfos) {
                    res.put("id", item.getGroupId());
                    res.put("groupName", item.getGroupName());
                    res.put("owner", item.getGroupOwner());
                    res.put("maxMemberNum", item.getMaxMemberNum());
                    res.put("memberNum", item.getMemberNum());
                    res.put("notification", item.getGroupNotification());
                    res.put("introduction", item.getGroupIntroduction());
                    res.put("faceURL",item.getFaceUrl());
                }
                callBack.onSuccess(res);
            }
        };

        groupIdList.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIdList, cb);
    }

  /**
   * 获取消息会话
   *
   * @param data
   * @param type
   * @param id
   * @param promise
   */
  @ReactMethod
  public void getConversation(ReadableMap data, int type, String id, final Promise promise) {

    TIMConversationType convType = getConversationType(type);
    Map attrs = ((ReadableNativeMap) data).toHashMap();
    // isFirstPage has to be the string "1" (case is ignored) to reset the anchor; a missing key
    // keeps paging from the previous anchor, and a numeric value fails the String cast.
    String isFirstPage = (String) attrs.get("isFirstPage");
    if (isFirstPage != null && isFirstPage.equalsIgnoreCase("1")) { //第一页
      // The anchor is module-wide, so switching to another conversation without sending "1" first
      // would page from a message that belongs to the previous conversation.
      last = null;
    }
    TIMConversation conv = myTIMManager.getConversation(convType, id);
    final TIMConversationExt conExt = new TIMConversationExt(conv);
    final List<TIMMessage> msgList = new ArrayList<>();

    TIMValueCallBack<List<TIMMessage>> cb =new TIMValueCallBack<List<TIMMessage>>() {
        @Override
        public void onError(int code, String desc) {
            promise.reject(code + "", desc);
        }

        @Override
        public void onSuccess(List<TIMMessage> timMessages) {
            for (TIMMessage msg : timMessages) {
                msgList.add(msg);
            }
            // The page replaces the shared cache, which is what removeMsg searches afterwards.
            lastMessages = msgList;
            // An empty page leaves last unchanged, so a repeated call asks for the same range
            // again.
            if (msgList.size() > 0) {
                last = msgList.get(msgList.size() - 1);
            }
            //准备数据
            WritableArray messages = parseMsgs(msgList);
            //设置会话为已读
            conExt.setReadMessage(null, null);
            promise.resolve(messages);
        }
    };
    // Pages hold up to 20 messages; last is null on the first page and the previous page's final
    // message afterwards.
    conExt.getMessage(20, last, cb);

  }
  @ReactMethod
  public void getConversationList(Promise promise) {
      promise.resolve(getConversationListMap());
  }
  /**
   * The result has the form {unread, list}: unread is the sum over all conversations, and each
   * list entry describes one conversation from its newest message.
   */
  public WritableMap getConversationListMap() {
    WritableMap res = new WritableNativeMap();
    WritableArray arr = new WritableNativeArray();
    //总未读数
    int unread = 0;

    List<TIMConversation> convList = TIMManagerExt.getInstance().getConversationList();
    for (TIMConversation conv : convList) {
      WritableMap map = new WritableNativeMap();
      TIMConversationExt conExt = new TIMConversationExt(conv);
      long unReadNum = conExt.getUnreadMessageNum();
      // The long count is cast to int both for the total and for each entry.
      unread = unread + (int) unReadNum;
      map.putInt("unread", (int)unReadNum);
      List<TIMMessage> messages = conExt.getLastMsgs(1);
      // A conversation with no messages yields an entry that holds only "unread".
      if (messages.size() > 0) {
        TIMMessage lastMsg = messages.get(0);
        // Only the first element of the newest message sets item_type, and only text elements also
        // provide "msg"; other element types leave both keys unset.
        TIMElem lastElm = lastMsg.getElement(0);
        if (lastElm instanceof TIMTextElem) {
          TIMTextElem elem = (TIMTextElem)lastElm;
          map.putString("msg", elem.getText());
          map.putString("item_type", "text");
        }
        if (lastElm instanceof TIMImageElem) {
          map.putString("item_type", "image");
        }
        if (lastElm instanceof TIMLocationElem) {
          map.putString("item_type", "location");
        }
        if (lastElm instanceof TIMSoundElem) {
          map.putString("item_type", "sound");
        }

        String peer = conv.getPeer();
        map.putString("sender", peer);
        TIMConversationType convType = conv.getType();

        // A peer id containing "@" is reported as type "2" whatever the SDK type is; for example a
        // C2C peer "a@b" gives "2", while a peer "abc" of type System gives "3".
        if(peer.indexOf("@")!=-1){ //群组
          map.putString("type", "2");
        }else{
          if(convType==TIMConversationType.System){ //系统
            map.putString("type", "3");
          }
          else if(convType==TIMConversationType.Invalid){ //未定义
            map.putString("type", "0");
          }else{
            map.putString("type", "1");  //点对点
          }
        }



        //发送者的资料
        TIMUserProfile userProfile= lastMsg.getSenderProfile();
        if (userProfile != null) {
          map.putString("faceURL",userProfile.getFaceUrl());
          map.putString("nickName",userProfile.getNickName());
        }else{
         // Without a sender profile the peer id stands in as nickName and faceURL is left out.
         map.putString("nickName",peer);
        }
      }
      arr.pushMap(map);
    }
    res.putInt("unread", unread);
    res.putArray("list", arr);
    return res;
  }

  /**
   * 删除会话及其消息记录
   *
   * @param type
   * @param id
   * @param promise
   */
  @ReactMethod
  public void deleteConversationAndMessages(String type, String id, final Promise promise) {

    // type arrives as a string and goes through Integer.parseInt, so a non-numeric value throws
    // NumberFormatException before any deletion.
    TIMConversationType convType = getConversationType(Integer.parseInt(type));
    myTIMManager.getConversation(convType, id);

    //删除会话及本地消息
    if (!TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(convType,id)) {
      promise.reject("删除会话失败");
      return;
    }

    promise.resolve("OK");

  }
    /**
     * 获取黑名单
     *
     * @param promise
     */
    @ReactMethod
    public void getBlackList(final Promise promise) {
        TIMFriendshipManagerExt.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                promise.reject(code + "", desc);
            }

            @Override
            public void onSuccess(List<String> identifiers) {
                promise.resolve(Arguments.makeNativeArray(identifiers));
            }
        });
    }

  /**
   * 根据list添加黑名单
   *
   * @param list
   * @param promise
   */
  @ReactMethod
  public void addBlackList(ReadableArray list, final Promise promise) {
    // The JS array is passed as a raw List of its converted values, so the entries are expected to
    // be user id strings.
    TIMFriendshipManagerExt.getInstance().addBlackList((List) list.toArrayList(), new TIMValueCallBack<List<String>>() {
      @Override
      public void onError(int code, String desc) {
        promise.reject(code + "", desc);
      }

      @Override
      public void onSuccess(List<String> identifiers) {
        promise.resolve("OK");
      }
    });
  }

  /**
   * 添加群成员
   * @param data
   * @param promise
   */
  @ReactMethod
  public void addMemebers(ReadableMap data, final Promise promise) {

    Map param = ((ReadableNativeMap) data).toHashMap();
    String groupId = (String)param.get("groupId");
    // "members" has to arrive as an array of user ids; toHashMap yields an ArrayList for it.
    ArrayList peerList = (ArrayList)param.get("members");
    TIMValueCallBack cb = new TIMValueCallBack<List<TIMGroupMemberResult>>() {
      //错误回调
      public void onError (int code, String desc){
        // The promise resolves on both paths with a message string, so JS tells success from
        // failure only by the text.
        promise.resolve("邀请用户入群有错误，code=" + code +  ", err=" + desc);
      }

      //成功回调
      public void onSuccess (List<TIMGroupMemberResult> result) {
        for(TIMGroupMemberResult res : result) {
          // A per-member result other than 1 counts as a failure; the first such member ends the
          // loop, so with results [1, 0, 2] only the second user is reported.
          if (res.getResult() != 1) {
            promise.resolve("邀请用户入群有错误，user=" + res.getUser() + ", result=" + res.getResult());
            return;
          }
        }
        promise.resolve("邀请用户入群成功");

      }

    };


    TIMGroupManagerExt.getInstance().inviteGroupMember(groupId, peerList, cb);
  }

  @ReactMethod
  public void joinGroup(String groupId,final Promise promise) {

    // The same fixed request text is sent with every application, and as in the next two methods
    // both outcomes resolve with a descriptive string rather than rejecting.
    TIMGroupManager.getInstance().applyJoinGroup(groupId,"申请加入群", new TIMCallBack() {
      //错误回调
      @Override
      public void onError(int code, String desc) {
        promise.resolve("申请加入群有错误，code=" + code + ", err=" + desc);
      }

      //成功回调
      @Override
      public void onSuccess() {
        promise.resolve("申请加入群成功");

      }
    });
  }

  @ReactMethod
  public void quitGroup(String groupId,final Promise promise) {

    TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
      //错误回调
      @Override
      public void onError(int code, String desc) {
        promise.resolve("退出群组有错误，code=" + code + ", err=" + desc);
      }

      //成功回调
      @Override
      public void onSuccess() {
        promise.resolve("退出群组成功");
      }
    });
  }

  @ReactMethod
  public void deleteGroup(String groupId,final Promise promise) {

    TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
      //错误回调
      @Override
      public void onError(int code, String desc) {
        promise.resolve("解散群组有错误，code=" + code + ", err=" + desc);
      }

      //成功回调
      @Override
      public void onSuccess() {
        promise.resolve("解散群组成功");
      }
    });
  }

  /**
   * 设置消息为已读
   * @param data
   * @param promise
   */
  @ReactMethod
  public void setReadMessage(ReadableMap data,final Promise promise) {

    Map param = ((ReadableNativeMap)data).toHashMap();
    // The type is passed through toString and matched against "0" to "3"; toHashMap turns a JS
    // number into a Double whose text, such as "1.0", matches none and maps to Invalid, so only a
    // string type selects C2C, Group or System.
    TIMConversationType type = getConversationType(param.get("type").toString());
    String id = (String)param.get("id");

    TIMConversation conv = TIMManager.getInstance().getConversation(type, id);
    TIMConversationExt conExt = new TIMConversationExt(conv);
    // Passing null marks the conversation read as the SDK defines for a null message, and both
    // outcomes resolve with a text message.
    conExt.setReadMessage(null, new TIMCallBack() {
      @Override
      public void onError(int code, String desc){
        promise.resolve("设置为已读有错误，code=" + code + ", err=" + desc);
      }
      @Override
      public void onSuccess() {
        promise.resolve("设置为已读");
      }
    });
  }
  /**
   * 解析消息
   *
   * @param messages
   * @return
   */
  private WritableArray parseMsgs(List<TIMMessage> messages) {

    WritableArray res = new WritableNativeArray();
    for (TIMMessage msg : messages) {
      WritableArray data = parseMsg(msg);
        String sender = msg.getSender();
        boolean isSelf = msg.isSelf();
        //发送者的资料
        TIMUserProfile user= msg.getSenderProfile();
        //获取消息所在会话
        TIMConversation conv =  msg.getConversation();
        //获取会话对方id
        String peerId =conv.getPeer();

      WritableMap map = new WritableNativeMap();
      map.putString("cid", peerId);
      map.putString("msgId",msg.getMsgId());
      map.putString("sender", sender);
      map.putBoolean("isSelf", isSelf);
      map.putArray("data", data);
        // Status codes run from "0" to "5" in the order of the listed SDK states, and "6" covers
        // any other state.
        if(msg.status()== TIMMessageStatus.Invalid){
            map.putString("status", "0");
        }
        else if(msg.status()== TIMMessageStatus.Sending){
            map.putString("status", "1");
        }
        else if(msg.status()== TIMMessageStatus.SendSucc){
            map.putString("status", "2");
        }
        else if(msg.status()==TIMMessageStatus.SendFail){
            map.putString("status", "3");
        }
        else if(msg.status()==TIMMessageStatus.HasDeleted){
            map.putString("status", "4");
        }
        else if(msg.status()==TIMMessageStatus.LocalImported){
            map.putString("status", "5");
        }
        else{
            map.putString("status", "6");
        }


      // The SDK timestamp is in seconds and is scaled to milliseconds for JS, so 12 becomes 12000.
      map.putDouble("timestamp", msg.timestamp() * 1000);
      if (user != null) {
          map.putString("faceURL", user.getFaceUrl());
          map.putString("nickName",user.getNickName());
      }

      res.pushMap(map);
    }

    return res;
  }

  /**
   * 解析单个聊天记录内容
   *
   * @param msg
   * @return
   */
  private WritableArray parseMsg(TIMMessage msg) {
    // Each element is turned into one map of type and body; element types other than text, image,
    // location and sound are skipped, so the array can be shorter than the element count.
    int elemCount = (int) msg.getElementCount();
    WritableArray arr = new WritableNativeArray();
    for (int i = 0; i < elemCount; i++) {
      TIMElem elem = msg.getElement(i);
      if (elem instanceof TIMTextElem) {
        TIMTextElem textElem = (TIMTextElem)elem;
        WritableMap map = new WritableNativeMap();
        map.putString("body", textElem.getText());
        map.putString("type", "text");
        // Only text entries carry their own timestamp, copied from the message.
        map.putDouble("timestamp", msg.timestamp() * 1000);
        arr.pushMap(map);
      }
      if (elem instanceof TIMImageElem) {
        TIMImageElem imageElem = (TIMImageElem)elem;
        WritableArray body = new WritableNativeArray();
        // Every image variant the SDK lists becomes its own body entry; numeric fields are sent as
        // strings, so a width of 640 arrives as "640".
        List<TIMImage> image = imageElem.getImageList();
        for (TIMImage timImage : image) {
          WritableMap img = new WritableNativeMap();
          img.putString("size", timImage.getSize() + "");
          img.putString("width", timImage.getWidth() + "");
          img.putString("height", timImage.getHeight() + "");
          img.putString("uuid", timImage.getUuid());
          img.putString("url", timImage.getUrl());
          body.pushMap(img);
        }
        WritableMap map = new WritableNativeMap();
        map.putArray("body", body);
        map.putString("type", "image");
        arr.pushMap(map);
      }
      if (elem instanceof TIMLocationElem) {
        TIMLocationElem locElem = (TIMLocationElem)elem;
        WritableMap map = new WritableNativeMap();
        WritableMap body = new WritableNativeMap();
        body.putString("desc", locElem.getDesc());
        body.putDouble("latitude", locElem.getLatitude());
        body.putDouble("longitude", locElem.getLongitude());
        map.putMap("body", body);
        map.putString("type", "location");
        arr.pushMap(map);
      }
      if (elem instanceof TIMSoundElem) {
        TIMSoundElem soundElem = (TIMSoundElem)elem;
        WritableMap map = new WritableNativeMap();
        WritableMap body = new WritableNativeMap();
        body.putString("path", soundElem.getPath());
        // Duration and task id are turned into strings, unlike the location coordinates, which
        // stay numbers.
        body.putString("second", soundElem.getDuration() + "");
        body.putString("uuid", soundElem.getUuid());
        body.putString("taskId", soundElem.getTaskId() + "");
        map.putMap("body", body);
        map.putString("type", "sound");
        arr.pushMap(map);
      }
    }

    return arr;
  }
    /**
     * Every listener installed here only logs, so forced logout, expired signatures, disconnects
     * and refreshes are not passed on to JS.
     */
    private TIMUserConfig configUser() {
        return new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //已在别处登录，踢线监听
                        Log.i(TAG, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        //票据过期，重新获取票据监听
                        Log.i(TAG, "onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        //连接断开监听
                        Log.i(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(TAG, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem groupTipsElem) {
                        Log.i(TAG, "onGroupTipsEvent, type: " + groupTipsElem.getTipsType());
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        Log.i(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////////
    // 公用变量转换区
    ///////////////////////////////////////////////////////////////////////////////
    public TIMConversationType getConversationType(int type) {
        // Codes 0 to 3 map to Invalid, C2C, Group and System; any other number, such as 5 or -1,
        // falls back to Invalid.
        if (type == 0) {
            return TIMConversationType.Invalid;
        }
        if (type == 1) {
            return TIMConversationType.C2C;
        }
        if (type == 2) {
            return TIMConversationType.Group;
        }
        if (type == 3) {
            return TIMConversationType.System;
        }
        return TIMConversationType.Invalid;
    }
    /**
     * This mirrors the int overload for the strings "0" to "3", and any other text gives Invalid;
     * a null argument throws NullPointerException at the first equals call.
     */
    public TIMConversationType getConversationType(String type) {
        if (type.equals("0")) {
            return TIMConversationType.Invalid;
        }
        if (type.equals("1")) {
            return TIMConversationType.C2C;
        }
        if (type.equals("2")) {
            return TIMConversationType.Group;
        }
        if (type.equals("3")) {
            return TIMConversationType.System;
        }
        return TIMConversationType.Invalid;
    }



}
