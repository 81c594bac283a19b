/*
 * Host sets up the device location, the forecast server and the permission answer, and only then
 * is MainActivity built. Host.await idles the main looper until both slang and address texts are
 * filled, because views read earlier would print blanks. Host.stop at the end resets the app's
 * statics, so later tests in the same JVM do not inherit the repository or Dexter instances.
 */
package com.cyvero.funnyweather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvero.funnyweather.ui.main.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Android starts App and MainActivity, the host gives a device
 * location and the user allows the location prompt; the main screen is printed and drawn to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.SanFranciscoGeocoder.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    Host host = new Host();
    host.startForecastServer();
    host.setDeviceLocation(37.7749, -122.4194);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The location prompt is opened by the running activity, so it can only be answered after
    // setup(); allowing also grants both location permissions.
    host.answerLocationPrompt(activity, true);
    // Both texts are awaited because the slang and the address may fill at different times.
    Host.await(() -> !Host.text(activity, R.id.slangTv).isEmpty()
        && !Host.text(activity, R.id.locationAddressTv).isEmpty());

    System.out.println("Location:    " + Host.text(activity, R.id.locationAddressTv));
    System.out.println("Temperature: " + Host.text(activity, R.id.temperatureTv) + Host.text(activity, R.id.temperatureUnitTv));
    System.out.println("Summary:     " + Host.text(activity, R.id.summaryTv));
    System.out.println("Slang:       " + Host.text(activity, R.id.slangTv));
    printRows("Next hours:", activity.findViewById(R.id.nextHoursForecastRv));
    printRows("This week:", activity.findViewById(R.id.thisWeekForecastRv));

    View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw() paint
    // real pixels into it.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
      // PNG is lossless, so the quality value 100 does not change the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen:      target/main-screen.png");
    host.stop();
  }

  /** Binds every row through the app's own adapter and prints the row's texts. */
  @SuppressWarnings("unchecked")
  private static void printRows(String title, RecyclerView list) {
    System.out.println(title);
    // Each row is built through the adapter instead of being read from the list's children, so
    // rows outside the visible area are printed too.
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
    for (int position = 0; position < adapter.getItemCount(); position++) {
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
      adapter.bindViewHolder(holder, position);
      StringBuilder row = new StringBuilder("  ");
      collectTexts(holder.itemView, row);
      System.out.println(row);
    }
  }

  private static void collectTexts(View view, StringBuilder row) {
    // A view that is not VISIBLE is skipped together with everything under it, so the printed row
    // holds only shown texts.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      // Each text is followed by two spaces as a separator, and children are visited in child
      // order.
      row.append(((TextView) view).getText()).append("  ");
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), row);
      }
    }
  }
}
