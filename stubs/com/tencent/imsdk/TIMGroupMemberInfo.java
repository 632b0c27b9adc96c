// Stand-in for Tencent IM SDK: a member given when a group is created.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
  final String user;
  TIMGroupMemberRoleType roleType = TIMGroupMemberRoleType.Normal;

  public TIMGroupMemberInfo(String user) {
    this.user = user;
  }

  public void setRoleType(TIMGroupMemberRoleType roleType) {
    this.roleType = roleType;
  }
}
