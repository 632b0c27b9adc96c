// Stand-in for Tencent IM SDK: the outcome of inviting one user: result 1 when added, 0 when already a member.
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
  private final String user;
  private final long result;

  TIMGroupMemberResult(String user, long result) {
    this.user = user;
    this.result = result;
  }

  public String getUser() {
    return user;
  }

  public long getResult() {
    return result;
  }
}
