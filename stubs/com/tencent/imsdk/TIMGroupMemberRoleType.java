// Stand-in for Tencent IM SDK: a group member's role.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
  Normal, Owner
}
