// Stand-in for Tencent COS v4 SDK: the client's endpoint and protocol, kept as given.
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSConfig {
  COSEndPoint endPoint;
  String httpProtocol;

  public void setEndPoint(COSEndPoint endPoint) {
    this.endPoint = endPoint;
  }

  public void setHttpProtocol(String httpProtocol) {
    this.httpProtocol = httpProtocol;
  }
}
