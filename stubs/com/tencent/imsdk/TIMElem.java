// Stand-in for Tencent IM SDK: an element of a message.
package com.tencent.imsdk;

import java.io.IOException;

public abstract class TIMElem {
  /** Sending stores the element's file, where it has one, with the service. */
  void store(TIMManager manager) throws IOException {
  }
}
