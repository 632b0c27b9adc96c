// Stand-in for Tencent IM SDK: the listener of group events.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
  void onGroupTipsEvent(TIMGroupTipsElem groupTipsElem);
}
