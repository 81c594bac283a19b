// Stand-in for the Firebase Realtime Database SDK's DatabaseError (not served here). The
// in-memory store never cancels a listener, so this type only carries the callback signature.
package com.google.firebase.database;

public class DatabaseError {
}
