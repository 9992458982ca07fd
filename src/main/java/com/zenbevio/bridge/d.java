/*
 * Declares one static method, c, which takes a Context and does nothing.
 */
package com.zenbevio.bridge;

import android.content.Context;

public class d {
    public static void c(Context context) {}
}
