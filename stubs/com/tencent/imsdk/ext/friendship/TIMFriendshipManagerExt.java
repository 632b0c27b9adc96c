// Stand-in for Tencent IM SDK: the in-memory friendship service, keeping each login user's blacklist.
package com.tencent.imsdk.ext.friendship;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManagerExt {
  private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();
  private final Map<String, Set<String>> blackLists = new HashMap<>();

  public static TIMFriendshipManagerExt getInstance() {
    return instance;
  }

  /** Gives the ids that were not yet on the list. */
  public void addBlackList(List<String> identifiers, TIMValueCallBack<List<String>> cb) {
    // This calls back before returning, unlike the IM SDK, which answers asynchronously.
    String user = TIMManager.getInstance().requireLogin(cb::onError);
    if (user != null) {
      Set<String> blackList = blackLists.computeIfAbsent(user, key -> new LinkedHashSet<>());
      List<String> added = new ArrayList<>();
      for (String identifier : identifiers) {
        if (blackList.add(identifier)) {
          added.add(identifier);
        }
      }
      cb.onSuccess(added);
    }
  }

  public void getBlackList(TIMValueCallBack<List<String>> cb) {
    String user = TIMManager.getInstance().requireLogin(cb::onError);
    if (user != null) {
      cb.onSuccess(new ArrayList<>(blackLists.getOrDefault(user, new LinkedHashSet<>())));
    }
  }
}
