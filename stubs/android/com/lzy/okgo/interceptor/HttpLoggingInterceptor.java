// Stand-in for OkGo 3.x HttpLoggingInterceptor: an okhttp3 interceptor that logs each call (request line,
// headers, text bodies; binary bodies omitted) through java.util.logging under the tag, at the colour level.
// Nothing is logged until a print level is set.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Level here has only BODY, and null stands for real OkGo's NONE. Real OkGo also offers BASIC and
 * HEADERS, which this stub cannot select. A text response body is logged from a peek of at most 1
 * MiB. Real OkGo instead reads the whole body into memory and rebuilds the response around that
 * copy.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    public enum Level {
        BODY
    }

    private final Logger logger;
    private volatile Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) return chain.proceed(request);

        StringBuilder log = new StringBuilder();
        log.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        appendHeaders(log, request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (isPlaintext(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log.append("\tbody:").append(buffer.readString(charset(requestBody.contentType()))).append('\n');
            } else {
                log.append("\tbody: maybe [binary body], omitted!\n");
            }
        }
        log.append("--> END ").append(request.method());
        logger.log(colorLevel, log.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        log = new StringBuilder();
        log.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        appendHeaders(log, response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            if (isPlaintext(body.contentType())) {
                ResponseBody peeked = response.peekBody(MAX_LOGGED_BODY);
                log.append("\tbody:").append(new String(peeked.bytes(), charset(body.contentType()))).append('\n');
            } else {
                log.append("\tbody: maybe [binary body], omitted!\n");
            }
        }
        log.append("<-- END HTTP");
        logger.log(colorLevel, log.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log.append('\t').append(headers.name(i)).append(": ").append(headers.value(i)).append('\n');
        }
    }

    private static boolean isPlaintext(MediaType type) {
        if (type == null) return false;
        if ("text".equals(type.type())) return true;
        String subtype = type.subtype().toLowerCase();
        return subtype.contains("x-www-form-urlencoded") || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html");
    }

    private static Charset charset(MediaType type) {
        return type == null ? UTF8 : type.charset(UTF8);
    }
}
