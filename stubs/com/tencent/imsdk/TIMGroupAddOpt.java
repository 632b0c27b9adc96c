// Stand-in for Tencent IM SDK: how users may join a group; ANY needs no approval.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
  TIM_GROUP_ADD_ANY
}
