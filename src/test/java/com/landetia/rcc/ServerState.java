package com.landetia.rcc;

import com.landetia.rcc.base.ApiManagerHolder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Reads the logged-in account's data back from the stand-in server, with the token the app holds. */
final class ServerState {
    private ServerState() {
    }

    static String get(String call) throws Exception {
        String token = ApiManagerHolder.getApiManager().getToken();
        URL url = new URL(System.getProperty("rcc.server") + "/ws/qicheweishi/v100/" + call + "?token="
                + URLEncoder.encode(token, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
