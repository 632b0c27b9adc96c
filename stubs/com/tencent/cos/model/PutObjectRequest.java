// Stand-in for Tencent COS v4 SDK: an upload of a file.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

public class PutObjectRequest extends COSRequest {
  public String srcPath;

  public void setSrcPath(String srcPath) {
    this.srcPath = srcPath;
  }

  public void setListener(IUploadTaskListener listener) {
    this.listener = listener;
  }
}
