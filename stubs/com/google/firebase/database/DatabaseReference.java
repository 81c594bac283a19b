// Stand-in for the Firebase Realtime Database SDK's DatabaseReference (not served here): a
// location in the in-memory tree of FirebaseDatabase that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
  DatabaseReference(FirebaseDatabase database, List<String> path) {
    super(database, path);
  }

  public DatabaseReference child(String pathString) {
    List<String> childPath = new ArrayList<>(path);
    childPath.addAll(FirebaseDatabase.split(pathString));
    return new DatabaseReference(database, childPath);
  }

  // Stores a String, Number, Boolean, Map or List (lists are keyed "0".."n-1"); null removes the
  // node. The write is in memory only and is complete when this returns.
  public Task<Void> setValue(Object value) {
    database.write(path, value);
    return Tasks.forResult(null);
  }
}
