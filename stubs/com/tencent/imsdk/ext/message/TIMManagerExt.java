// Stand-in for Tencent IM SDK: the login user's conversation list.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

public class TIMManagerExt {
  private static final TIMManagerExt instance = new TIMManagerExt();

  public static TIMManagerExt getInstance() {
    return instance;
  }

  public List<TIMConversation> getConversationList() {
    return new ArrayList<>(TIMManager.getInstance().conversations().values());
  }

  /** Drops the conversation, and its messages with it; gives whether there was one. */
  public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
    return TIMManager.getInstance().conversations().values()
        .removeIf(conv -> conv.getType() == type && conv.getPeer().equals(peer));
  }
}
