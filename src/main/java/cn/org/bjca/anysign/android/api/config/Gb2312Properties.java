/*
 * Properties subclass that returns values as GB2312 text. Loading from a stream reads bytes as
 * ISO-8859-1, so each value is turned back into those bytes and decoded as GB2312.
 */
package cn.org.bjca.anysign.android.api.config;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class Gb2312Properties extends Properties 
{
	public static final long serialVersionUID = 1L;
	
	@Override
	public String getProperty (String key) 
	{
        String value = super.getProperty(key);
        if (value == null) 
        {
            return null;
        }
        try 
        {
            // If an encoding is unsupported, the value is returned as loaded.
            value = new String(value.getBytes("ISO8859-1"), "gb2312");
        } 
        catch (UnsupportedEncodingException e) 
        {
        	e.printStackTrace();
        }
        return value;
    }
}
