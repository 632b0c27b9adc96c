// Stand-in for Tencent COS v4 SDK: the regions of the service.
package com.tencent.cos.common;

public enum COSEndPoint {
  COS_GZ
}
