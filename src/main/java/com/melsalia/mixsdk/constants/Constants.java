/*
 * Gives a random UUID made once at class load and fixed for the process.
 */
package com.melsalia.mixsdk.constants;

import java.util.UUID;

public class Constants {

    /**
     * 本次运行的唯一标识
     */
    public static final String loginUniqueID = UUID.randomUUID().toString();
}
