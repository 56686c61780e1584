/*
 * Holds permission name strings as constants in a nested class named permission, so callers refer
 * to them as Manifest.permission.NAME.
 */
package com.lorbera.klnmy;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorbera.klnmy.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lorbera.klnmy.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.lorbera.klnmy.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.lorbera.klnmy.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.lorbera.klnmy.permission.PUSH_WRITE_PROVIDER";
        /**
         * Unlike the other constants here, this value does not start with the com.lorbera.klnmy
         * prefix.
         */
        public static final String klnmy = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.lyxx.klnmy";
    }
}
