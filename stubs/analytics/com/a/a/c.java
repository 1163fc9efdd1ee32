// Stand-in for the analytics SDK the app calls (not served by any registry): it records nothing.
package com.a.a;

import android.content.Context;

public final class c {

    private c() {
    }

    /** Called when a screen is created. */
    public static void c(Context context) {
    }

    /** Called when a screen resumes. */
    public static void b(Context context) {
    }

    /** Called when a screen pauses. */
    public static void a(Context context) {
    }
}
