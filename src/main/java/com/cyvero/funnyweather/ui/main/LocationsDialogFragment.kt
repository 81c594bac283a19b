/*
 * A full-screen dialog that lists saved locations and lets the user add one through the Places
 * autocomplete screen, delete one after confirming, or pick one for the host. Locations are read
 * from and written to LocationRepository. The list adapter is rebuilt from a fresh load whenever
 * onStart runs, and the code also calls onStart directly after each save and delete. Picking a
 * location passes it to the callback set through setCallback and closes the dialog. While the
 * dialog is visible its background is the host MainActivity's drawable, and onStop clears it.
 */
package com.cyvero.funnyweather.ui.main

import android.app.Activity
import android.app.DialogFragment
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.support.v7.app.AlertDialog
import timber.log.Timber
import com.cyvero.funnyweather.R
import com.cyvero.funnyweather.ResourceIds
import com.cyvero.funnyweather.data.SavedLocation
import com.cyvero.funnyweather.data.local.LocationRepository
import com.cyvero.funnyweather.util.AppExecutors
import com.cyvero.funnyweather.ui.main.adapter.LocationAdapter
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.places.ui.PlaceAutocomplete

/**
 * Serves as the row click listener handed to each LocationAdapter built in onStart.
 */
class LocationsDialogFragment : DialogFragment(),
    LocationAdapter.LocationClickListener {

    /**
     * The location can be null because the adapter's click methods take a nullable value.
     */
    interface LocationSelectedCallback {
        fun onLocationSelected(location: SavedLocation?)
    }

    // region Fields
    private lateinit var localDataSource: LocationRepository
    /**
     * Null until the first load finishes, then replaced by a new adapter on each reload.
     */
    private var adapter: LocationAdapter? = null
    /**
     * While this is null, row clicks are ignored and the dialog stays open.
     */
    private var callback: LocationSelectedCallback? = null

    fun setCallback(callback: LocationSelectedCallback) {
        this.callback = callback
    }

    // region DialogFragment lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same style resource is also used for the window animations in onActivityCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Set here so that onStart and the click handlers can use it; the lateinit field throws if
        // it is read before onCreate.
        localDataSource = LocationRepository.getInstance(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle
        // The view is non-null here because onCreateView has already returned it.
        view!!.findViewById<ImageButton>(ResourceIds.Id.dismissBtn).setOnClickListener { _ ->
            dismiss()
        }
        view!!.findViewById<ImageButton>(ResourceIds.Id.addBtn).setOnClickListener { _ ->
            openPlaceAutocomplete()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Stretches the dialog window to the full screen each time it becomes visible.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Also called directly after a save or delete to reload the list. The adapter is rebuilt
        // on the main executor because it touches views, and is not attached once the view is
        // gone.
        localDataSource.loadLocations { locations ->
            AppExecutors.mainExecutor.execute {
                adapter = LocationAdapter(locations.toMutableList(), this)
                view?.findViewById<RecyclerView>(ResourceIds.Id.locationsRv)?.adapter = adapter
            }
        }
        // Copying the property into a local val lets the smart cast to MainActivity hold.
        val activity = activity
        if (activity is MainActivity) {
            // Other hosts keep the default dialog background.
            val drawable: Drawable? = activity.backgroundDrawable
            dialog.window?.setBackgroundDrawable(drawable)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Detaches the drawable from the window while hidden. Any exception is passed to Timber.w
            // and otherwise ignored.
            dialog.window?.setBackgroundDrawable(null)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        return activity.layoutInflater.inflate(R.layout.dialog_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once per view, and the adapter arrives later from onStart.
        view.findViewById<RecyclerView>(ResourceIds.Id.locationsRv).layoutManager =
            LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(ResourceIds.Id.locationsRv).setHasFixedSize(true)
    }
    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed in openPlaceAutocomplete; other codes and any non-OK
        // result leave the list unchanged.
        if (requestCode == 1718) {
            Timber.d("[onActivityResult] PLACE_AUTOCOMPLETE_REQUEST_CODE")
            if (resultCode == Activity.RESULT_OK) {
                Timber.d("[onActivityResult] RESULT_OK")
                val place = PlaceAutocomplete.getPlace(activity, data)
                Timber.i("Place: " + place.name)
                Timber.i("address: " + place.address)
                Timber.i("lat: " + place.latLng.latitude)
                Timber.i("lng: " + place.latLng.longitude)
                // The stored name is the place's address, not place.name.
                val location = SavedLocation()
                // place.address must be non-null here, or !! throws.
                location.name = place.address!!.toString()
                location.lat = place.latLng.latitude
                location.lng = place.latLng.longitude
                localDataSource.saveLocation(location)
                // Reloads the list so that the new location appears.
                onStart()
            }
        }
    }

    fun openPlaceAutocomplete() {
        try {
            // When Play services is missing or needs repair, the exception goes to Timber.e and nothing
            // is launched.
            val intent = PlaceAutocomplete.IntentBuilder(1).build(activity)
            // Started from the fragment so that the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, 1718)
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.e(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e(e)
        }
    }

    override fun onLocationClick(location: SavedLocation?) {
        // With no callback, a click neither forwards the location nor dismisses the dialog.
        if (callback != null) {
            callback?.onLocationSelected(location)
            dismiss()
        }
    }

    override fun onLocationLongClick(location: SavedLocation?) {
        // A null location opens no confirmation dialog.
        location?.let {
            // Ask for confirmation before deleting the location
            AlertDialog.Builder(activity).run {
                setTitle(R.string.lbl_delete)
                // The message is the resource text, a space, then the location's name.
                setMessage(getString(R.string.message_delete_location) + " " + it.name)
                setPositiveButton(R.string.lbl_delete) { _, _ ->
                    localDataSource.deleteLocation(it)
                    // Reloads the list so that the deleted row disappears.
                    onStart()
                }
                show()
            }
        }
    }

    /**
     * Only the default teardown runs, and the adapter field keeps its last value after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
