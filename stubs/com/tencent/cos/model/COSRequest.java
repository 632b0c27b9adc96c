// Stand-in for Tencent COS v4 SDK: a request on one object of a bucket.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.ICmdTaskListener;

public class COSRequest {
  public String bucket;
  public String cosPath;
  public String sign;
  public ICmdTaskListener listener;

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public void setCosPath(String cosPath) {
    this.cosPath = cosPath;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }
}
