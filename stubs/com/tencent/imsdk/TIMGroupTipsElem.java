// Stand-in for Tencent IM SDK: a group event (Join, Quit or Invite) told to the group event listener.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
  private final String tipsType;

  TIMGroupTipsElem(String tipsType) {
    this.tipsType = tipsType;
  }

  public String getTipsType() {
    return tipsType;
  }
}
