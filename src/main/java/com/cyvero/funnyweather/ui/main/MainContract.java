package com.cyvero.funnyweather.ui.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvero.funnyweather.data.Forecast;
import com.cyvero.funnyweather.ui.main.adapter.ForecastAdapter;

/**
 * Contract for the main screen; only the view side is declared, covering adapter wiring, location
 * checks, weather display and navigation.
 */
public interface MainContract {

    interface MainView {

        void setForecastAdapter(ForecastAdapter forecastAdapter);
        void attachForecastAdapter(ForecastAdapter adapter);

        /**
         * Checked before asking for a location update.
         */
        boolean isLocationEnabled();
        void requestLocationUpdate();

        void showLoading();
        void hideLoading();

        void showLocation(String location);
        void showCityName(String location);
        void showForecast(Forecast forecast);
        void showTemperature(float temperature, String unit);
        void showStatus(String weatherDescription);
        void showError(String error);
        void showcase(View item);

        Context getViewContext();
        Activity getActivity();

        void openSettings();
        void openSearch();
        void refreshWeather();
    }
}
