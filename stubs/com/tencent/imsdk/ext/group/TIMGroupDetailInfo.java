// Stand-in for Tencent IM SDK: a group as the service keeps it, with its members.
package com.tencent.imsdk.ext.group;

import java.util.LinkedHashSet;
import java.util.Set;

public class TIMGroupDetailInfo extends TIMGroupBaseInfo {
  public final Set<String> members = new LinkedHashSet<>();
  private final String groupName;
  private final String groupOwner;
  private final long maxMemberNum;
  private final String introduction;
  private final String faceUrl;

  public TIMGroupDetailInfo(String groupId, String groupName, String groupOwner, long maxMemberNum,
      String introduction, String faceUrl) {
    super(groupId);
    this.groupName = groupName;
    this.groupOwner = groupOwner;
    this.maxMemberNum = maxMemberNum;
    this.introduction = introduction;
    this.faceUrl = faceUrl;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getGroupOwner() {
    return groupOwner;
  }

  public long getMaxMemberNum() {
    return maxMemberNum;
  }

  public long getMemberNum() {
    return members.size();
  }

  /** No call here sets a notification. */
  public String getGroupNotification() {
    // This is always empty, while the IM SDK gives the group's stored notification.
    return "";
  }

  public String getGroupIntroduction() {
    return introduction;
  }

  public String getFaceUrl() {
    return faceUrl;
  }
}
