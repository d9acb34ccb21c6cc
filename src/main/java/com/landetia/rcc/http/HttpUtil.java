/*
 * Performs blocking HTTP calls and returns the response body parsed as a JSONObject. get() sends a
 * GET with URL-encoded query parameters, and upload() posts one file as multipart/form-data. Both
 * pass the URL through withServer and build parameters with buildQuery. A GET with any status
 * other than 200 is turned into a JSON object instead of throwing, while upload() lets
 * getInputStream throw IOException for statuses of 400 and up.
 */
package com.landetia.rcc.http;

import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.StreamUtils;
import com.landetia.rcc.util.StringUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private static final String TAG = "a";

    public static JSONObject get(String url, Map<String, String> parmas) throws IOException, JSONException {
        // The '?' is always appended, so with no parameters the URL ends in a bare '?'. For
        // example, parameters {id=7} add ?id=7 after the path.
        url = withServer(url) + "?" + buildQuery(parmas);

        Logger.debug(TAG, "HTTP请求URL为:" + url);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            //第一步：获取url
            URL mUrl = new URL(url);
            //第二步：获取HttpURLConnection对象
            HttpURLConnection httpURLConnection = (HttpURLConnection) mUrl
                    .openConnection();
            //第三步：设置参数
            //设置允许输入
            httpURLConnection.setDoInput(true);
            //设置不适用缓存
            httpURLConnection.setUseCaches(false);
            //设置连接超时
            httpURLConnection.setConnectTimeout(10000);
            //设置请求方式
            httpURLConnection.setRequestMethod("GET");
            //第四步：获取响应码
            int responseCode = httpURLConnection.getResponseCode();
            //第五步：根据响应码做逻辑
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //从连接里获取输入流
                in = httpURLConnection.getInputStream();
                //把输入流拷贝到字节数组输出流里
                StreamUtils.copy(in, bos);
                //字节数组转为字符串
                String source = bos.toString();
                Logger.debug(TAG, "HTTP响应内容为:" + source);
                // The body is decoded by ByteArrayOutputStream.toString with the platform default
                // charset; a body that is not a JSON object throws JSONException.
                return new JSONObject(source);
            } else {
                // Every status other than 200, other 2xx codes included, takes this branch. It
                // returns a Gson-serialized BaseResponse carrying the code and a message
                // containing it.
                Logger.error(TAG, "网络不可达 ResponseCode = " + responseCode);
                // 自己封装未知错误
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setStatus(responseCode);
                baseResponse.setMsg("网络不可达：" + responseCode);
                // 转换成json对象
                Gson gson = new Gson();
                JSONObject result = new JSONObject(gson.toJson(baseResponse));
                return result;
            }
        } finally {
            // in is still null here when the status was not 200.
            StreamUtils.closeQuietly(bos);
            StreamUtils.closeQuietly(in);
        }
    }

    public static JSONObject upload(String url, Map<String, String> parmas, File file) throws JSONException, IOException {
        String query = buildQuery(parmas);

        // Unlike get(), '?' is added only when the query is non-empty; the query is appended
        // before withServer, which leaves everything after the host untouched.
        if (StringUtils.isNotEmpty(query)) {
            url += "?" + query;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        //设置文件边界
        String boundary = UUID.randomUUID().toString();
        String prefix = "--";
        String line_end = "\r\n";
        String contentType = "multipart/form-data"; //内容类型

        Logger.info(TAG, "HttpUtil.java....uploadFile()......enter name = " + file.getName());
        //第一步：获取url
        URL mUrl = new URL(withServer(url));
        //第二步：获取HttpURLConnection对象
        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
        // Both timeouts are 10,000,000 ms, about 2.8 hours.
        conn.setReadTimeout(10000000);
        conn.setConnectTimeout(10000000);
        //第三步：设置参数
        //设置允许输出
        conn.setDoInput(true);
        conn.setDoOutput(true);
        //设置不适用缓存
        conn.setUseCaches(false);
        //设置请求方式
        conn.setRequestMethod("POST");
        //设置字符编码连接参数
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("connection", "keep-alive");
        //设置内容类型
        conn.setRequestProperty("Content-Type", contentType + ";boundary=" + boundary);
        //第四步：将数据写入DataOutputStream中
        OutputStream out = conn.getOutputStream();
        DataOutputStream dos = new DataOutputStream(out);

        // Multipart part header: --boundary and CRLF, a Content-Disposition naming the form field
        // img and the file's name, a Content-Type line, then a blank CRLF before the raw bytes.
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append(boundary);
        sb.append(line_end);
        sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + line_end);
        sb.append("Content-Type: application/octet-stream; charset=utf-8" + line_end);
        sb.append(line_end);

        // getBytes() uses the platform default charset, so a non-ASCII file name is encoded with
        // it.
        dos.write(sb.toString().getBytes());

        // 开始读取文件二进制
        // 文件输入流 找到文件 读取文件
        InputStream is = new FileInputStream(file);
        try {
            // The file is copied in 1024-byte chunks.
            byte[] bytes = new byte[1024];
            int len;
            // 循环读取输入流
            while ((len = is.read(bytes)) != -1) {
                dos.write(bytes, 0, len);
            }
        } finally {
            is.close();
        }

        // 文件内容结束后换行，再写入结束分割线
        byte[] line = line_end.getBytes();
        // The CRLF after the file data and the closing --boundary-- line, with its trailing two
        // dashes, end the multipart body.
        dos.write(line);

        byte[] end_data = (prefix + boundary + prefix + line_end).getBytes();
        dos.write(end_data);
        dos.flush();

        // Reading the response completes the request; for statuses of 400 and up getInputStream
        // throws IOException before any JSON is parsed.
        InputStream in = conn.getInputStream();
        try {
            StreamUtils.copy(in, bos);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(dos);
            conn.disconnect();
        }
        String source = bos.toString();
        return new JSONObject(source);
    }

    // system property rcc.server (e.g. http://127.0.0.1:8080), when set, replaces the scheme and host of the URL
    private static String withServer(String url) {
        String server = System.getProperty("rcc.server");
        return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order; for example, {a=1,
     * b=x y} can give a=1&b=x+y. A null or empty map gives an empty string.
     */
    private static String buildQuery(Map<String, String> parmas) {
        if (parmas == null || parmas.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (String key : parmas.keySet()) {
            String value = parmas.get(key);

            if (sb.length() != 0) {
                sb.append("&");
            }

            try {
                sb.append(URLEncoder.encode(key, "UTF-8"));
                sb.append("=");
                // UTF-8 is a charset every Java platform must support, so the catch below does not
                // run in practice.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }
        return sb.toString();
    }
}
