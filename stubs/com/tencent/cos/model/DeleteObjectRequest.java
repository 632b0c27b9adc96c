// Stand-in for Tencent COS v4 SDK: the removal of an object.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.ICmdTaskListener;

public class DeleteObjectRequest extends COSRequest {
  public void setListener(ICmdTaskListener listener) {
    this.listener = listener;
  }
}
