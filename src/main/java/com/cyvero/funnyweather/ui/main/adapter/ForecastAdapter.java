/*
 * Binds a list of Forecast items into a RecyclerView, using one row layout for every position: the
 * next-hour layout or the daily layout, chosen by the resource id passed to the constructor and
 * returned as the view type. onCreateViewHolder inflates that layout and wraps it in
 * HourForecastHolder or DayForecastHolder, and onBindViewHolder fills the holder from the forecast
 * at its position. Row clicks go to an optional listener. Daily rows also expand or collapse their
 * detail panel and mark the forecast selected. Each time the first hourly row is bound, the
 * listener is asked to show a showcase over it.
 */
package com.cyvero.funnyweather.ui.main.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvero.funnyweather.R;
import com.cyvero.funnyweather.ResourceIds.Id;
import com.cyvero.funnyweather.data.Forecast;
import com.cyvero.funnyweather.util.TextFormatter;
import com.cyvero.funnyweather.util.WeatherUtils;
import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import java.util.Arrays;
import java.util.List;

public final class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's list. Holders index it with their adapter position, so it must line up
     * with what the RecyclerView was last told about.
     */
    private final List<Forecast> forecasts;
    /**
     * Layout resource id used as the view type for every row. It must be
     * R.layout.item_next_hour_forecast or R.layout.item_day_forecast, or onCreateViewHolder
     * throws.
     */
    private final int viewType;
    /**
     * May be null. Every use below checks for null first, so without a listener rows still bind
     * and daily rows still toggle.
     */
    private final ForecastClickListener listener;

    public ForecastAdapter(@NotNull List<Forecast> data, int viewType, ForecastClickListener listener) {
        this.forecasts = data;
        this.viewType = viewType;
        this.listener = listener;
    }

    public final class HourForecastHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public HourForecastHolder(@NotNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public final void bindForecast(@NotNull Forecast forecast) {
            View itemView = this.itemView;
            TextView time = itemView.findViewById(Id.time);
            // The stored time is multiplied by 1000 before formatting, turning a seconds value
            // into the milliseconds the formatter receives; for example, 1,600,000,000 becomes
            // 1,600,000,000,000.
            time.setText(TextFormatter.INSTANCE.formatHour(forecast.getTime() * 1000));
            // The icon string is mapped to a drawable resource id, and Glide loads that id into
            // the same ImageView it was built from.
            Glide.with((ImageView) itemView.findViewById(Id.timeIcon))
                    .load(Integer.valueOf(WeatherUtils.getIconResource(forecast.getIcon())))
                    .into((ImageView) itemView.findViewById(Id.timeIcon));
            TextView timeTemperature = itemView.findViewById(Id.timeTemperature);
            timeTemperature.setText(TextFormatter.INSTANCE.formatTemperature(forecast.getTemperature(), "°"));
        }

        @Override
        public void onClick(@NotNull View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or a layout is
            // pending. The guard keeps that value from being used as a list index.
            int position = this.getAdapterPosition();
            if(position != RecyclerView.NO_POSITION) {
                Forecast forecast = forecasts.get(position);
                if(listener != null)
                listener.onForecastClick(forecast);
            }
        }
    }

    /**
     * Daily row with a collapsible detail panel. The panel's visibility is the only expand state,
     * and it lives in the view, not in the Forecast.
     */
    public final class DayForecastHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Override
        public void onClick(@NotNull View v) {
            int position = getAdapterPosition();
            if(position != RecyclerView.NO_POSITION) {
                Forecast forecast = forecasts.get(position);
                View itemView = this.itemView;
                ConstraintLayout dayDetailView = itemView.findViewById(Id.dayDetailView);
                // Toggle the detail view between shown and hidden
                switch(dayDetailView.getVisibility()) {
                    case View.VISIBLE: {
                        dayDetailView = itemView.findViewById(Id.dayDetailView);
                        dayDetailView.setVisibility(View.GONE);
                        break;
                    }
                    case View.GONE: {
                        dayDetailView = itemView.findViewById(Id.dayDetailView);
                        dayDetailView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // Set to true on every click, including a click that collapses the panel. It is
                // never set back to false here.
                forecast.setSelected(true);
                if(listener != null) {
                    listener.onForecastClick(forecast);
                }
            }
        }

        public DayForecastHolder(@NotNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public final void bindForecast(@NotNull Forecast forecast) {
            View itemView = this.itemView;
            // A recycled row starts collapsed, as a new one does.
            itemView.findViewById(Id.dayDetailView).setVisibility(View.GONE);
            TextView day = itemView.findViewById(Id.day);
            // Same seconds-to-milliseconds scaling as the hourly row, formatted as a day name
            // instead of an hour.
            day.setText(TextFormatter.INSTANCE.formatDayName(forecast.getTime()*1000));
            Glide.with((ImageView)itemView.findViewById(Id.dayIcon)).load(Integer.valueOf(WeatherUtils.getIconResource(forecast.getIcon()))).into((ImageView)itemView.findViewById(Id.dayIcon));
            TextView dayTemperature = itemView.findViewById(Id.dayTemperature);
            dayTemperature.setText(TextFormatter.INSTANCE.formatTemperatureRange(forecast.getTemperatureMin(), forecast.getTemperatureMax()));
            TextView detailSummaryTV = itemView.findViewById(Id.detailSummaryTv);
            detailSummaryTV.setText(forecast.getSummary());
            TextView humidityTV = itemView.findViewById(Id.humidityTv);
            TextFormatter formatter = TextFormatter.INSTANCE;
            String label = itemView.getContext().getString(R.string.lbl_humidity);
            humidityTV.setText(formatter.formatWithPercent(label, forecast.getHumidity()));
            TextView windSpeedTv = itemView.findViewById(Id.windSpeedTv);
            formatter = TextFormatter.INSTANCE;
            label = itemView.getContext().getString(R.string.lbl_wind_speed);
            float windSpeed = forecast.getWindSpeed();
            String unit = itemView.getContext().getString(R.string.wind_speed_unit_metric);
            // The unit label is always the metric wind-speed string, whatever unit the stored
            // speed uses.
            windSpeedTv.setText(formatter.formatLabelWithUnit(label, windSpeed, unit));
            TextView uvIndexTv = itemView.findViewById(Id.uvIndexTv);
            Object[] args = new Object[]{itemView.getContext().getString(R.string.lbl_uv_index), forecast.getUvIndex()};
            // "%s %d" needs getUvIndex to give an integral value. With label L and index 5 the
            // text is "L 5".
            String format = String.format("%s %d", Arrays.copyOf(args, args.length));
            uvIndexTv.setText(format);
            TextView pressureTv = itemView.findViewById(Id.pressureTv);
            args = new Object[]{itemView.getContext().getString(R.string.lbl_pressure), forecast.getPressure()};
            // Two decimals in the default locale, so 1013.2 shows as "L 1013.20", and as "L
            // 1013,20" in locales that use a decimal comma.
            format = String.format("%s %.2f", Arrays.copyOf(args, args.length));
            pressureTv.setText(format);
            TextView ozoneTv = itemView.findViewById(Id.ozoneTv);
            args = new Object[]{itemView.getContext().getString(R.string.lbl_ozone), forecast.getOzone()};
            format = String.format("%s %.2f", Arrays.copyOf(args, args.length));
            ozoneTv.setText(format);
        }
    }

    /**
     * The view type is a layout id, so each case inflates exactly the layout it matched. Any other
     * value throws IllegalArgumentException.
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_next_hour_forecast: {
                View hourForecastView = layoutInflater.inflate(R.layout.item_next_hour_forecast, parent, false);
                return new HourForecastHolder(hourForecastView);
            }
            case R.layout.item_day_forecast: {
                View dayForecastView = layoutInflater.inflate(R.layout.item_day_forecast, parent, false);
                return new DayForecastHolder(dayForecastView);
            }
            default: {
                String message = "unknown view type "+viewType;
                throw new IllegalArgumentException(message);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Forecast forecast = forecasts.get(position);
        // The showcase request fires on every bind of position 0 in an hourly adapter, including
        // rebinds after scrolling back. It fires before the row's data is bound.
        if(position == 0) {
            if(viewType == R.layout.item_next_hour_forecast) {
                if(listener != null) {
                    Timber.d("[onBindViewHolder] calling showcase");
                    ForecastAdapter.ForecastClickListener clickListener = listener;
                    View itemView = holder.itemView;
                    clickListener.onShowcaseRequested(itemView);
                }
            }
        }

        // The holder's class, not the viewType field, decides how the row is filled.
        if (holder instanceof HourForecastHolder) {
            ((HourForecastHolder) holder).bindForecast(forecast);
        } else if (holder instanceof DayForecastHolder) {
            ((DayForecastHolder) holder).bindForecast(forecast);
        }
    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so a single adapter never mixes hourly and daily
        // rows.
        return viewType;
    }

    /**
     * Callbacks from both row kinds. onShowcaseRequested receives the first hourly row's view.
     */
    public interface ForecastClickListener {
        void onForecastClick(@NotNull Forecast forecast);
        void onShowcaseRequested(@NotNull View v);
    }
}
