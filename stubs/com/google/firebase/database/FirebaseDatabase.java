// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase (the SDK needs Google's
// servers, which no run here may reach). A small working tree store kept in memory: nested
// TreeMaps whose leaves are String, Long, Double or Boolean. At the first getInstance() it loads
// the JSON file named by the system property "firebase.database.file" (absent property or missing
// file: an empty tree). JSON arrays become children keyed "0".."n-1"; integral numbers become
// Long, others Double; nulls and empty objects/arrays are dropped, as Firebase stores no empty
// nodes. Writes stay in memory (the file is never written). Stored maps are never changed in
// place (each write copies the maps along its path), so a snapshot may share them safely.
// Value listeners are called on the main looper, like the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
  // Keys that are integers come first in numeric order, then the rest in string order.
  static final Comparator<String> KEY_ORDER = new Comparator<String>() {
    @Override
    public int compare(String a, String b) {
      boolean ia = isIndex(a);
      boolean ib = isIndex(b);
      if (ia && ib) {
        int c = Long.compare(Long.parseLong(a), Long.parseLong(b));
        return c != 0 ? c : a.compareTo(b);
      }
      return ia ? -1 : ib ? 1 : a.compareTo(b);
    }
  };

  private static FirebaseDatabase instance;

  private final Object lock = new Object();
  private final List<Registration> registrations = new ArrayList<>();
  private Object root;

  private FirebaseDatabase(Object root) {
    this.root = root;
  }

  public static synchronized FirebaseDatabase getInstance() {
    if (instance == null) {
      instance = new FirebaseDatabase(load(System.getProperty("firebase.database.file")));
    }
    return instance;
  }

  // Writes stay in memory for the process anyway, so there is nothing to switch.
  public void setPersistenceEnabled(boolean enabled) {
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, split(path));
  }

  Object read(List<String> path) {
    synchronized (lock) {
      return DataSnapshot.walk(root, path);
    }
  }

  void write(List<String> path, Object value) {
    Object stored = normalize(value);
    synchronized (lock) {
      root = put(root, path, 0, stored);
      for (Registration r : registrations) {
        if (isPrefix(r.path, path) || isPrefix(path, r.path)) {
          deliver(r.listener, DataSnapshot.walk(root, r.path));
        }
      }
    }
  }

  void listen(List<String> path, ValueEventListener listener) {
    synchronized (lock) {
      registrations.add(new Registration(path, listener));
      deliver(listener, DataSnapshot.walk(root, path));
    }
  }

  static List<String> split(String path) {
    List<String> parts = new ArrayList<>();
    if (path != null) {
      for (String p : path.split("/")) {
        if (!p.isEmpty()) {
          parts.add(p);
        }
      }
    }
    return parts;
  }

  private static void deliver(final ValueEventListener listener, Object value) {
    final DataSnapshot snapshot = new DataSnapshot(value);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onDataChange(snapshot);
      }
    });
  }

  // Returns the node that replaces `node` after storing `value` at path[i..]; null means absent.
  private static Object put(Object node, List<String> path, int i, Object value) {
    if (i == path.size()) {
      return value;
    }
    TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
    if (node instanceof Map) {
      map.putAll(asMap(node));
    }
    String key = path.get(i);
    Object child = put(map.get(key), path, i + 1, value);
    if (child == null) {
      map.remove(key);
    } else {
      map.put(key, child);
    }
    return map.isEmpty() ? null : map;
  }

  private static Object normalize(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    if (value instanceof Number) {
      return number((Number) value);
    }
    TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
    if (value instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        putIfPresent(map, String.valueOf(e.getKey()), normalize(e.getValue()));
      }
    } else if (value instanceof List) {
      List<?> list = (List<?>) value;
      for (int i = 0; i < list.size(); i++) {
        putIfPresent(map, String.valueOf(i), normalize(list.get(i)));
      }
    } else {
      throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }
    return map.isEmpty() ? null : map;
  }

  private static Object fromJson(JsonElement e) {
    if (e == null || e.isJsonNull()) {
      return null;
    }
    TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
    if (e.isJsonObject()) {
      for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
        putIfPresent(map, entry.getKey(), fromJson(entry.getValue()));
      }
    } else if (e.isJsonArray()) {
      for (int i = 0; i < e.getAsJsonArray().size(); i++) {
        putIfPresent(map, String.valueOf(i), fromJson(e.getAsJsonArray().get(i)));
      }
    } else {
      JsonPrimitive p = e.getAsJsonPrimitive();
      if (p.isBoolean()) {
        return p.getAsBoolean();
      }
      return p.isNumber() ? number(p.getAsBigDecimal()) : p.getAsString();
    }
    return map.isEmpty() ? null : map;
  }

  private static Object load(String fileName) {
    if (fileName == null || !new File(fileName).isFile()) {
      return null;
    }
    try (Reader in = new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)) {
      return fromJson(new JsonParser().parse(in));
    } catch (IOException | RuntimeException e) {
      throw new IllegalStateException("Cannot read database file " + fileName, e);
    }
  }

  private static Object number(Number n) {
    double d = n.doubleValue();
    boolean integral = d == Math.rint(d) && Math.abs(d) < 9.0e18;
    return integral ? (Object) n.longValue() : (Object) d;
  }

  private static void putIfPresent(Map<String, Object> map, String key, Object value) {
    if (value != null) {
      map.put(key, value);
    }
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> asMap(Object node) {
    return (Map<String, Object>) node;
  }

  private static boolean isPrefix(List<String> prefix, List<String> path) {
    return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
  }

  private static boolean isIndex(String key) {
    return key.matches("-?[0-9]{1,18}");
  }

  private static final class Registration {
    final List<String> path;
    final ValueEventListener listener;

    Registration(List<String> path, ValueEventListener listener) {
      this.path = path;
      this.listener = listener;
    }
  }
}
