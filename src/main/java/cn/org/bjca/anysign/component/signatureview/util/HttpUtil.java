/*
 * Posts a JSON string over HTTP and returns the response body as text. postJson sends the UTF-8
 * bytes with a fixed length, then hands the response stream to readStream, which joins its lines.
 * postJson catches every exception, prints it and returns null instead of throwing.
 */
package cn.org.bjca.anysign.component.signatureview.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
    public static Object postJson(String url, String json) {

        HttpURLConnection connection = null;
        OutputStream out = null; //写
        InputStream in = null; //读
        String result = null;

        try {
            // The length used below is this byte count, not json.length(); for {"a":"中"} that is
            // 11 bytes against 9 characters. A null json throws here and ends with a null result.
            byte[] data = json.getBytes("UTF-8");

            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            // 连接的超时时间
            connection.setConnectTimeout(5000);
            // 响应的超时时间
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("accept", "*/*");
            connection.setDoOutput(true); //使用 URL 连接进行输出
            connection.setDoInput(true); //使用 URL 连接进行输入
            connection.setRequestMethod("POST"); //使用指定的方法向服务端传递数据
            connection.setUseCaches(false); //忽略缓存
            connection.setRequestProperty("content-type", "application/json; charset=UTF-8");
            // Streaming with a fixed length sends the body without buffering it first and sets
            // Content-Length to the byte count.
            connection.setFixedLengthStreamingMode(data.length);
            out = connection.getOutputStream(); //获取用于发送数据的输出流
            out.write(data); //将 JSON 数据写向服务器
            out.flush();
            in = connection.getInputStream();
            result = readStream(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The declared type is Object, but the value is a String or null.
        return result;
    }

    public static String readStream(InputStream is) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line = null;
        StringBuffer sf = null;
        BufferedInputStream bi = null;
        try {
            bi = new BufferedInputStream(is);
            isr = new InputStreamReader(bi, "UTF-8");
            br = new BufferedReader(isr);
            sf = new StringBuffer();
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // separators.
            while ((line = br.readLine()) != null) {
                sf.append(line);
            }
            return sf.toString();
        } catch (Exception e) {
            // read errors yield an empty result
        } finally {
            try {
                if (null != bi) {
                    bi.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (null != br) {
                    br.close();
                }
            } catch (IOException e) {
                // close errors are ignored
            }
        }
        return "";
    }

}
