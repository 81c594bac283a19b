/*
 * Lists saved locations in a RecyclerView, with one extra first row for the current location. The
 * constructor inserts null at index 0 of the caller's own list, so the list grows by one and every
 * later position is shifted by one. Binding and the click handlers all index that same list by
 * adapter position. As a result, the current-location row binds a fixed label and icon, and it
 * reports null to the listener. Every row uses the item_location layout.
 */
package com.cyvero.funnyweather.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvero.funnyweather.R;
import com.cyvero.funnyweather.ResourceIds.Id;
import com.cyvero.funnyweather.data.SavedLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class LocationAdapter extends RecyclerView.Adapter {
    /**
     * Reassigned from the parent each time a holder is created.
     */
    private Context context;

    @NotNull
    private final List<SavedLocation> locations;
    private final LocationAdapter.LocationClickListener listener;

    @Override
    public void onBindViewHolder( @NotNull RecyclerView.ViewHolder holder, int position) {
        bindLocation((LocationAdapter.LocationHolder)holder, position);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return createLocationHolder(parent, viewType);
    }

    /**
     * The list must accept add, or the insert below throws UnsupportedOperationException. Building
     * two adapters on one list would insert two nulls.
     */
    public LocationAdapter( @NotNull List<SavedLocation> data, LocationAdapter.LocationClickListener listener) {
        super();
        this.locations = data;
        this.listener = listener;
        // A null entry at the top stands for the current location
        this.locations.add(0, null);
    }

    @NotNull
    public LocationAdapter.LocationHolder createLocationHolder(@NotNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View locationView = inflater.inflate(R.layout.item_location, parent, false);
        return new LocationAdapter.LocationHolder(locationView);
    }

    public void bindLocation(@NotNull LocationAdapter.LocationHolder holder, int position) {
        // Position 0 yields the inserted null, which bindLocation renders as the current-location
        // row.
        holder.bindLocation(locations.get(position));
    }

    @Override
    public int getItemCount() {
        return this.locations.size();
    }

    public final class LocationHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final void bindLocation( @Nullable SavedLocation location) {
            View itemView = this.itemView;
            Drawable icon;
            // The null row gets the current-location label and a leading icon, with no name to
            // show.
            if (location == null) {
                ((TextView)itemView.findViewById(Id.locationNameTv)).setText(R.string.lbl_your_current_location);
                Context context = itemView.getContext();

                icon = ContextCompat.getDrawable(context, R.drawable.ic_round_my_location);
                ((TextView)itemView.findViewById(Id.locationNameTv)).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            } else {
                TextView locationNameTv = itemView.findViewById(Id.locationNameTv);
                locationNameTv.setText(location.getName());
                // A recycled row may still hold the icon from the null row, so it is cleared here.
                locationNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                locationNameTv = itemView.findViewById(Id.locationNameTv);
                locationNameTv.setSelected(true);
            }
        }

        @Override
        public boolean onLongClick( View v) {
            LocationAdapter.LocationClickListener clickListener = listener;
            boolean handled;
            // Returns true only when a listener exists. Otherwise the long press is not consumed.
            if (clickListener != null) {
                // Passes null when the current-location row is long-pressed.
                clickListener.onLocationLongClick(locations.get(getAdapterPosition()));
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }

        @Override
        public void onClick( View v) {
            LocationAdapter.LocationClickListener clickListener = listener;
            if (clickListener != null) {
                // Passes null for the current-location row, and a SavedLocation for every other
                // row.
                clickListener.onLocationClick(locations.get(getAdapterPosition()));
            }

        }

        public LocationHolder( View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    /**
     * Both methods receive null for the current-location row, so implementations must check for
     * it.
     */
    public interface LocationClickListener {
        void onLocationClick( SavedLocation location);
        void onLocationLongClick( SavedLocation location);
    }
}
