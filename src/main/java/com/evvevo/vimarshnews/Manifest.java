package com.evvevo.vimarshnews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name is prefixed with the app's package name.
         */
        public static final String C2D_MESSAGE="com.evvevo.vimarshnews.permission.C2D_MESSAGE";
    }
}
