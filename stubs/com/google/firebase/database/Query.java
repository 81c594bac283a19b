// Stand-in for the Firebase Realtime Database SDK's Query (not served here): a path in the
// in-memory tree of FirebaseDatabase that value listeners can watch.
package com.google.firebase.database;

import java.util.List;

public class Query {
  final FirebaseDatabase database;
  final List<String> path;

  Query(FirebaseDatabase database, List<String> path) {
    this.database = database;
    this.path = path;
  }

  // Posts the current value to the main looper now, and again after each write at this path,
  // above it or below it. The listener stays registered.
  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.listen(path, listener);
    return listener;
  }
}
