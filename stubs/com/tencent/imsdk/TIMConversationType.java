// Stand-in for Tencent IM SDK: conversation types, with the codes that swigValue gives.
package com.tencent.imsdk;

public enum TIMConversationType {
  Invalid, C2C, Group, System;

  public int swigValue() {
    return ordinal();
  }
}
