// Stand-in for the Firebase Realtime Database SDK's ValueEventListener (not served here).
package com.google.firebase.database;

public interface ValueEventListener {
  void onDataChange(DataSnapshot snapshot);

  void onCancelled(DatabaseError error);
}
