package com.lorbera.klnmy.client;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Writes the messages given to setMsg to the socket, as UTF-8, in order, on its own thread.
 */
public class ClientOutputThread extends Thread {

    private final Socket socket;
    private final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    private volatile boolean isStart = true;

    public ClientOutputThread(Socket socket) {
        this.socket = socket;
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    /** Queues msg for sending. */
    public void setMsg(String msg) {
        if (msg != null) {
            queue.offer(msg);
        }
    }

    @Override
    public void run() {
        try {
            OutputStream os = socket.getOutputStream();
            while (isStart) {
                String msg = queue.poll(500, TimeUnit.MILLISECONDS);
                if (msg != null) {
                    os.write(msg.getBytes("UTF-8"));
                    os.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
