// Stand-in for an outside SDK that can't be had here: a plain no-op.
package com.znitenda;

import android.app.Activity;

public class A {
    public static void f(Activity activity) {
    }
}
