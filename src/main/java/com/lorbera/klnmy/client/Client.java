package com.lorbera.klnmy.client;

import java.io.IOException;
import java.net.Socket;

/**
 * A message connection to the experts' chat server: one socket with a reading and a writing
 * thread. start() connects (call it off the main thread).
 */
public class Client {

    private final String host;
    private final int port;
    private Socket socket;
    private ClientInputThread clientInputThread;
    private ClientOutputThread clientOutputThread;

    public Client(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Connects and starts both threads; false when the server cannot be reached. */
    public boolean start() {
        try {
            socket = new Socket(host, port);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        clientInputThread = new ClientInputThread(socket);
        clientOutputThread = new ClientOutputThread(socket);
        clientOutputThread.start();
        return true;
    }

    /** Starts reading, telling listener of each message read. */
    public void startReading(MessageListener listener) {
        if (clientInputThread != null) {
            clientInputThread.setMessageListener(listener);
            clientInputThread.start();
        }
    }

    public ClientInputThread getClientInputThread() {
        return clientInputThread;
    }

    public ClientOutputThread getClientOutputThread() {
        return clientOutputThread;
    }

    /** Stops both threads and closes the connection. */
    public void stop() {
        if (clientInputThread != null) {
            clientInputThread.setStart(false);
        }
        if (clientOutputThread != null) {
            clientOutputThread.setStart(false);
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
