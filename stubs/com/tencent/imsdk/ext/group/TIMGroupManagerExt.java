// Stand-in for Tencent IM SDK: group list, details and invitations from the in-memory group service.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
  private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

  public static TIMGroupManagerExt getInstance() {
    return instance;
  }

  public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
    TIMManager.getInstance().later(() -> {
      String user = TIMManager.getInstance().requireLogin(cb::onError);
      if (user != null) {
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (TIMGroupDetailInfo group : TIMGroupManager.getInstance().groups()) {
          if (group.members.contains(user)) {
            list.add(group);
          }
        }
        cb.onSuccess(list);
      }
    });
  }

  public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
    TIMManager.getInstance().later(() -> {
      List<TIMGroupDetailInfo> list = new ArrayList<>();
      for (String groupId : groupIds) {
        TIMGroupDetailInfo group = TIMGroupManager.getInstance().find(groupId, cb::onError);
        if (group == null) {
          return;
        }
        list.add(group);
      }
      cb.onSuccess(list);
    });
  }

  public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
    // This runs and calls back before returning, unlike the IM SDK, which answers asynchronously.
    TIMGroupDetailInfo group = TIMGroupManager.getInstance().find(groupId, cb::onError);
    if (group == null) {
      return;
    }
    List<TIMGroupMemberResult> results = new ArrayList<>();
    for (String user : users) {
      boolean added = group.members.add(user);
      // A user who is already a member gets 0 here, while the IM SDK reports 2 for that case and
      // uses 0 only for a failure.
      results.add(new TIMGroupMemberResult(user, added ? 1 : 0));
      if (added) {
        TIMManager.getInstance().notifyGroupEvent("Invite");
      }
    }
    cb.onSuccess(results);
  }
}
