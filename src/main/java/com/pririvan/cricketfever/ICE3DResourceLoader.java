/*
 * Streams a raw Android resource in chunks of at most 2048 bytes into one reused buffer whose
 * first four bytes carry, big-endian, the count returned by the underlying read. open must run
 * first, because skip, reset, both read overloads and close all work on the stream it opens. The
 * stream comes from the CricketFever.self resources, not from the framework passed to the
 * constructor. Each read returns the same array, so a caller must consume one chunk before asking
 * for the next.
 */
package com.pririvan.cricketfever;

import android.content.res.Resources;

import java.io.InputStream;

public class ICE3DResourceLoader {
	private InputStream inputStream;
	private String name;
	private int resourceSize;
	private int MAX_BUFFER_SIZE = 2048;
	private byte[] buffer;
	private Resources resource;
	private ICE3DAndroidFramework ice3DAndroidFramework;

	public ICE3DResourceLoader(ICE3DAndroidFramework ice3DAndroidFramework) {
		this.ice3DAndroidFramework = ice3DAndroidFramework;
		// 4 leading bytes hold the big-endian count of bytes read
		buffer = new byte[MAX_BUFFER_SIZE + 4];
	}

	/**
	 * resourceSize is taken from available(), the byte count the stream reports as readable
	 * without blocking.
	 */
	public void open(String name, int resId) throws Exception {
		inputStream = CricketFever.self.getResources().openRawResource(resId);

		if (inputStream == null) {
			ICE3DLogging.LogDebug(null, "Could not find Resource: " + name
					+ "  with id: " + resId);
			return;
		}
		resourceSize = inputStream.available();
		this.name = name;
		ICE3DLogging.LogDebug(null, "Resource " + name + "  with size "
				+ resourceSize);
	}

	public String getName() {
		return name;
	}

	public int getResourceSize() {
		return resourceSize;
	}

	/**
	 * Returns true whenever a stream is open, even if fewer bytes than asked were skipped; false
	 * only with no stream or on an exception.
	 */
	public boolean skip(int size) {
		boolean bReturn = false;
		try {
			if (inputStream != null) {
				inputStream.skip(size);
				bReturn = true;
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception );
		}

		return bReturn;
	}

	public boolean reset() {
		boolean bReturn = false;
		try {
			if (inputStream != null) {
				inputStream.reset();
				bReturn = true;
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);

		}

		return bReturn;
	}

	public byte[] read(int size) {

		// Larger requests are clamped so the data always fits after the 4-byte header.
		if (size > MAX_BUFFER_SIZE) {
			size = MAX_BUFFER_SIZE;
		}
		try {
			size = inputStream.read(buffer, 4, size);

			// A count of -1 at end of stream is stored as four 0xFF bytes; 2048 becomes 0, 0, 8,
			// 0.
			buffer[0] =  (byte) ( (0xFF000000 & size) >> 24 );
			buffer[1] =  (byte) ( (0x00FF0000 & size) >> 16 );
			buffer[2] =  (byte) ( (0x0000FF00 & size) >> 8 );
			buffer[3] =  (byte) ( (0x000000FF & size) );

		} catch (Exception exception) {
			// Only the header is zeroed on failure; bytes from index 4 still hold the previous
			// chunk.
			buffer[0] =  (byte) 0;
			buffer[1] =  (byte) 0;
			buffer[2] =  (byte) 0;
			buffer[3] =  (byte) 0;

			ICE3DLogging.LogThrowable(exception);

		}
		return buffer;
	}

	public byte[] read(int offset, int size) {

		if (size > MAX_BUFFER_SIZE) {
			size = MAX_BUFFER_SIZE;
		}
		try {
			// Rewinding and then skipping makes offset count from the position reset returns to,
			// not from the current position.
			inputStream.reset();
			inputStream.skip(offset);
			size = inputStream.read(buffer, 4, size);

			buffer[0] =  (byte) ( (0xFF000000 & size) >> 24 );
			buffer[1] =  (byte) ( (0x00FF0000 & size) >> 16 );
			buffer[2] =  (byte) ( (0x0000FF00 & size) >> 8 );
			buffer[3] =  (byte) ( (0x000000FF & size) );

		} catch (Exception exception) {
			buffer[0] =  (byte) 0;
			buffer[1] =  (byte) 0;
			buffer[2] =  (byte) 0;
			buffer[3] =  (byte) 0;

			ICE3DLogging.LogThrowable(exception);
		}
		return buffer;
	}

	public void close() {
		try {
			inputStream.close();
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
	}

	public int getMaxBufferSize() {
		return MAX_BUFFER_SIZE;
	}
}
