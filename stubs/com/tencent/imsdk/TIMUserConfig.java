// Stand-in for Tencent IM SDK: the login user's listeners.
package com.tencent.imsdk;

public class TIMUserConfig {
  TIMUserStatusListener userStatusListener;
  TIMConnListener connectionListener;
  TIMGroupEventListener groupEventListener;
  TIMRefreshListener refreshListener;

  public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
    userStatusListener = listener;
    return this;
  }

  public TIMUserConfig setConnectionListener(TIMConnListener listener) {
    connectionListener = listener;
    return this;
  }

  public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
    groupEventListener = listener;
    return this;
  }

  public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
    refreshListener = listener;
    return this;
  }
}
