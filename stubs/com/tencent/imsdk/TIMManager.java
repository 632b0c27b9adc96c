// Stand-in for Tencent IM SDK: an in-memory IM service for one login user at a time, answering each call
// through its callback before the call returns, but group lists and details later, as a server does.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

public class TIMManager {
  public static final int ERR_PARAM = 1001;
  public static final int ERR_NOT_LOGGED_IN = 1002;
  public static final int ERR_FILE = 1003;
  private static final TIMManager instance = new TIMManager();
  private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
  private final List<TIMMessageListener> listeners = new ArrayList<>();
  private Context context;
  private TIMUserConfig userConfig;
  private String loginUser;

  public static TIMManager getInstance() {
    return instance;
  }

  /**
   * The config is ignored and only the context is kept, while the real SDK takes its app id and
   * log settings from it.
   */
  public void init(Context context, TIMSdkConfig config) {
    this.context = context;
  }

  public void setUserConfig(TIMUserConfig userConfig) {
    this.userConfig = userConfig;
  }

  public void addMessageListener(TIMMessageListener listener) {
    listeners.add(listener);
  }

  public void removeMessageListener(TIMMessageListener listener) {
    listeners.remove(listener);
  }

  public void login(String identifier, String userSig, TIMCallBack cb) {
    if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
      cb.onError(ERR_PARAM, "identifier and userSig are required");
      return;
    }
    loginUser = identifier;
    userConfig.connectionListener.onConnected();
    userConfig.refreshListener.onRefresh();
    cb.onSuccess();
  }

  public void logout(TIMCallBack cb) {
    if (requireLogin(cb::onError) != null) {
      loginUser = null;
      cb.onSuccess();
    }
  }

  public String getLoginUser() {
    return loginUser;
  }

  /** The login user, or null after telling onError that nobody is logged in. */
  public String requireLogin(BiConsumer<Integer, String> onError) {
    if (loginUser == null) {
      onError.accept(ERR_NOT_LOGGED_IN, "not logged in");
    }
    return loginUser;
  }

  public TIMConversation getConversation(TIMConversationType type, String peer) {
    return conversations().computeIfAbsent(type + "/" + peer, key -> new TIMConversation(type, peer));
  }

  /** Runs answer later on the main thread, as a reply from the server arrives. */
  public void later(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }

  /** The login user's conversations. */
  public Map<String, TIMConversation> conversations() {
    return conversations.computeIfAbsent(loginUser, user -> new LinkedHashMap<>());
  }

  /** The host's way in: another user's message reaches the login user's conversation with peer. */
  public void deliver(TIMConversationType type, String peer, TIMUserProfile from, TIMMessage msg) {
    getConversation(type, peer).add(msg, from.getIdentifier(), from);
    for (TIMMessageListener listener : new ArrayList<>(listeners)) {
      listener.onNewMessages(Collections.singletonList(msg));
    }
  }

  public void notifyGroupEvent(String tipsType) {
    userConfig.groupEventListener.onGroupTipsEvent(new TIMGroupTipsElem(tipsType));
  }

  /** Keeps a copy of the file at path with the service. */
  File store(String path) throws IOException {
    File copy = new File(context.getFilesDir(), "tim/" + UUID.randomUUID());
    copy.getParentFile().mkdirs();
    Files.copy(Paths.get(path), copy.toPath());
    return copy;
  }
}
