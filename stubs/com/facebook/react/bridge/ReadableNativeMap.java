// Stand-in for React Native's ReadableNativeMap, held in a Java map instead of native memory.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
  final Map<String, Object> values = new HashMap<>();

  @Override
  public String getString(String name) {
    return (String) values.get(name);
  }

  /** As React Native gives it: numbers as Double, nested maps and arrays as HashMap and ArrayList. */
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new HashMap<>();
    values.forEach((key, value) -> map.put(key, toJava(value)));
    return map;
  }

  static Object toJava(Object value) {
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    if (value instanceof ReadableNativeMap) {
      return ((ReadableNativeMap) value).toHashMap();
    }
    return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
  }

  @Override
  public String toString() {
    return toHashMap().toString();
  }
}
