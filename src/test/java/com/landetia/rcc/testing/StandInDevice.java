package com.landetia.rcc.testing;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Random;

/**
 * Points the app at the "168" dashcam stand-in (CommandHub and its DeviceCard) through the rcc.device system property
 * that CommunicationService reads. The device serves on the fixed ports the app asks for (HTTP 8080, FTP 21, playback
 * 2223), so the address is one of this machine's loopback addresses (all of 127/8 on Linux) where all are free; else
 * 127.0.0.1.
 */
public final class StandInDevice {
    private StandInDevice() {
    }

    /** The device's address: the one rcc.device names, or a free loopback address that it then names. */
    public static synchronized String address() {
        String address = System.getProperty("rcc.device");
        Random random = new Random();
        for (int i = 0; address == null && i < 20; i++) {
            String candidate = "127.0." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254));
            if (free(candidate, 8080) && free(candidate, 21) && free(candidate, 2223)) {
                address = candidate;
            }
        }
        if (address == null) {
            address = "127.0.0.1";
        }
        System.setProperty("rcc.device", address);
        return address;
    }

    private static boolean free(String host, int port) {
        try (ServerSocket socket = new ServerSocket()) {
            socket.bind(new InetSocketAddress(host, port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
