// Stand-in for Tencent COS v4 SDK: the listener of a request.
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface ICmdTaskListener {
  void onSuccess(COSRequest cosRequest, COSResult cosResult);

  void onFailed(COSRequest cosRequest, COSResult cosResult);
}
