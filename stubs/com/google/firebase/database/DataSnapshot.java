// Stand-in for the Firebase Realtime Database SDK's DataSnapshot (not served here): the value at
// one path of FirebaseDatabase's tree at one moment. The stored maps it holds are never changed,
// and getValue hands out copies, so a snapshot does not change afterwards.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final Object value;

  DataSnapshot(Object value) {
    this.value = value;
  }

  public DataSnapshot child(String path) {
    return new DataSnapshot(walk(value, FirebaseDatabase.split(path)));
  }

  public long getChildrenCount() {
    return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
  }

  // Integer keys first in numeric order, then the rest in string order (the stored maps' order).
  public Iterable<DataSnapshot> getChildren() {
    if (!(value instanceof Map)) {
      return Collections.emptyList();
    }
    List<DataSnapshot> children = new ArrayList<>();
    for (Object child : ((Map<?, ?>) value).values()) {
      children.add(new DataSnapshot(child));
    }
    return children;
  }

  // The leaf value when it is a T (whole numbers are Long, others Double), a copy of an inner
  // node as a Map when T is Map or Object, else null.
  @SuppressWarnings("unchecked")
  public <T> T getValue(Class<T> valueType) {
    if (value instanceof Map) {
      return valueType == Map.class || valueType == Object.class ? (T) copy(value) : null;
    }
    return valueType.isInstance(value) ? (T) value : null;
  }

  static Object walk(Object node, List<String> path) {
    for (String key : path) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return node;
  }

  private static Object copy(Object node) {
    if (!(node instanceof Map)) {
      return node;
    }
    Map<String, Object> map = new HashMap<>();
    for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
      map.put((String) e.getKey(), copy(e.getValue()));
    }
    return map;
  }
}
