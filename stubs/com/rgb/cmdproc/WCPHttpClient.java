// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

/**
 * Posts command batches to the device's go-form over HTTP.
 */
public class WCPHttpClient
{
	protected String HostAddressStr;
	protected String HostPathStr;
	protected int HostPort = 80;
	// Connect and read timeout in milliseconds; 0 waits for ever.
	protected int ConTimeout = 0;

	public WCPHttpClient(String HostAddressStr, String HostPathStr)
	{
		this.HostAddressStr = HostAddressStr;
		this.HostPathStr = HostPathStr;
	}

	public void SetHost(String HostAddressStr)
	{
		this.HostAddressStr = HostAddressStr;
	}

	public void SetPath(String HostPathStr)
	{
		this.HostPathStr = HostPathStr;
	}

	public void SetPort(int HostPort)
	{
		this.HostPort = HostPort;
	}

	/**
	 * Posts the SREQ1, SREQ2 ... fields of cmd as a form, in request order, and returns the body
	 * of the reply; null when the device can not be reached or gives no reply.
	 */
	public String DoPostCmd(Properties cmd)
	{
		try
		{
			List<String> keys = new ArrayList<String>(cmd.stringPropertyNames());
			Collections.sort(keys, new Comparator<String>()
			{
				public int compare(String key1, String key2)
				{
					// All keys share the prefix, so a shorter key has the smaller number: SREQ2
					// comes before SREQ10.
					if (key1.length() != key2.length())
					{
						return key1.length() - key2.length();
					}
					return key1.compareTo(key2);
				}
			});
			StringBuilder form = new StringBuilder();
			for (String key : keys)
			{
				if (form.length() > 0)
				{
					form.append('&');
				}
				form.append(key).append('=').append(URLEncoder.encode(cmd.getProperty(key), "UTF-8"));
			}

			HttpURLConnection con = (HttpURLConnection) new URL("http", HostAddressStr, HostPort, HostPathStr).openConnection();
			con.setConnectTimeout(ConTimeout);
			con.setReadTimeout(ConTimeout);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = con.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0)
			{
				reply.write(buf, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
