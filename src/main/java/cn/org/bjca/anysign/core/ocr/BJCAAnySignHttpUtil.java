/*
 * Sends a JSON body by HTTP POST and reads text responses from streams. post encodes the JSON as
 * UTF-8 and writes it with a fixed content length, then passes the response stream to readBody;
 * readStream uses the same reader for any stream. Both public methods close what they open in
 * finally blocks and return a value instead of throwing: readStream gives an empty string and post
 * gives null.
 */
package cn.org.bjca.anysign.core.ocr;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BJCAAnySignHttpUtil {
	
	public static String readStream(InputStream inStream){
		try{
			return readBody(inStream);
		}catch(Exception e){
			
		}finally{
			try{
				if(inStream != null)
					inStream.close();
			}catch(IOException e){
				
			}
		}
		
		// Reached only when readBody throws, so a failed read looks the same as an empty body.
		return "";
	}

	/**
	 * Joins all UTF-8 decoded lines with no separator, so line breaks are dropped; for example
	 * lines "a" and "b" give "ab".
	 */
	private static String readBody(InputStream inStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(inStream), "UTF-8"));
		StringBuffer msg = new StringBuffer();
		String readLine;
		while((readLine = reader.readLine()) != null){
			msg.append(readLine);
		}
		return msg.toString();
	}

	/**
	 * 以POST方式发送JSON请求
	 * @param mwsurl 请求地址
	 * @param jsons 请求的JSON参数
	 * @return 服务端返回的内容，出错时返回null
	 */
	public static Object post(String mwsurl, String jsons){
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		String msg = null;
		try{		
			byte[] bypes = jsons.getBytes("UTF-8");
			URL url = new URL(mwsurl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(20000);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("accept", "*/*"); 

			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");

			connection.setUseCaches(false);

			connection.setRequestProperty("content-type", "application/json; charset=UTF-8");
			// The length is the UTF-8 byte count, not the character count, so multi-byte
			// characters are counted right; writing any other number of bytes would fail the
			// request.
			connection.setFixedLengthStreamingMode(bypes.length);   
			
			out = connection.getOutputStream();
			//write
			out.write(bypes);
			out.flush();
			
			in = connection.getInputStream();
			msg = readBody(in);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(in != null){
					in.close();
				}
				if(out!=null){
					out.close();
				}
				if(connection != null){
					connection.disconnect();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
		// Stays null if any step before the body is fully read throws.
		return msg;
	}
	
}
