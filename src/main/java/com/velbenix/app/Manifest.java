/*
 * Exposes one permission name as a constant string for code that references it.
 */
package com.velbenix.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velbenix.app.permission.C2D_MESSAGE";
    }
}
