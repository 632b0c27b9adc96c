// Stand-in for Tencent IM SDK: a message, stamped by the service when it is sent or delivered.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
  final List<TIMElem> elems = new ArrayList<>();
  long seq;
  String msgId;
  String sender;
  boolean isSelf;
  boolean read;
  TIMConversation conversation;
  long timestamp;
  TIMMessageStatus status = TIMMessageStatus.Sending;
  TIMUserProfile senderProfile;

  /**
   * This returns nothing, while the IM SDK's addElement returns an int status code.
   */
  public void addElement(TIMElem elem) {
    elems.add(elem);
  }

  public long getElementCount() {
    return elems.size();
  }

  public TIMElem getElement(int i) {
    return elems.get(i);
  }

  public String getMsgId() {
    return msgId;
  }

  public String getSender() {
    return sender;
  }

  public boolean isSelf() {
    return isSelf;
  }

  public TIMUserProfile getSenderProfile() {
    return senderProfile;
  }

  public TIMConversation getConversation() {
    return conversation;
  }

  public TIMMessageStatus status() {
    return status;
  }

  public long timestamp() {
    return timestamp;
  }
}
