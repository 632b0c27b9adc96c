// Stand-in for Tencent IM SDK: a message's status.
package com.tencent.imsdk;

public enum TIMMessageStatus {
  Invalid, Sending, SendSucc, SendFail, HasDeleted, LocalImported
}
