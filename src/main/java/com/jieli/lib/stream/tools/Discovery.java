/*
 * Discovers devices on the local network over UDP multicast. discover() opens a MulticastSocket,
 * joins the group and starts one ReceiverThread. It then sends a search datagram three times on
 * the same socket. The receiver reports the sender IP and payload of each MSSDP_NOTIFY reply to
 * the OnDiscoverListener. release() queues teardown on a private HandlerThread, which closes the
 * socket, stops the receiver and quits itself, so later release() calls post to a quit looper and
 * do nothing.
 */
package com.jieli.lib.stream.tools;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jieli.lib.stream.util.Dbug;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.util.Random;

/**
 * 设备发现工具类
 */
public class Discovery {
    private static final String TAG = "Discovery";

    /**
     * Shared by discover(), sendData() and the teardown handler, all of which touch it while
     * holding the Discovery monitor. It stays null until openSocket() succeeds and is null again
     * after teardown.
     */
    private MulticastSocket socket = null;
    private ServerSocket serverSocket;
    private InetAddress multicastAddress;
    /**
     * At most one receiver exists at a time; discover() creates it only when it is null and a
     * socket is open.
     */
    private ReceiverThread receiver = null;

    /**
     * A new port changes the destination of later sends at once, but the bound port changes only
     * when openSocket() runs again.
     */
    private volatile int port = 3333;
    /**
     * Read only by openSocket(), so a new address takes effect on the next open.
     */
    private volatile String broadcastIp = "224.0.0.1";

    private OnDiscoverListener listener;

    /**
     * Exists only to run teardown off the caller's thread; the random suffix gives each instance
     * its own thread name.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    public Discovery(String broadcastIp, int port) {
        this.broadcastIp = broadcastIp;
        this.port = port;
        handlerThread = new HandlerThread("HandlerThread_" + new Random().nextInt(Integer.MAX_VALUE));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 1000 is the only message this handler acts on, and release() is what posts it,
                // so teardown always runs on handlerThread.
                if (msg.what == 1000) {
                    // Holding the same lock as the synchronized discover() and sendData() makes
                    // teardown wait for any send in progress before closing.
                    synchronized (Discovery.this) {
                        if (socket != null) {
                            // Closing the socket makes the receiver's blocking receive() throw,
                            // which is what ends its loop. stopRunning() below only clears a flag,
                            // so a release normally also reaches the listener as onFailure.
                            socket.disconnect();
                            socket.close();
                            socket = null;
                        }
                    }
                    if (serverSocket != null) {
                        try {
                            serverSocket.close();
                            serverSocket = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (receiver != null) {
                        receiver.stopRunning();
                        receiver = null;
                    }
                    // Drops any duplicate queued teardown. quitSafely() lets already-due messages
                    // finish; quit() on older platform versions drops them.
                    handler.removeCallbacksAndMessages(null);
                    if (handlerThread != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            handlerThread.quitSafely();
                        } else {
                            handlerThread.quit();
                        }
                    }
                }
                return false;
            }
        });
    }

    public Discovery() {
        this("224.0.0.1", 3333);
    }

    public Discovery(int port) {
        this("224.0.0.1", port);
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setBroadcastIp(String broadcastIp) {
        this.broadcastIp = broadcastIp;
    }

    public void setOnDiscoverListener(OnDiscoverListener listener) {
        this.listener = listener;
    }


    /**
     * Binds to port, limits multicast to 4 hops, resolves broadcastIp and joins that group. On
     * IOException it only logs. socket stays null only if the constructor threw, so a failure in a
     * later step leaves an open socket that may not have joined the group.
     */
    private void openSocket() {
        try {
            socket = new MulticastSocket(port);
            socket.setReuseAddress(true);
            socket.setTimeToLive(4);
            multicastAddress = InetAddress.getByName(broadcastIp);
            socket.joinGroup(multicastAddress);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller for about 150 ms because of the three 50 ms pauses. The receiver copies
     * the listener when it is created, so a listener set after the first discover() never reaches
     * it.
     */
    public synchronized void discover() {
        if (socket == null) {
            Dbug.e(TAG, "mSocket is null...");
            openSocket();
        }
        if (socket != null && receiver == null) {
            receiver = new ReceiverThread(socket);
            receiver.setListener(listener);
            receiver.start();
        }

        final String key = "MSSDP_SEARCH  MSG";
        // Multicast UDP does not guarantee delivery, so the search is repeated; a device may
        // answer more than once and produce repeated onSuccess calls.
        for (int x = 0; x < 3; x++) {//快速连发3份
            sendData(key.getBytes());
            SystemClock.sleep(50);
        }
    }

    /**
     * Synchronized with discover() and teardown. An empty or null buffer is reported through
     * onFailure without sending; a send IOException is reported the same way.
     */
    private synchronized void sendData(byte[] sendBuf) {
        try {
            if (sendBuf == null || sendBuf.length == 0) {
                Dbug.e(TAG, "data is null.");
                if (listener != null) {
                    listener.onFailure("data is null");
                }
                return;
            }
            Dbug.i(TAG, "start to send MSSDP...");
            // The destination is the multicastAddress and port current at this moment; the packet
            // is built before the socket null check.
            DatagramPacket sendDatagramPacket = new DatagramPacket(sendBuf, sendBuf.length, multicastAddress, port);
            if (socket != null) {
                socket.send(sendDatagramPacket);
            } else {
                // Reopens lazily if the socket was never opened or was torn down. If reopening
                // fails, the packet is silently not sent.
                openSocket();
                if (socket != null) {
                    socket.send(sendDatagramPacket);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous: it only queues the teardown message. Removing first collapses repeated calls
     * into one pending teardown.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(1000);
            handler.sendEmptyMessage(1000);
        }
    }

    /**
     * Keeps its own reference to the socket, so it notices closure through the receive() exception
     * rather than through Discovery's field.
     */
    private static class ReceiverThread extends Thread {
        private boolean running = false;
        private MulticastSocket socket = null;
        private OnDiscoverListener listener;

        ReceiverThread(MulticastSocket socket) {
            this.socket = socket;
        }

        public void setListener(OnDiscoverListener listener) {
            this.listener = listener;
        }

        private void stopRunning() {
            running = false;
        }

        /**
         * Loops until receive() fails or stopRunning() clears the flag. Each valid notify packet
         * becomes one onSuccess call on this thread.
         */
        @Override
        public void run() {
            super.run();
            running = true;
            Dbug.i(TAG,"ReceiverThread Running...");
            while (running) {
                if (socket == null) {
                    Dbug.w(TAG, "Receiver thread: socket is null");
                    running = false;
                    break;
                }
                // A fresh 2048-byte buffer per packet means no bytes from earlier packets remain;
                // longer datagrams are truncated to this size.
                final byte[] rcvDatagramBuff = new byte[2048];
                DatagramPacket rcvDatagramPacket = new DatagramPacket(rcvDatagramBuff, rcvDatagramBuff.length);
                try {
                    socket.receive(rcvDatagramPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                    running = false;
                    if (listener != null) listener.onFailure(e.getMessage());
                    break;
                }

                if (socket == null) {
                    running = false;
                    break;
                }

                if (rcvDatagramPacket.getLength() > 0) {
                    byte[] bytes = rcvDatagramPacket.getData();
                    // getData() returns the whole 2048-byte buffer. trim() strips the trailing
                    // zero bytes along with spaces. Decoding uses the platform default charset.
                    String str = new String(bytes).trim();
                    Dbug.e(TAG, "rcv Broadcast data=" + str);
                    if (TextUtils.isEmpty(str)) continue;
                    // Every other message is ignored, including this class's own search datagrams
                    // if multicast loops them back.
                    if (str.startsWith("MSSDP_NOTIFY")) {
                        if (rcvDatagramPacket.getAddress() != null) {
                            String remoteIP = rcvDatagramPacket.getAddress().getHostAddress();
                            // A limit of 2 keeps spaces inside the payload. For example,
                            // "MSSDP_NOTIFY a b" gives info "a b", while a bare "MSSDP_NOTIFY"
                            // gives no second part and is skipped.
                            String[] parts = str.split(" ", 2);
                            String deviceInfo = parts.length > 1 ? parts[1] : null;
                            if (!TextUtils.isEmpty(deviceInfo)) {
                                Dbug.w(TAG, "discover: remoteIP=" + remoteIP + " \ndeviceContent : " + deviceInfo);
                                if (listener != null) listener.onSuccess(remoteIP, deviceInfo);
                            }
                        } else {
                            Dbug.e(TAG, "mRcvDatagramPacket.getAddress() is null!");
                        }
                    }
                }
            }
            Dbug.i(TAG,"ReceiverThread stop...");
        }
    }

    /**
     * onSuccess runs on the receiver thread. onFailure runs on the receiver thread or on the
     * thread that called discover().
     */
    public interface OnDiscoverListener {
        void onSuccess(String remoteIp, String info);

        void onFailure(String msg);
    }
}
