// Stand-in for Tencent COS v4 SDK: the listener of an upload, told its progress too.
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener extends ICmdTaskListener {
  void onProgress(COSRequest cosRequest, long currentSize, long totalSize);

  void onCancel(COSRequest cosRequest, COSResult cosResult);
}
