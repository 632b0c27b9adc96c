// Stand-in for React Native's Arguments: builds the maps and arrays handed between Java and JS.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  /**
   * A null map throws NullPointerException here, while React Native's makeNativeMap returns an
   * empty map.
   */
  public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
    WritableNativeMap nativeMap = new WritableNativeMap();
    map.forEach((key, value) -> nativeMap.values.put(key, toNative(value)));
    return nativeMap;
  }

  public static WritableNativeArray makeNativeArray(List objects) {
    WritableNativeArray array = new WritableNativeArray();
    for (Object value : objects) {
      array.values.add(toNative(value));
    }
    return array;
  }

  private static Object toNative(Object value) {
    if (value instanceof Map) {
      return makeNativeMap((Map<String, Object>) value);
    }
    return value instanceof List ? makeNativeArray((List) value) : value;
  }
}
