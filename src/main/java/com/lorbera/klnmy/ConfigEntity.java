package com.lorbera.klnmy;

/**
 * Video-call settings: the AnyChat server's address (its port, 9011, is fixed in the callers) and
 * the name the user logs in with (set at login).
 */
public class ConfigEntity {

	public static String ip = "anychat.agri-service.example";

	public String name = "";
}
