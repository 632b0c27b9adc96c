// Stand-in for Tencent COS v4 SDK: the outcome of a request, 0 when it succeeded.
package com.tencent.cos.model;

public class COSResult {
  public int code;
  public String msg;

  public COSResult(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }
}
