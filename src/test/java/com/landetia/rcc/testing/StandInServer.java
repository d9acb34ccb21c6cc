package com.landetia.rcc.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in car-service server (stubs/server) on 127.0.0.1 at a free port and points the app at it
 * through the rcc.server system property that HttpUtil reads.
 */
public final class StandInServer {
    private static Process process;

    private StandInServer() {
    }

    /** A fresh server with the seeded data; an earlier one is stopped. Returns its base URL. */
    public static synchronized String restart() throws IOException {
        stop();
        File dir = new File("stubs/server");
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                new File(dir, "RccServer.java").getPath(), "0", new File(dir, "data.json").getPath());
        builder.redirectErrorStream(true);
        process = builder.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Matcher m = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher("");
        for (String line; (line = out.readLine()) != null; ) {
            if (m.reset(line).find()) {
                String url = "http://127.0.0.1:" + m.group(1);
                System.setProperty("rcc.server", url);
                Thread drain = new Thread(() -> {
                    try {
                        while (out.readLine() != null) {
                        }
                    } catch (IOException ignored) {
                    }
                });
                drain.setDaemon(true);
                drain.start();
                return url;
            }
            System.err.println(line);
        }
        throw new IOException("stand-in server did not start");
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();   // gone before the app calls again: no half-sent replies
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
    }
}
