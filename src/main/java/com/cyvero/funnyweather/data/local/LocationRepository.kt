/*
 * Keeps saved places in a one-table SQLite database and returns them as SavedLocation objects.
 * Reads and writes are queued as tasks on AppExecutors.singleExecutor. Loads answer through a
 * callback, with rows in rowid order. Saves and deletes return at once with no result. getInstance
 * gives one instance per process, built on the application context.
 */
package com.cyvero.funnyweather.data.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.cyvero.funnyweather.data.SavedLocation
import com.cyvero.funnyweather.util.AppExecutors
import java.util.UUID

/**
 * Saved places in SQLite. Every call runs on AppExecutors.singleExecutor, in call order, and the
 * callbacks run there too, off the main thread.
 */
class LocationRepository private constructor(context: Context) :
    SQLiteOpenHelper(context, "locations.db", null, 1) {

  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL("CREATE TABLE locations (id TEXT PRIMARY KEY, name TEXT NOT NULL, lat REAL NOT NULL, lng REAL NOT NULL)")
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

  fun loadLocation(id: String, callback: (SavedLocation?) -> Unit) {
    AppExecutors.singleExecutor.execute { callback(query("id = ?", arrayOf(id)).firstOrNull()) }
  }

  fun loadLocations(callback: (List<SavedLocation>) -> Unit) {
    AppExecutors.singleExecutor.execute { callback(query(null, null)) }
  }

  fun saveLocation(location: SavedLocation) {
    if (location.id.isEmpty()) {
      // The id is assigned here on the caller's thread, before the write is queued, so the caller
      // can read location.id as soon as this returns.
      location.id = UUID.randomUUID().toString()
    }
    // The fields are copied into ContentValues now, so later edits to the object do not change the
    // queued row.
    val values = ContentValues().apply {
      put("id", location.id)
      put("name", location.name)
      put("lat", location.lat)
      put("lng", location.lng)
    }
    AppExecutors.singleExecutor.execute {
      // CONFLICT_REPLACE makes saving an existing id overwrite that row instead of failing on the
      // primary key.
      writableDatabase.insertWithOnConflict("locations", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
  }

  fun deleteLocation(location: SavedLocation) {
    AppExecutors.singleExecutor.execute {
      writableDatabase.delete("locations", "id = ?", arrayOf(location.id))
    }
  }

  /**
   * Runs on the executor thread, and a null selection returns every row. Columns are looked up by
   * name, so the table's column order does not matter.
   */
  private fun query(selection: String?, args: Array<String>?): List<SavedLocation> =
      readableDatabase.query("locations", null, selection, args, null, null, "rowid").use { cursor ->
        val locations = mutableListOf<SavedLocation>()
        while (cursor.moveToNext()) {
          locations.add(SavedLocation().apply {
            id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
            name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"))
            lng = cursor.getDouble(cursor.getColumnIndexOrThrow("lng"))
          })
        }
        locations
      }

  companion object {
    @Volatile private var instance: LocationRepository? = null

    /**
     * The volatile read skips the lock once an instance exists. The second check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    fun getInstance(context: Context): LocationRepository =
        instance ?: synchronized(this) {
          instance ?: LocationRepository(context.applicationContext).also { instance = it }
        }
  }
}
