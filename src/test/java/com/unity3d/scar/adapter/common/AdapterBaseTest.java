package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterBaseTest {

    private static x6.c_2 options(String placement, String unit) {
        return new x6.c_2() {
            @Override
            public String c() { return placement; }

            @Override
            public String d() { return unit; }
        };
    }

    @Test
    public void signalsGoToTheProviderAndAdsShowOnTheMainThreadOrReportNoAd() {
        List<l_2> errors = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        j_2 adapter = new j_2(errors::add) {
            @Override
            public void c(Context context, x6.c_2 showOptions, h_2 listener) { }

            @Override
            public void d(Context context, x6.c_2 showOptions, g_2 listener) { }
        };
        adapter.a = new y6.c_2() {
            @Override
            public void a(Context context, y6.b_2 callback) { calls.add("signals"); }

            @Override
            public void b(Context context, String[] formats, String[] placements, y6.b_2 callback) {
                calls.add("signals " + placements[0]);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.a(activity, new y6.b_2() { });
        adapter.b(activity, new String[]{"banner"}, new String[]{"home"}, new y6.b_2() { });
        Activity[] shownOn = new Activity[1];
        adapter.b.put("home", a -> shownOn[0] = a);
        adapter.e(activity, "unit-1", "home");
        assertNull(shownOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, shownOn[0]);
        assertEquals(List.of("signals", "signals home"), calls);

        adapter.e(activity, "unit-2", "away");
        l_2 error = errors.get(0);
        assertSame(c_2.NO_AD_ERROR, error.code);
        assertEquals("GMA", error.getDomain());
        assertArrayEquals(new Object[]{"away", "unit-2", "Could not find ad for placement 'away'."}, error.values);
    }

    @Test
    public void errorFactoriesNameTheirCodeAndValues() {
        x6.c_2 options = options("home", "unit-1");
        b_2 notLoaded = b_2.a(options);
        assertSame(c_2.AD_NOT_LOADED_ERROR, notLoaded.code);
        assertEquals("Cannot show ad that is not loaded for placement home", notLoaded.message);
        assertArrayEquals(new Object[]{"home", "unit-1", notLoaded.message}, notLoaded.values);
        assertSame(c_2.INTERNAL_LOAD_ERROR, b_2.c(options, "x").code);
        assertSame(c_2.INTERNAL_SHOW_ERROR, b_2.d(options, "x").code);
        assertEquals("Missing queryInfoMetadata for ad home", b_2.g(options).message);
        assertSame(c_2.SCAR_UNSUPPORTED, b_2.b("old").code);
        assertArrayEquals(new Object[]{"late"}, b_2.e("late").values);
    }
}
