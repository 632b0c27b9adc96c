// Stand-in for Tencent IM SDK: the login user's status listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
  void onForceOffline();

  void onUserSigExpired();
}
