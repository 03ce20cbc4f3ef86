/*
 * Holds the C2D_MESSAGE permission name, qualified by the app package.
 */
package com.alredex.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.alredex.android.permission.C2D_MESSAGE";
    }
}
