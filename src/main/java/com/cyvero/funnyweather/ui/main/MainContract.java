package com.cyvero.funnyweather.ui.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvero.funnyweather.data.Forecast;
import com.cyvero.funnyweather.ui.main.adapter.ForecastAdapter;

/**
 * Contract for the main screen; only the view side is declared, covering adapter wiring, weather
 * display, the placeholder layouts, ads and the rating dialog.
 */
public interface MainContract {

    interface MainView {

        void setHourlyForecastAdapter(ForecastAdapter adapter);
        void setDailyForecastAdapter(ForecastAdapter adapter);

        /**
         * Checked before the view is updated or the rating dialog is offered.
         */
        boolean isViewFinishing();
        void showRateDialogIfDue();

        void showLoading();
        void showPermissionRequest();

        void showLocation(String location);
        void showIcon(String icon);
        void showForecast(Forecast forecast);
        void showTemperature(float temperature, String unit);
        void showSlang(String slang);
        void showSummary(String summary);
        void showcase(View item);

        Context getViewContext();
        Activity getActivity();

        void showError();
        void showContent();
        void showInterstitialAd();
    }
}
