/*
 * Declares the app's C2D_MESSAGE permission name as a string constant for reference.
 */
package com.valvora.SirCRReddyCollege;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
                "com.valvora.SirCRReddyCollege.permission.C2D_MESSAGE";
    }
}
