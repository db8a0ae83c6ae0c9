/*
 * Exposes a single custom Android permission name as a compile-time string constant.
 */
package com.norrilin.motorola.rescuesecurity;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String REMOTECONTROL="com.norrilin.dev.rescuesecurity.REMOTECONTROL";
    }
}
