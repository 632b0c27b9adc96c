// Stand-in for Tencent IM SDK: the callback of a call that gives no value.
package com.tencent.imsdk;

public interface TIMCallBack {
  void onError(int code, String desc);

  void onSuccess();
}
