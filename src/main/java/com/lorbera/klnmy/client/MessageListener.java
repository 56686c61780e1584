package com.lorbera.klnmy.client;

/**
 * Receives each string read by ClientInputThread, on that reading thread.
 */
public interface MessageListener {
	public void Message(String rev);

}
