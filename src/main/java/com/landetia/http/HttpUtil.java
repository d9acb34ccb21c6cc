/*
 * Sends HTTP requests through HttpURLConnection and parses each response body as a JSONObject.
 * urlGet and urlPost send parameters built by encodeUrl, in the query string or as a form body.
 * multipartPost writes file parts straight from disk and builds text parts in a pooled ByteBuffer.
 * Every method copies the response into an in-memory stream and closes its streams in finally
 * blocks.
 */
package com.landetia.http;

import com.landetia.io.ByteArrayOutputStream;
import com.landetia.io.StreamUtil;
import com.landetia.log.Logger;
import com.landetia.nio.ByteBufferPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	
	private static final Logger logger=Logger.getLog(HttpUtil.class);
	public static JSONObject urlGet(String url, Map<String, String> params) throws IOException, JSONException {
		String data=encodeUrl(params);
		// The "?" is always added, so an empty or null map leaves the URL ending in "?".
		url=url+"?"+data;
		logger.d("HTTP请求URL为:"+url);
		URL mURL=null;
		InputStream in=null;
		ByteArrayOutputStream bbos=new ByteArrayOutputStream();
		JSONObject json=null;
		try{
			mURL = new URL(url);
			HttpURLConnection connection=(HttpURLConnection)mURL.openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(false);
			// Only the connect step is limited, to 5000 ms; no read timeout is set.
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			// Any status other than 200 skips reading, and the method returns null instead of a
			// JSONObject.
			if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
				in = connection.getInputStream();
				StreamUtil.streamCopy(in, bbos);
				String ret=bbos.toString();
				if(logger.isDebugEnable()){
					logger.d("HTTP响应内容为:"+ret);
				}
				json=new JSONObject(ret);
			}
		}finally{
			StreamUtil.close(bbos);
			StreamUtil.close(in);
		}
		
		return json;
	}
	
    public static JSONObject urlPost(String url, Map<String, String> parameters) throws JSONException, IOException {
        ByteArrayOutputStream bbos = new ByteArrayOutputStream();
        InputStream in=null;
        OutputStream output=null;
        try {
            URL mURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is encoded as UTF-8 first so that Content-Length is the byte count, not the
            // character count.
            byte[] data = encodeUrl(parameters).getBytes("UTF-8");
            connection.setRequestProperty("Content-Length", Integer.toString(data.length));
            output = connection.getOutputStream();
            // write data
            output.write(data);
            output.flush();
            // Reading the status code sends the request and waits for the reply; the value itself
            // is ignored before the body is read.
            connection.getResponseCode();
            in = connection.getInputStream();
            
            StreamUtil.streamCopy(in, bbos);
            String ret=bbos.toString();
            return new JSONObject(ret);
        } finally {
        	StreamUtil.close(bbos);
        	StreamUtil.close(in);
        	StreamUtil.close(output);
        }
    }
    
    public static JSONObject multipartPost(String url, List<PostEntity> params) throws IOException, JSONException{
        // Every part begins with dataKey, and the closing dataEnd line ends the body; the boundary
        // string must not appear inside any part.
        String boundary = "YrVCInGlLK6trntXaL9C58";

        String dataKey = "--" + boundary + "\r\n";
        String dataEnd = "--" + boundary + "--" + "\r\n";

        ByteArrayOutputStream bbos=new ByteArrayOutputStream();
        InputStream in=null;
        OutputStream output=null;
        ByteBuffer buffer=null;
		try{
			URL mURL = new URL(url);
			HttpURLConnection connection=(HttpURLConnection)mURL.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			
			output = connection.getOutputStream();
			
            // With null params, only the headers go out and the body is empty, with no closing
            // boundary.
            if (params != null) {
                int picCount = 0;
                for(PostEntity entity : params){
                    output.write(dataKey.getBytes());
                	if(entity.isFile()){
                		File file = entity.getFile();
                        StringBuilder sb = new StringBuilder();
                        // File fields are named pic0, pic1 and so on, counting only file entries
                        // in list order, so the field name set on the entity is not used for
                        // files.
                        sb.append("Content-Disposition: form-data; name=\"").append("pic").append(picCount++).append("\"; filename=\"")
                          .append(file.getName()).append("\"\r\n");
                        sb.append("Content-Type: ").append(entity.getContentType()).append("\r\n");
                        sb.append("Content-Transfer-Encoding: binary").append("\r\n\r\n");
                        output.write(sb.toString().getBytes());
                        // The file is streamed straight into the request body rather than loaded
                        // into memory, and its stream is closed even if the copy fails.
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            StreamUtil.streamCopy(fis, output);
                        } finally {
                            StreamUtil.close(fis);
                        }
                        output.write("\r\n".getBytes());
                	} else{
                		// A text part is built in a buffer taken from ByteBufferPool; the name,
                		// charset name and value must fit in its capacity.
                		buffer = ByteBufferPool.allocate();
                       
                        buffer.put("Content-Disposition: form-data; name=\"".getBytes());
                        if(entity.getName()!=null){
                        	buffer.put(entity.getName().getBytes());
                        }
                        buffer.put("\"".getBytes());
                        buffer.put("\r\n".getBytes());
                        buffer.put("Content-Type: ".getBytes());
                        buffer.put("text/plain; charset=".getBytes());
                        buffer.put(entity.getCharset().name().getBytes());
                        buffer.put("\r\n".getBytes());
                        buffer.put("Content-Transfer-Encoding: 8bit".getBytes());
                        buffer.put("\r\n\r\n".getBytes());
                        String value=entity.getValue();
                        if(value!=null){
	                        // The value is encoded with the entity's charset, the same one named
	                        // in the Content-Type line above.
	                        byte[] valueBuffer=value.getBytes(entity.getCharset().name());
	                        buffer.put(valueBuffer);
                        }
                        buffer.put("\r\n".getBytes());
                        
                        // Only bytes from the start of the backing array up to the current
                        // position are written, which is the header and value just put into it.
                        byte[] bytes=buffer.array();
                        int len=buffer.position();
                        output.write(bytes, 0, len);
                        
                        // Each text part returns its buffer to the pool before the next entity is
                        // handled.
                        ByteBufferPool.recycle(buffer);
                	}
                }

                output.write(dataEnd.getBytes());
            }
            
            output.flush();
            
            connection.getResponseCode();
            in = connection.getInputStream();
            StreamUtil.streamCopy(in, bbos);
            String ret=bbos.toString();
            return new JSONObject(ret);
		}finally{
			StreamUtil.close(bbos);
			StreamUtil.close(in);
			StreamUtil.close(output);
			ByteBufferPool.recycle(buffer);
		}
    }

    /**
     * Joins key=value pairs with "&" in the map's iteration order, URL-encoding both sides as
     * UTF-8; for example, {a: "b c"} gives "a=b+c", and a null or empty map gives "".
     */
    public static String encodeUrl(Map<String, String> parameters) {
        if (parameters == null || parameters.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        Set<String> keys = parameters.keySet();
        for (String key : keys) {
            String value = parameters.get(key);
            if (sb.length() != 0) {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return sb.toString();
    }
}
