// Stand-in for Tencent IM SDK: the callback of a call that gives a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
  void onError(int code, String desc);

  void onSuccess(T value);
}
