// Stand-in for Tencent IM SDK: the connection listener.
package com.tencent.imsdk;

public interface TIMConnListener {
  void onConnected();

  void onDisconnected(int code, String desc);

  void onWifiNeedAuth(String name);
}
