// The host's Promise, standing in for React Native's bridge: it records how the module settled it
// and, like the bridge handing a value to JS, refuses any type that JS can't take.
package com.facebook.react.bridge;

public class HostPromise implements Promise {
  public boolean resolved;
  public boolean rejected;
  public Object value;
  public String code;
  public String message;

  @Override
  public void resolve(Object value) {
    if (value != null && !(value instanceof Boolean || value instanceof Integer
        || value instanceof Double || value instanceof Float || value instanceof String
        || value instanceof WritableMap || value instanceof WritableArray)) {
      throw new RuntimeException("Cannot convert argument of type " + value.getClass());
    }
    resolved = true;
    this.value = value;
  }

  @Override
  public void reject(String message) {
    reject(null, message);
  }

  @Override
  public void reject(String code, String message) {
    rejected = true;
    this.code = code;
    this.message = message;
  }

  @Override
  public String toString() {
    if (rejected) {
      return "rejected " + code + ": " + message;
    }
    return resolved ? "resolved " + value : "unsettled";
  }
}
