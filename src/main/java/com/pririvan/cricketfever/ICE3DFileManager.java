package com.pririvan.cricketfever;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine's files (saves and settings) in the app's own files directory.
 * Modes as fopen's: READ "r", WRITE "w" (truncates), APPEND "a"; seek types as
 * fseek's. A read comes back like a resource read: a 4-byte big-endian count
 * ahead of the bytes; null when the handle is bad or the read fails.
 */
public class ICE3DFileManager {
	public static final int READ = 0;
	public static final int WRITE = 1;
	public static final int APPEND = 2;

	public static final int SEEK_SET = 0;
	public static final int SEEK_CUR = 1;
	public static final int SEEK_END = 2;

	private Map<Integer, RandomAccessFile> files = new HashMap<Integer, RandomAccessFile>();
	private int nextFd = 1;

	public synchronized int open(String fname, int mode) {
		try {
			File file = new File(ICE3DAndroidFramework.getActivity().getFilesDir(), fname);
			RandomAccessFile raf = new RandomAccessFile(file, mode == READ ? "r" : "rw");
			if (mode == WRITE)
				raf.setLength(0);
			else if (mode == APPEND)
				raf.seek(raf.length());
			files.put(nextFd, raf);
			return nextFd++;
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
		return -1;
	}

	public synchronized byte[] read(int fd, int size) {
		RandomAccessFile raf = files.get(fd);
		if (raf == null || size < 0)
			return null;
		try {
			byte[] buffer = new byte[size + 4];
			int count = raf.read(buffer, 4, size);
			buffer[0] = (byte) (count >> 24);
			buffer[1] = (byte) (count >> 16);
			buffer[2] = (byte) (count >> 8);
			buffer[3] = (byte) count;
			return buffer;
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
		return null;
	}

	public synchronized int write(int fd, byte[] inBuf, int size) {
		RandomAccessFile raf = files.get(fd);
		if (raf == null)
			return -1;
		try {
			raf.write(inBuf, 0, size);
			return size;
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
		return -1;
	}

	public synchronized int seek(int fd, int position, int seek_type) {
		RandomAccessFile raf = files.get(fd);
		if (raf == null)
			return -1;
		try {
			long base = seek_type == SEEK_CUR ? raf.getFilePointer() : seek_type == SEEK_END ? raf.length() : 0;
			raf.seek(base + position);
			return 0;
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
		return -1;
	}

	public synchronized void close(int fd) {
		RandomAccessFile raf = files.remove(fd);
		if (raf == null)
			return;
		try {
			raf.close();
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
	}
}
