package com.unicom.wopay.utils.download;

import android.content.Context;

import com.unicom.wopay.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one file (the update APK) over HTTP with several threads, each fetching its own byte
 * range into the same file. The bytes each thread has are kept with DownloadDao, so a download
 * that failed goes on from there the next time the same URL is fetched.
 */
public class ApkDownloader {
	static final String TAG = "ApkDownloader";
	static final int TIMEOUT = 10 * 1000;

	private final DownloadDao dao;
	private final String downloadUrl;
	private final File saveFile;
	private final int threadCount;
	private final int fileSize;
	private final int blockSize;
	/** Thread id (1..threadCount) to bytes that thread has written. */
	private final Map<Integer, Integer> threadLengths = new HashMap<Integer, Integer>();
	private int downloadedSize = 0;

	/**
	 * Asks the server for the file's size; throws when it cannot be reached or gives no size.
	 */
	public ApkDownloader(Context context, String downloadUrl, String saveDir, int threadCount)
			throws IOException {
		this.dao = new DownloadDao(context);
		this.downloadUrl = downloadUrl;
		this.threadCount = threadCount < 1 ? 1 : threadCount;

		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("GET");
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("server answered " + code);
			}
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
		if (fileSize <= 0) {
			throw new IOException("unknown file size");
		}

		String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
		if (fileName.length() == 0) {
			throw new IOException("no file name in " + downloadUrl);
		}
		File dir = new File(saveDir);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + saveDir);
		}
		saveFile = new File(dir, fileName);
		blockSize = (fileSize + this.threadCount - 1) / this.threadCount;

		// Earlier progress counts only if it was made with the same number of threads and the
		// partial file is still there.
		Map<Integer, Integer> saved = dao.getDownloadedLengths(downloadUrl);
		if (saved.size() == this.threadCount && saveFile.exists()
				&& saveFile.length() == fileSize) {
			threadLengths.putAll(saved);
			for (int length : saved.values()) {
				downloadedSize += length;
			}
		} else if (!saved.isEmpty()) {
			dao.deleteDownloadInfo(downloadUrl);
		}
		Logger.debug(TAG, "size " + fileSize + ", already have " + downloadedSize);
	}

	public File getSaveFile() {
		return saveFile;
	}

	public int getFileSize() {
		return fileSize;
	}

	synchronized void append(int threadId, int count) {
		downloadedSize += count;
		int length = threadLengths.get(threadId) + count;
		threadLengths.put(threadId, length);
		dao.updateProgress(downloadUrl, threadId, length);
	}

	synchronized int getDownloadedSize() {
		return downloadedSize;
	}

	/**
	 * Fetches the missing bytes, telling the listener the bytes received so far (the last call
	 * gives the file size). Blocks until done; throws if any part failed.
	 */
	public void download(DownloadListener listener) throws Exception {
		RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
		try {
			if (raf.length() != fileSize) {
				raf.setLength(fileSize);
			}
		} finally {
			raf.close();
		}
		if (threadLengths.isEmpty()) {
			for (int i = 1; i <= threadCount; i++) {
				threadLengths.put(i, 0);
			}
			dao.saveThreads(downloadUrl, threadLengths);
		}

		PartThread[] threads = new PartThread[threadCount];
		for (int i = 0; i < threadCount; i++) {
			int threadId = i + 1;
			int start = blockSize * i + threadLengths.get(threadId);
			int end = Math.min(blockSize * threadId, fileSize) - 1;
			threads[i] = new PartThread(this, threadId, start, end);
			threads[i].start();
		}

		boolean running = true;
		while (running) {
			Thread.sleep(500);
			running = false;
			for (PartThread thread : threads) {
				if (thread.isAlive()) {
					running = true;
				}
			}
			if (listener != null) {
				listener.onProgress(getDownloadedSize());
			}
		}
		for (PartThread thread : threads) {
			if (thread.error != null) {
				throw thread.error;
			}
		}
		if (getDownloadedSize() < fileSize) {
			throw new IOException("download incomplete");
		}
		dao.deleteDownloadInfo(downloadUrl);
	}

	/** Fetches bytes start..end (inclusive) of the file into the same place of saveFile. */
	static class PartThread extends Thread {
		final ApkDownloader downloader;
		final int threadId;
		final int start;
		final int end;
		volatile Exception error;

		PartThread(ApkDownloader downloader, int threadId, int start, int end) {
			this.downloader = downloader;
			this.threadId = threadId;
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			if (start > end) {
				return;
			}
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			try {
				conn = (HttpURLConnection) new URL(downloader.downloadUrl).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
					throw new IOException("server answered " + code);
				}
				InputStream in = conn.getInputStream();
				// A server that ignores Range sends the whole file: skip to this part.
				if (code == HttpURLConnection.HTTP_OK) {
					long toSkip = start;
					while (toSkip > 0) {
						long skipped = in.skip(toSkip);
						if (skipped <= 0) {
							if (in.read() < 0) {
								throw new IOException("file shorter than expected");
							}
							skipped = 1;
						}
						toSkip -= skipped;
					}
				}
				raf = new RandomAccessFile(downloader.saveFile, "rw");
				raf.seek(start);
				byte[] buffer = new byte[8192];
				int remaining = end - start + 1;
				while (remaining > 0) {
					int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
					if (read < 0) {
						throw new IOException("connection closed early");
					}
					raf.write(buffer, 0, read);
					remaining -= read;
					downloader.append(threadId, read);
				}
				in.close();
			} catch (Exception e) {
				Logger.error(TAG, "thread " + threadId + " failed: " + e);
				error = e;
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException ignored) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
