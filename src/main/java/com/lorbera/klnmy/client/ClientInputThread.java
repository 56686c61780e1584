package com.lorbera.klnmy.client;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;

/**
 * Reads raw bytes from the socket on its own thread and hands each read to the listener as one
 * UTF-8 string.
 */
public class ClientInputThread extends Thread {
	private Socket socket;
	private boolean isStart = true;
	InputStream is;
	DataInputStream dis;
	private ObjectInputStream ois;
	String s;
	private String msg;

	private MessageListener messageListener;

	public ClientInputThread(Socket socket) {
		this.socket = socket;
	}

	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	@Override
	public void run() {
		try {
			// Keeps reading until setStart(false) is called.
			while (isStart) {
				is = socket.getInputStream();
				dis = new DataInputStream(is);
				// Busy-wait until bytes are available
				int available = is.available();
				while (available == 0) {
					available = is.available();
				}
				byte[] bs = new byte[available];
				is.read(bs);
				s = new String(bs, "UTF-8");
				// setMessageListener must be called before start(), and the listener runs on this
				// thread.
				messageListener.Message(s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isEndMsg(String msg) {
		if (msg != null && !"".equals(msg))
			return true;
		return false;
	}

}
