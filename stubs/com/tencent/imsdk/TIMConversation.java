// Stand-in for Tencent IM SDK: a conversation of the login user with a peer, keeping its messages.
package com.tencent.imsdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMConversation {
  private static long sequence;
  private final TIMConversationType type;
  private final String peer;
  private final List<TIMMessage> messages = new ArrayList<>();

  TIMConversation(TIMConversationType type, String peer) {
    this.type = type;
    this.peer = peer;
  }

  public TIMConversationType getType() {
    return type;
  }

  public String getPeer() {
    return peer;
  }

  public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
    TIMManager manager = TIMManager.getInstance();
    String user = manager.requireLogin(cb::onError);
    if (user == null) {
      return;
    }
    try {
      for (TIMElem elem : msg.elems) {
        elem.store(manager);
      }
    } catch (IOException e) {
      cb.onError(TIMManager.ERR_FILE, e.toString());
      return;
    }
    add(msg, user, null);
    cb.onSuccess(msg);
  }

  /** Stamps msg as sent by sender, with its profile when another user sent it, and keeps it. */
  synchronized void add(TIMMessage msg, String sender, TIMUserProfile senderProfile) {
    msg.seq = ++sequence;
    msg.msgId = UUID.randomUUID().toString();
    msg.sender = sender;
    msg.isSelf = senderProfile == null;
    msg.read = msg.isSelf;
    msg.conversation = this;
    msg.timestamp = System.currentTimeMillis() / 1000;
    msg.status = TIMMessageStatus.SendSucc;
    msg.senderProfile = senderProfile;
    messages.add(msg);
  }

  /** Up to count messages, newest first, older than last when last is given. */
  public List<TIMMessage> getMessages(long count, TIMMessage last) {
    List<TIMMessage> page = new ArrayList<>();
    for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
      if (last == null || messages.get(i).seq < last.seq) {
        page.add(messages.get(i));
      }
    }
    return page;
  }

  public long getUnreadNum() {
    return messages.stream().filter(msg -> !msg.read).count();
  }

  /** Marks read every message up to msg, or all of them when msg is null. */
  public void setRead(TIMMessage msg) {
    for (TIMMessage each : messages) {
      each.read |= msg == null || each.seq <= msg.seq;
    }
  }

  public boolean remove(TIMMessage msg) {
    return messages.remove(msg);
  }
}
