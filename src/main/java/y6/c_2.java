package y6;

import android.content.Context;

// Collects the signals of the ad formats and placements.
public interface c_2 {
  void a(Context context, b_2 callback);

  void b(Context context, String[] adFormats, String[] placements, b_2 callback);
}
