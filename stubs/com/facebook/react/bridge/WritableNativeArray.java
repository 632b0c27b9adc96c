// Stand-in for React Native's WritableNativeArray, held in a Java list instead of native memory.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {
  final List<Object> values = new ArrayList<>();

  @Override
  public void pushMap(ReadableMap map) {
    values.add(map);
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    values.forEach(value -> list.add(ReadableNativeMap.toJava(value)));
    return list;
  }

  @Override
  public String toString() {
    return toArrayList().toString();
  }
}
