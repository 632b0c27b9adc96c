// Stand-in for Tencent IM SDK: removal of a stored message.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
  private final TIMMessage msg;

  public TIMMessageExt(TIMMessage msg) {
    this.msg = msg;
  }

  /** Gives whether the message was in the store, and removes it. */
  public boolean remove() {
    return msg.getConversation() != null && msg.getConversation().remove(msg);
  }
}
