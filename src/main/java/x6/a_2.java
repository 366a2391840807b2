package x6;

import android.app.Activity;

// A loaded ad that shows on the given activity.
public interface a_2 {
  void a(Activity activity);
}
