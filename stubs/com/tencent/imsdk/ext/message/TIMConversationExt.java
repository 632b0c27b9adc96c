// Stand-in for Tencent IM SDK: paging, unread counts and read marks of a conversation.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
  private final TIMConversation conversation;

  public TIMConversationExt(TIMConversation conversation) {
    this.conversation = conversation;
  }

  public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
    // This calls back before returning, while the IM SDK answers getMessage asynchronously.
    if (TIMManager.getInstance().requireLogin(cb::onError) != null) {
      cb.onSuccess(conversation.getMessages(count, last));
    }
  }

  public List<TIMMessage> getLastMsgs(long count) {
    return conversation.getMessages(count, null);
  }

  public long getUnreadMessageNum() {
    return conversation.getUnreadNum();
  }

  public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
    conversation.setRead(msg);
    if (cb != null) {
      cb.onSuccess();
    }
  }
}
