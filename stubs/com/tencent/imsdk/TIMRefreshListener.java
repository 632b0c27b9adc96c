// Stand-in for Tencent IM SDK: the listener told when the login user's data is refreshed.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
  void onRefresh();

  void onRefreshConversation(List<TIMConversation> conversations);
}
