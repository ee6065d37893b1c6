package com.valvora.SirCRReddyCollege.util;

import android.util.Base64;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Utils
{

	public static void CopyStream(InputStream is, OutputStream os)
	{
		final int buffer_size = 1024;
		try
		{
			byte[] bytes = new byte[buffer_size];
			for (;;)
			{
				int count = is.read(bytes, 0, buffer_size);
				// Reads go in 1024-byte chunks until end of stream; any error ends the copy
				// with an unchecked exception, and neither stream is closed.
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public static String ConvertBase64(String value)
			throws UnsupportedEncodingException
	{
		byte[] data;
		data = value.getBytes("UTF-8");
		// The DEFAULT flag wraps the output lines and ends them with a newline.
		String base64 = Base64.encodeToString(data, Base64.DEFAULT);
		return base64;
	}

}
