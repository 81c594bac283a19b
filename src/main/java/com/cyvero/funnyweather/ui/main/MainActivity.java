/*
 * Runs the main weather screen as the view half of a presenter design. onCreate builds a
 * MainPresenter around this activity, and the presenter then calls the show* and set*Adapter
 * methods to render the location, temperature, icon, slang, forecast lists and the loading,
 * permission, error or content state. onCreate also wires the drawer, lists, click listeners, ads
 * and analytics, and increments a session counter kept in preferences. onStart asks the presenter
 * to reload the saved location. The rating prompt keeps state across callbacks:
 * showRateDialogIfDue reads the counter, a disabled flag and a snooze time from preferences, and
 * onRateChanged sets rated, which the button callbacks use to choose between store, feedback or a
 * snooze.
 */
package com.cyvero.funnyweather.ui.main;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.cyvero.funnyweather.AppAnalytics;
import com.cyvero.funnyweather.R;
import com.cyvero.funnyweather.ResourceIds;
import com.cyvero.funnyweather.data.Forecast;
import com.cyvero.funnyweather.ui.main.adapter.ForecastAdapter;
import com.cyvero.funnyweather.util.AnalyticsParams;
import com.cyvero.funnyweather.util.PrefsStore;
import com.cyvero.funnyweather.util.TextFormatter;
import com.cyvero.funnyweather.util.WeatherUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.TuplesKt;

import timber.log.Timber;

/**
 * Besides the presenter contract, it listens to the rating dialog that showRateDialog builds,
 * which drives onRateChanged and the three button callbacks below.
 */
public final class MainActivity extends AppCompatActivity implements MainContract.MainView,
        com.stepstone.apprating.listener.RatingDialogListener {

    /**
     * Hours per day; snoozeRateDialog multiplies a day count by it to get milliseconds.
     */
    private static final int HOURS_TO_DAYS = 24;
    private static final int SECONDS_TO_MILLISECONDS = 1000;

    /**
     * Created in onCreate; click listeners and onStart call it, so it must exist before they can
     * fire.
     */
    private MainPresenter presenter;
    /**
     * Built on the first showAddSlangDialog call and reused afterwards, so the same EditText and
     * any text left in it persist between openings.
     */
    private AlertDialog addSlangDialog;

    /**
     * Null until Glide delivers the background in loadBackgroundImage, and set back to null in
     * onDestroy.
     */
    private Drawable backgroundDrawable;

    /**
     * Loaded in setupAds and asked to load again after every showInterstitialAd call.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.analytics.Tracker analyticsTracker;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Set by showRateDialog; onRateChanged does nothing while it is null.
     */
    public com.stepstone.apprating.AppRatingDialogFragment ratingDialog;
    /**
     * Turns true once a star rating is picked while ratingDialog is set; nothing in this class
     * sets it back to false, so it lasts for the activity instance.
     */
    private boolean rated;

    /**
     * Time of the forecast whose detail panel is open, or -1 when the panel is closed;
     * showForecast compares against it to toggle.
     */
    private long selectedForecastTime = -1;

    /**
     * Created lazily by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Each handler runs only on click, so fields used inside them, such as firebaseAnalytics, only
     * need to be set by the end of onCreate.
     */
    private void setupClickListeners() {
        findCachedViewById(ResourceIds.Id.menuBtn).setOnClickListener(view -> toggleDrawer());

        findCachedViewById(ResourceIds.Id.settingsBtn).setOnClickListener(view -> presenter.openSettings());

        findCachedViewById(ResourceIds.Id.locationAddressTv).setOnClickListener(view -> presenter.showLocationPicker());

        findCachedViewById(ResourceIds.Id.shareBtn).setOnClickListener(view -> {
            presenter.shareScreenshot(getWindow());

            // The slang text is read at click time, so the logged value is whatever slangTv
            // currently shows.
            firebaseAnalytics.logEvent("EVENT_SHARE",
                    AnalyticsParams.bundleOf(
                            TuplesKt.to("PARAM_SLANG",
                                    ((TextView) findCachedViewById(ResourceIds.Id.slangTv)).getText())));

            analyticsTracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory("User_Clicks")
                            .setAction("Sharebutton")
                            .setLabel("Sharebutton")
                            .build());
        });
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findCachedViewById call, or the lookups return
        // null.
        setContentView(R.layout.activity_main);

        Timber.d("[onCreate]");

        // Starts an asynchronous Glide load; the window background changes later, when
        // onResourceReady runs.
        loadBackgroundImage();

        // Must come before setupClickListeners and onStart, which hand events to the presenter.
        presenter = new MainPresenter(this);
        setupNavigationDrawer();
        setupForecastLists();
        setupActionBar();
        setupClickListeners();
        setupAds();
        // The share listener uses both analytics objects, which is fine because they are set here
        // before any click can happen.
        initAnalytics();
        // The counter grows by one on every onCreate and is read by showRateDialogIfDue.
        incrementSessionCounter();
    }

    private void setupNavigationDrawer() {
        ((NavigationView) findCachedViewById(ResourceIds.Id.navigationView))
                .setNavigationItemSelectedListener((final MenuItem item) -> {
            // Each menu action is followed by closing the drawer; returning false tells
            // NavigationView not to show the item as selected.
            switch (item.getItemId()) {
                case R.id.nav_share:
                    WeatherUtils.shareApp(this, "com.cyvero.funnyweather", getString(R.string.app_name));
                    break;
                case R.id.nav_feedback:
                    WeatherUtils.sendFeedback(this, getPackageManager());
                    break;
                case R.id.nav_add_slang:
                    showAddSlangDialog();
                    break;
                case R.id.nav_rate:
                    WeatherUtils.openPlayStore(this, "com.cyvero.funnyweather");
                    break;
            }

            ((DrawerLayout) findCachedViewById(ResourceIds.Id.drawer)).closeDrawer(GravityCompat.START);
            return false;
        });
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // getSupportActionBar returns null when the theme provides no action bar, hence the
            // check.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The hourly list scrolls horizontally and the daily list vertically by default;
     * setHasFixedSize tells the RecyclerView its size does not depend on the adapter contents.
     */
    private void setupForecastLists() {
        ((RecyclerView) findCachedViewById(ResourceIds.Id.nextHoursForecastRv)).setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) findCachedViewById(ResourceIds.Id.nextHoursForecastRv)).setHasFixedSize(true);
        // A GravitySnapHelper with START makes the hourly list settle with an item aligned to its
        // start edge after scrolling.
        final com.github.rubensousa.gravitysnaphelper.GravitySnapHelper snapHelper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView((RecyclerView) findCachedViewById(ResourceIds.Id.nextHoursForecastRv));

        ((RecyclerView) findCachedViewById(ResourceIds.Id.thisWeekForecastRv))
                .setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(ResourceIds.Id.thisWeekForecastRv)).setHasFixedSize(true);
    }

    private void setupAds() {
        // The Mobile Ads SDK is initialized with the app id before the banner and interstitial
        // requests below.
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.ad_app_id));

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        ((AdView) findCachedViewById(ResourceIds.Id.adView)).loadAd(adRequest);

        // Loaded up front so an ad may be ready when the presenter later calls showInterstitialAd.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
    }

    private void initAnalytics() {
        Timber.d("[initAnalytics]");

        // One screen view is sent for every onCreate, including when the activity is recreated.
        analyticsTracker = AppAnalytics.Companion.getInstance().getTracker();
        analyticsTracker.setScreenName("MainActivity");
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()
                .build());

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity becomes visible, so coming back from settings or another
        // screen reloads the location and forecast.
        presenter.loadSavedLocation();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Timber.d("[onDestroy]");

        // Dropping the drawable and clearing the window background releases the image with the
        // activity.
        backgroundDrawable = null;
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Returns null before the background has loaded or after onDestroy.
     */
    public final Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    public void showLocation(@NonNull final String address) {
        ((TextView) findCachedViewById(ResourceIds.Id.locationAddressTv)).setText(address);
        // A TextView only runs marquee scrolling while selected, in case the layout enables it.
        findCachedViewById(ResourceIds.Id.locationAddressTv).setSelected(true);
    }

    @Override
    public void showTemperature(final float temperature, @NonNull final String unit) {
        ((TextView) findCachedViewById(ResourceIds.Id.temperatureTv))
                .setText(TextFormatter.INSTANCE.formatTemperature(temperature, ""));
        ((TextView) findCachedViewById(ResourceIds.Id.temperatureUnitTv)).setText(unit);
    }

    @Override
    public void showSummary(@NonNull final String summary) {
        ((TextView) findCachedViewById(ResourceIds.Id.summaryTv)).setText(summary);
    }

    @Override
    public void showIcon(@NonNull final String icon) {
        // Icon loads are skipped unless the activity is at least RESUMED; a call made earlier is
        // simply dropped, not retried.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            com.bumptech.glide.Glide.with((ImageView) findCachedViewById(ResourceIds.Id.iconImg))
                    .load(WeatherUtils.getIconResource(icon))
                    .into((ImageView) findCachedViewById(ResourceIds.Id.iconImg));
        }
    }

    @Override
    public void showSlang(@NonNull final String slang) {
        ((TextView) findCachedViewById(ResourceIds.Id.slangTv)).setText(slang);
    }

    @Override
    public void setHourlyForecastAdapter(@NonNull final ForecastAdapter adapter) {
        ((RecyclerView) findCachedViewById(ResourceIds.Id.nextHoursForecastRv)).setAdapter(adapter);
    }

    @Override
    public void setDailyForecastAdapter(@NonNull final ForecastAdapter adapter) {
        ((RecyclerView) findCachedViewById(ResourceIds.Id.thisWeekForecastRv)).setAdapter(adapter);
    }

    public void loadBackgroundImage() {
        // Loads into a future via submit rather than into a view, and applies the result in the
        // listener.
        com.bumptech.glide.Glide.with(this)
                .asDrawable()
                .load(WeatherUtils.getTimeOfDayIcon())
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(final GlideException e,
                                     final Object model,
                                     final com.bumptech.glide.request.target.Target<Drawable> target,
                                     final boolean isFirstResource) {
                        // Returning true consumes the failure, so the window keeps its current
                        // background.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource,
                                     final Object model,
                                     final com.bumptech.glide.request.target.Target<Drawable> target,
                                     final com.bumptech.glide.load.DataSource dataSource,
                                     final boolean isFirstResource) {
                        // Guards against an empty result or a missing window before the drawable
                        // is stored and applied.
                        if (resource != null && getWindow() != null) {
                            backgroundDrawable = resource;

                            getWindow().setBackgroundDrawable(resource);
                        }

                        // Returning true marks the resource as handled by this listener.
                        return true;
                    }
                })
                .submit();
    }

    @Override
    public void showLoading() {
        // The three state screens follow one pattern: hide the forecast, show the container, clear
        // its old child and add a freshly inflated one, so only one state view is ever present.
        findCachedViewById(ResourceIds.Id.forecastScrollView).setVisibility(View.GONE);
        findCachedViewById(ResourceIds.Id.emptyViewContainerFl).setVisibility(View.VISIBLE);
        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).removeAllViews();

        // Inflating with a null parent ignores the root's layout_* attributes; addView then gives
        // it the FrameLayout defaults.
        final View emptyView = LayoutInflater.from(this).
                inflate(R.layout.layout_loading, null);

        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).addView(emptyView);
    }

    @Override
    public void showPermissionRequest() {
        findCachedViewById(ResourceIds.Id.forecastScrollView).setVisibility(View.GONE);
        findCachedViewById(ResourceIds.Id.emptyViewContainerFl).setVisibility(View.VISIBLE);
        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).removeAllViews();

        final View emptyView = LayoutInflater.from(this).
                inflate(R.layout.layout_request_permissions, null);

        // Tapping the button in this state view asks the presenter to request location permission.
        emptyView.findViewById(R.id.btn_enable_location).
                setOnClickListener(v -> presenter.requestLocationPermission());

        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).addView(emptyView);
    }

    @Override
    public void showError() {
        findCachedViewById(ResourceIds.Id.forecastScrollView).setVisibility(View.GONE);
        findCachedViewById(ResourceIds.Id.emptyViewContainerFl).setVisibility(View.VISIBLE);
        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).removeAllViews();

        final View emptyView = LayoutInflater.from(this).
                inflate(R.layout.layout_error, null);

        // Try again asks the presenter to refresh.
        emptyView.findViewById(R.id.btn_try_again).
                setOnClickListener(v -> presenter.refresh());

        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).addView(emptyView);
    }

    @Override
    public void showContent() {
        // Clearing the container here removes whichever state view was shown last.
        findCachedViewById(ResourceIds.Id.forecastScrollView).setVisibility(View.VISIBLE);
        findCachedViewById(ResourceIds.Id.emptyViewContainerFl).setVisibility(View.GONE);
        ((FrameLayout) findCachedViewById(ResourceIds.Id.emptyViewContainerFl)).removeAllViews();
    }

    @Override
    public void showInterstitialAd() {
        // An ad is shown only if it has finished loading; either way a new load starts for the
        // next call.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
    }

    @Override
    public void showcase(@NonNull final View iconView) {
        Timber.d("[showcase]");

        final ShowcaseConfig config = new ShowcaseConfig();
        // The sequence waits 500 ms between its items.
        config.setDelay(500L);

        // Given an id, MaterialShowcaseSequence records its progress under that id, so the tour
        // runs only once for that id.
        final uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence sequence = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence(this, "KEY_SHOWCASE_SEQUENCE_1");
        sequence.setConfig(config);

        // The location label is highlighted first and the passed icon view second.
        sequence.addSequenceItem(
                findCachedViewById(ResourceIds.Id.locationAddressTv),
                getString(R.string.showcase_location_message),
                getString(R.string.showcase_action)
        );

        sequence.addSequenceItem(
                iconView,
                getString(R.string.showcase_message),
                getString(R.string.showcase_action)
        );

        sequence.start();
    }

    private void toggleDrawer() {
        // Opens or closes the start-side drawer depending on its current state.
        if (((DrawerLayout) findCachedViewById(ResourceIds.Id.drawer)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findCachedViewById(ResourceIds.Id.drawer)).closeDrawer(GravityCompat.START);
        } else {
            ((DrawerLayout) findCachedViewById(ResourceIds.Id.drawer)).openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void showForecast(@NonNull final Forecast forecast) {
        // Tapping a forecast with time T opens the panel and stores T; tapping T again hides it
        // and resets to -1; tapping another time U refills the panel, keeps it open and stores U.
        if (forecast.getTime() == selectedForecastTime) {
            findCachedViewById(ResourceIds.Id.nextHoursDetailView).setVisibility(View.GONE);
            selectedForecastTime = -1;
        } else {
            ((TextView) findCachedViewById(ResourceIds.Id.detailSummaryTv)).setText(forecast.getSummary());

            ((TextView) findCachedViewById(ResourceIds.Id.humidityTv)).setText(TextFormatter.INSTANCE.formatWithPercent(
                    getString(R.string.lbl_humidity),
                    forecast.getHumidity()
            ));

            ((TextView) findCachedViewById(ResourceIds.Id.windSpeedTv)).setText(TextFormatter.INSTANCE.formatLabelWithUnit(
                    getString(R.string.lbl_wind_speed),
                    forecast.getWindSpeed(),
                    getString(R.string.wind_speed_unit_metric)
            ));

            ((TextView) findCachedViewById(ResourceIds.Id.uvIndexTv)).setText(String.format("%s %d",
                    getString(R.string.lbl_uv_index),
                    forecast.getUvIndex()
            ));

            ((TextView) findCachedViewById(ResourceIds.Id.pressureTv)).setText(String.format("%s %.2f",
                    getString(R.string.lbl_pressure),
                    forecast.getPressure()
            ));

            ((TextView) findCachedViewById(ResourceIds.Id.ozoneTv)).setText(String.format("%s %.2f",
                    getString(R.string.lbl_ozone),
                    forecast.getOzone()
            ));

            // The panel is shown and the time stored only after all the fields are filled.
            findCachedViewById(ResourceIds.Id.nextHoursDetailView).setVisibility(View.VISIBLE);
            selectedForecastTime = forecast.getTime();
        }
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    /**
     * Reads the stored value and writes it back plus one; on first launch the default 0 is read
     * and 1 is stored.
     */
    private void incrementSessionCounter() {
        PrefsStore.INSTANCE.setInt(this,
                getString(R.string.pref_session_counter_key),
                getSessionCounter() + 1
        );
    }

    private int getSessionCounter() {
        return PrefsStore.INSTANCE.getInt(this,
                getString(R.string.pref_session_counter_key),
                0
        );
    }

    @Override
    public void showRateDialogIfDue() {
        // Because the counter must be greater than 3 and grows by one per onCreate, the earliest
        // prompt comes on the fourth onCreate, when the counter reads 4.
        final int MIN_SESSION_TO_SHOW = 3;

        if (getSessionCounter() > MIN_SESSION_TO_SHOW) {
            final boolean ratingDisabled = PrefsStore.INSTANCE.getBoolean(this,
                    getString(R.string.pref_rate_app_key),
                    false
            );
            // A default of 0 means no snooze was ever set, so any current time passes the check
            // below.
            final long rateDialogTime = PrefsStore.INSTANCE.getLong(this,
                    getString(R.string.pref_rate_app_time_key),
                    0L
            );

            if (!ratingDisabled && System.currentTimeMillis() > rateDialogTime) {
                // The dialog is not shown on an activity that is finishing or not yet started.
                if (!isViewFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    showRateDialog();
                }
            }
        }
    }

    private void showRateDialog() {
        // Five note strings, one per star count: one to three stars get the low-rating text and
        // four or five get the high-rating text.
        final com.stepstone.apprating.AppRatingDialog.Builder builder = new com.stepstone.apprating.AppRatingDialog.Builder();

        // The positive button starts as "maybe later" and the comment box starts disabled;
        // onRateChanged relabels the button and may enable the box. The dialog cannot be
        // cancelled, so it closes only through a button.
        ratingDialog = builder
                .setPositiveButtonText(getString(R.string.rate_btn_maybe_later))
                .setNeutralButtonText(getString(R.string.rate_btn_not_interested))
                .setNoteDescriptions(kotlin.collections.CollectionsKt.arrayListOf(new String[]{
                        getString(R.string.rate_message_low_rating),
                        getString(R.string.rate_message_low_rating),
                        getString(R.string.rate_message_low_rating),
                        getString(R.string.rate_message_high_rating),
                        getString(R.string.rate_message_high_rating)
                }))
                .setTitle(getString(R.string.rate_title))
                .setDescription(getString(R.string.rate_desc))
                .setTitleTextColor(R.color.colorWhite)
                .setCommentInputEnabled(false)
                .setStarColor(R.color.colorStar)
                .setDescriptionTextColor(R.color.colorGrey)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create(this)
                .show();
    }

    @Override
    public void onNegativeButtonClicked() {
        // Only logs; no preference or snooze is changed.
        Timber.d("[onNegativeButtonClicked]");
    }

    @Override
    public void onNeutralButtonClicked() {
        Timber.d("[onNeutralButtonClicked]");

        // The snooze is 14 days after a star rating has been picked and 30 days otherwise, and the
        // event parameter records which case applied.
        if (rated) {
            final int RATED_NEUTRAL_PERIOD = 14;

            snoozeRateDialog(RATED_NEUTRAL_PERIOD);

            firebaseAnalytics.logEvent("EVENT_RATE_NOT_INTERESTED",
                    AnalyticsParams.bundleOf(
                            TuplesKt.to("PARAM_RATE_NOT_INTERESTED", "After_rating")));
        } else {
            final int NOT_RATED_NEUTRAL_PERIOD = 30;
            snoozeRateDialog(NOT_RATED_NEUTRAL_PERIOD);

            firebaseAnalytics.logEvent("EVENT_RATE_NOT_INTERESTED",
                    AnalyticsParams.bundleOf(
                            TuplesKt.to("PARAM_RATE_NOT_INTERESTED", "Before_rating")));
        }
    }

    @Override
    public void onPositiveButtonClicked(final int rate, @NonNull final String comment) {
        Timber.d("[onPositiveButtonClicked] rate= " + rate + ", comment= " + comment);

        // If rated with more than three stars, the store page opens; if rated with three or fewer,
        // the comment is logged as feedback; if not rated, the button acts as "maybe later" and
        // snoozes for 14 days.
        if (rated) {
            // The rated branches do not snooze; a high rating has already set the disabled flag in
            // onRateChanged, but a low one leaves the stored time unchanged.
            if (rate > 3) {
                WeatherUtils.openPlayStore(this, "com.cyvero.funnyweather");

                firebaseAnalytics.logEvent("EVENT_RATE_STORE", null);
            } else {
                firebaseAnalytics.logEvent("EVENT_FEEDBACK",
                        AnalyticsParams.bundleOf(TuplesKt.to("PARAM_FEEDBACK", comment)));
            }
        } else {
            firebaseAnalytics.logEvent("EVENT_RATE_ASK_LATER", null);

            final int RATE_REMIND_PERIOD = 14;
            snoozeRateDialog(RATE_REMIND_PERIOD);
        }
    }

    @Override
    public void onRateChanged(final int rate) {
        Timber.d("[onRateChanged] rate= " + rate);

        // Only acts for a dialog created by showRateDialog in this instance.
        if (ratingDialog != null) {
            rated = true;

            // The comment box is disabled first and turned back on below only for low ratings.
            ratingDialog.getDialogView().setCommentInputEnabled(false);

            firebaseAnalytics.logEvent("EVENT_RATE",
                    AnalyticsParams.bundleOf(TuplesKt.to("PARAM_RATING", String.valueOf(rate))));

            // Ratings of 4 or 5 set the preference that showRateDialogIfDue reads, so the dialog
            // is never offered again.
            if (rate > 3) {
                PrefsStore.INSTANCE.setBoolean(this,
                        getString(R.string.pref_rate_app_key),
                        true
                );

                // Relabels the positive button so that onPositiveButtonClicked's store branch
                // matches its text.
                ratingDialog.setButtonText(AlertDialog.BUTTON_POSITIVE,
                        getString(R.string.rate_btn_go_to_store));
            } else {
                // Low ratings turn on the comment box, whose text onPositiveButtonClicked logs as
                // feedback.
                ratingDialog.getDialogView().setCommentInputEnabled(true);

                ratingDialog.setButtonText(AlertDialog.BUTTON_POSITIVE,
                        getString(R.string.rate_btn_feedback));
            }
        }
    }

    // Postpones the rating dialog by the given number of days.
    private void snoozeRateDialog(final int days) {
        // The snooze ends at now plus the given number of days, stored as epoch milliseconds.
        final long now = System.currentTimeMillis();
        // The same 60 stands for both minutes per hour and seconds per minute in the product
        // below.
        final long SECONDS_TO_MINUTES = 60;
        // The long cast comes first so the product cannot overflow int: 14 days gives
        // 1,209,600,000 ms, and 30 days gives 2,592,000,000 ms, which is above int's maximum of
        // 2,147,483,647.
        final long dayMilliseconds = (long) days * HOURS_TO_DAYS *
                SECONDS_TO_MINUTES * SECONDS_TO_MINUTES * SECONDS_TO_MILLISECONDS;

        PrefsStore.INSTANCE.setLong(this,
                getString(R.string.pref_rate_app_time_key),
                now + dayMilliseconds
        );
    }

    private void showAddSlangDialog() {
        // The views and dialog are built only once and later calls just show it again.
        if (addSlangDialog == null) {
            final FrameLayout container = new FrameLayout(this);

            final EditText input = new EditText(this);
            final FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
            container.setLayoutParams(params);
            container.addView(input);
            input.setHint(getString(R.string.add_slang_hint));
            // Puts 16 dp margins, converted by dpToPx, around the input.
            params.setMargins(WeatherUtils.dpToPx(16.0F), WeatherUtils.dpToPx(16.0F),
                    WeatherUtils.dpToPx(16.0F), WeatherUtils.dpToPx(16.0F));
            input.setLayoutParams(params);

            // The send button passes the input text to the presenter as is, including when it is
            // empty.
            addSlangDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.add_slang_title)
                    .setMessage(R.string.add_slang_message)
                    .setView(container)
                    .setPositiveButton(R.string.btn_send, (dialog, which) ->
                            presenter.submitSlang(input.getText().toString()))
                    .create();
        }

        if (addSlangDialog != null) {
            addSlangDialog.show();
        }
    }

    // Looks views up once and caches them by id.
    public View findCachedViewById(final int id) {
        // The cache is valid for one inflated layout; after another setContentView it would return
        // old views.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null lookup is stored but looked up again on the next call, because a null entry reads
        // the same as a missing one.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
