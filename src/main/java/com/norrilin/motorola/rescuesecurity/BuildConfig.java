package com.norrilin.motorola.rescuesecurity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
