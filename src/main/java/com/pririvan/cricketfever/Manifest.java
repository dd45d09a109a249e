/*
 * Exposes the package's custom permission name as a constant in a nested class.
 */
package com.pririvan.cricketfever;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to handle GCM messages.
         */
        public static final String C2D_MESSAGE="com.pririvan.cricketfever.permission.C2D_MESSAGE";
    }

}
