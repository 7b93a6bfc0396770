/*
 * Static helpers that copy streams and read whole streams as text. The io overloads copy through a
 * buffer until read returns -1. readText wraps a byte stream in an InputStreamReader and gathers
 * its characters into a StringWriter through io. close accepts null and logs any IOException
 * instead of throwing it. None of the copy or read methods close or flush the streams they are
 * given.
 */
package cn.alletia.nga.shell;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtil {
	
	/** 默认buffer大小 */
	private static final int DEFAULT_BUFFER_SIZE = 8192;
	private static final String TAG = StreamUtil.class.getSimpleName();

	/**
	 * 关闭一个流，关闭时产生的IOException只记录日志
	 * 如果流是空值，它什么也不做 
	 * @param res the stream to close
	 */
	public static final void close(final Closeable res) {
		if (res != null) {
			try {
				res.close();
			} catch (final IOException e) {
				Log.w(TAG, e);
			}
		}
	}
	
	public static void io(InputStream in, OutputStream out) throws IOException {
		// -1 selects the default buffer size.
		io(in, out, -1);
	}

	/**
	 * 把输入流的数据全部写入输出流，bufferSize为-1时使用默认大小
	 */
	public static void io(InputStream in, OutputStream out, int bufferSize)
			throws IOException {
		// Only -1 selects the default; any other value is used as the array length unchanged.
		if (bufferSize == -1) {
			bufferSize = DEFAULT_BUFFER_SIZE;
		}
		byte[] buffer = new byte[bufferSize];
		int amount;
		// The loop ends only at -1, the end of the stream; a read that returns 0 simply writes
		// nothing.
		while ((amount = in.read(buffer)) >= 0) {
			out.write(buffer, 0, amount);
		}
	}

	public static void io(Reader in, Writer out) throws IOException {
		io(in, out, -1);
	}

	public static void io(Reader in, Writer out, int bufferSize)
			throws IOException {
		if (bufferSize == -1) {
			// Half of 8192 gives 4096 chars, which is 8192 bytes because a Java char takes two
			// bytes.
			bufferSize = (DEFAULT_BUFFER_SIZE >> 1);
		}
		char[] buffer = new char[bufferSize];
		int amount;
		while ((amount = in.read(buffer)) >= 0) {
			out.write(buffer, 0, amount);
		}
	}

	public static String readText(InputStream in) throws IOException {
		return readText(in, null, -1);
	}

	public static String readText(InputStream in, String encoding)
			throws IOException {
		return readText(in, encoding, -1);
	}

	public static String readText(InputStream in, String encoding,
			int bufferSize) throws IOException {
		// A null encoding uses the platform default charset; an unknown name throws
		// UnsupportedEncodingException.
		Reader reader = (encoding == null ? new InputStreamReader(in)
				: new InputStreamReader(in, encoding));
		return readText(reader, bufferSize);

	}

	public static String readText(Reader in) throws IOException {
		return readText(in, -1);
	}

	public static String readText(Reader in, int bufferSize) throws IOException {
		// The whole stream is held in memory as one string.
		StringWriter writer = new StringWriter();
		io(in, writer, bufferSize);
		return writer.toString();
	}
}
