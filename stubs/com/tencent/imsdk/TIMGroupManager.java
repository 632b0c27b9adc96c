// Stand-in for Tencent IM SDK: the in-memory group service; every call needs a login user.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class TIMGroupManager {
  public static final int ERR_GROUP = 1004;
  private static final Map<String, Integer> CAPACITY = Map.of("Private", 200, "Public", 2000, "ChatRoom", 6000);
  private static final TIMGroupManager instance = new TIMGroupManager();
  private final Map<String, TIMGroupDetailInfo> groups = new LinkedHashMap<>();
  private long created;

  public static TIMGroupManager getInstance() {
    return instance;
  }

  public static class CreateGroupParam {
    final String type;
    final String name;
    String faceUrl;
    String introduction;
    String groupId;
    TIMGroupAddOpt addOption;
    List<TIMGroupMemberInfo> members = new ArrayList<>();

    public CreateGroupParam(String type, String name) {
      this.type = type;
      this.name = name;
    }

    public void setFaceUrl(String faceUrl) {
      this.faceUrl = faceUrl;
    }

    public void setIntroduction(String introduction) {
      this.introduction = introduction;
    }

    public void setGroupId(String groupId) {
      this.groupId = groupId;
    }

    public void setAddOption(TIMGroupAddOpt addOption) {
      this.addOption = addOption;
    }

    public void setMembers(List<TIMGroupMemberInfo> members) {
      this.members = members;
    }
  }

  public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
    String user = TIMManager.getInstance().requireLogin(cb::onError);
    if (user == null) {
      return;
    }
    String id = param.groupId;
    if (id == null || id.isEmpty()) {
      do {
        id = "@TGS#" + ++created;
      } while (groups.containsKey(id));
    }
    if (param.name == null || param.name.isEmpty() || !CAPACITY.containsKey(param.type)) {
      cb.onError(TIMManager.ERR_PARAM, "a group needs a name and a known type");
    } else if (groups.containsKey(id)) {
      cb.onError(ERR_GROUP, "group id in use: " + id);
    } else {
      String owner = user;
      for (TIMGroupMemberInfo member : param.members) {
        if (member.roleType == TIMGroupMemberRoleType.Owner && member.user != null) {
          owner = member.user;
        }
      }
      TIMGroupDetailInfo group = new TIMGroupDetailInfo(id, param.name, owner, CAPACITY.get(param.type),
          param.introduction, param.faceUrl);
      group.members.add(user);
      for (TIMGroupMemberInfo member : param.members) {
        if (member.user != null) {
          group.members.add(member.user);
        }
      }
      groups.put(id, group);
      cb.onSuccess(id);
    }
  }

  /**
   * Here reason is ignored and the user joins at once, while the real service may hold the request
   * for approval, as the group's add option sets.
   */
  public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
    TIMGroupDetailInfo group = find(groupId, cb::onError);
    if (group != null) {
      if (group.members.add(TIMManager.getInstance().getLoginUser())) {
        TIMManager.getInstance().notifyGroupEvent("Join");
        cb.onSuccess();
      } else {
        cb.onError(ERR_GROUP, "already a member of " + groupId);
      }
    }
  }

  public void quitGroup(String groupId, TIMCallBack cb) {
    TIMGroupDetailInfo group = find(groupId, cb::onError);
    String user = TIMManager.getInstance().getLoginUser();
    if (group == null) {
      return;
    }
    if (user.equals(group.getGroupOwner())) {
      cb.onError(ERR_GROUP, "the owner can't quit " + groupId);
    } else if (group.members.remove(user)) {
      TIMManager.getInstance().notifyGroupEvent("Quit");
      cb.onSuccess();
    } else {
      cb.onError(ERR_GROUP, "not a member of " + groupId);
    }
  }

  public void deleteGroup(String groupId, TIMCallBack cb) {
    TIMGroupDetailInfo group = find(groupId, cb::onError);
    if (group == null) {
      return;
    }
    if (TIMManager.getInstance().getLoginUser().equals(group.getGroupOwner())) {
      groups.remove(groupId);
      cb.onSuccess();
    } else {
      cb.onError(ERR_GROUP, "only the owner may delete " + groupId);
    }
  }

  /** The group, or null after telling onError that nobody is logged in or there is no such group. */
  public TIMGroupDetailInfo find(String groupId, BiConsumer<Integer, String> onError) {
    if (TIMManager.getInstance().requireLogin(onError) == null) {
      return null;
    }
    TIMGroupDetailInfo group = groups.get(groupId);
    if (group == null) {
      onError.accept(ERR_GROUP, "no such group: " + groupId);
    }
    return group;
  }

  public Collection<TIMGroupDetailInfo> groups() {
    return groups.values();
  }
}
