/*
 * Writes log messages under one tag and keeps a list of stroke samples that can be turned into
 * comma-separated text. log forwards to the error logger of the nested class, which is both the
 * sample record (x, y, width, time) and a set of static helpers for leveled logging, stack-trace
 * text and memory figures. The shared instance collects samples through addPoint, and toCsv,
 * saveToFile and toPairs all read that same list; saveToFile also empties it after a successful
 * write. The list is a plain ArrayList with no synchronization.
 */
package cn.org.bjca.anysign.core.utils;

import android.os.Debug;
import android.util.Log;

import cn.org.bjca.anysign.runtime.MemoryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public final class ErrorLogger
{
	/**
	 * The class declares no constructor, so other instances can still be made, each with its own
	 * sample list.
	 */
	public static final ErrorLogger INSTANCE = new ErrorLogger();

	/**
	 * Logs text as an error under the tag AnySignLogger.
	 */
	public void log(String text) {
		StrokeSample.logError(text);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////// 日志
	///////////////////////////////////////////////////////////////////////////////////////////////
	public static class StrokeSample {
		public static final boolean DEBUG = true;
		/**
		 * TAG is not final; changing it moves every later log call of both classes to the new tag.
		 */
		public static String TAG = "AnySignLogger";
		public int x; 
		public int y; 
		public int width; 
		public long time;
		
		public StrokeSample() {
		}
		
		public StrokeSample(int x, int y, int width, long time) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.time = time;
		}
		
		public static void logInfo(String text) {
			Log.i(TAG, text);
		}
		
		public static void logDebug(String text) {
			Log.d(TAG, text);
		}
		
		public static void logWarn(String text) {
			Log.w(TAG, text);
		}
		
		public static void logVerbose(String text) {
			Log.v(TAG, text);
		}
		
		public static void logError(String text) {
			Log.e(TAG, text);
		}
		
		/**
		 * Starts with the message, then adds one "at:class.method(file:line)" line per frame of
		 * the current thread; the frames of the stack capture itself are included, since none are
		 * filtered out.
		 */
		public static String getTraceString(String message) {
			String traceString = message+"\n";
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			for (StackTraceElement ste: stes) {
				if (ste != null) {
					traceString +=  "at:"+ ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")\n";
				}
			}
			return traceString;

		}
		
		public static void logCaller() {
			new Date(); 
			StackTraceElement[] stes = Thread.currentThread().getStackTrace(); 
			String caller = null; 
			if (stes != null && stes.length >= 3) {
				caller = String.format("%s:%d", stes[2].getClassName(),
						stes[2].getLineNumber());
			}
			if (caller != null) {
				String.format(":%30s", caller);
			}
		}
		
		static public void logMemoryUsage() {
			long totalMemory = MemoryInfo.getTotalMemory();
			long usedMemory = MemoryInfo.getUsedMemory();
			long maxMemory = MemoryInfo.getMaxMemory();
			// Each value is shifted right by 10, which divides by 1024 and drops the remainder;
			// e.g. 5242880 becomes 5120.
			String str = String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB", 
					(totalMemory>>10), (usedMemory>>10), (maxMemory>>10));
			Log.i(TAG, str);
			str = String.format("Memory usage native : native heap allocated: %d KB, free: %d KB", 
						(Debug.getNativeHeapAllocatedSize()>>10), (Debug.getNativeHeapFreeSize()>>10));
			Log.i(TAG, str);
		}
		
		public static void logCallerMessage(String text, boolean showThreadID) {
			new Date(); 
			StackTraceElement[] stes = Thread.currentThread().getStackTrace(); 
			String caller = null; 
			if (stes != null && stes.length >= 3) {
				caller = String.format("%s:%d", stes[2].getClassName(),
						stes[2].getLineNumber());
			}
			if (caller != null) {
				String.format(":%30s", caller);
			}
		}
		
		public static int getCallerLine() {
			StackTraceElement[] stes = Thread.currentThread().getStackTrace(); 
			if (stes.length < 2) {
				return 0;
			}
			if (stes[2] != null) {
				return stes[2].getLineNumber();
			} else {
				return 0;
			}
			
		}
		
		public static String getCallerLocation() {
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			// Returns "class:line" for the frame at index 2, or null when the stack has fewer than
			// three frames. Which method that frame belongs to depends on how many frames the
			// runtime's getStackTrace adds.
			if (stes != null && stes.length >= 3) {
				String caller = String.format("%s:%d", stes[2].getClassName(),
						stes[2].getLineNumber());
				return caller;
			}
			return null;
		}
		
		public static void logDebugText(String text) {
			Log.d(TAG, text);
		}
		
		public static void logVerboseText(String text) {
			Log.v(TAG, text);
		}
		
		public static void logWarnText(String text) {
			Log.w(TAG, text);
		}
		
		public static void logInfoText(String text) {
			Log.i(TAG, text);
		}
		
		public static void logErrorAt(Exception e, String text) {
			StackTraceElement[] stes = e.getStackTrace();
			// Reports only the top frame, where the exception was created. e must be non-null and
			// have at least one stack frame.
			StackTraceElement ste0 = stes[0];
			String message = ste0.getClassName()+"."+ste0.getMethodName() + "():" + ste0.getLineNumber() + " :" + text;
			Log.e(TAG, message);
		}
		
		public static void logThrowable(Throwable e) {
			// Adding the message to "" turns a null message into the text "null". The first frame
			// follows the message with no line break between them.
			String message = "" + e.getMessage();
			StackTraceElement[] stes = e.getStackTrace();
			Throwable cause = e.getCause();
			for (StackTraceElement ste: stes) {
				message = message+ "at:"+ ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")\n";
			}
			// Only one level of cause is written; causes further down the chain are left out.
			message += "Caused by:";
			if (cause != null) {
				message += e.getCause().getMessage()+"\n";
				stes = cause.getStackTrace();
				for (StackTraceElement ste: stes) {
					message = message+ "at:"+ ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")\n";
				}
			} else {
				message += "null pointer exception";
			}
			Log.e(TAG, message);
		}
		
		public static void logWarnTrace(String message) {
			String traceString = message+"\n";
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			for (StackTraceElement ste: stes) {
				if (ste != null) {
					traceString +=  "at:"+ ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")\n";
				}
			}
			logWarn(traceString);
		}
		
		private int getX() {
			return x;
		}
		
		private int getY() {
			return y;
		}
		
		private int getWidth() {
			return width;
		}
		
		private long getTime() {
			return time;
		}
	}
	 
	/**
	 * The list is public, so outside code can change it directly alongside addPoint and clear.
	 */
	public ArrayList<StrokeSample> samples = new ArrayList<StrokeSample>();
	
	public final void clear() {
		samples.clear();
	}
	
	public final void addPoint(int x, int y, int width, long time) {
		samples.add(new StrokeSample(x, y, width, time));
	}
	
	public final String toCsv() {
		String values = "";
		StringBuffer buffer = new StringBuffer();
		ArrayList<StrokeSample> samples = this.samples;
		// Writes one line per sample as x,y,width,time; the private getters are reachable because
		// StrokeSample is nested here. An empty list gives an empty string.
		for (int i = 0, n = samples.size(); i < n; i++) {
			StrokeSample sample = samples.get(i);
			buffer.append(sample.getX() + "," + sample.getY()+","
					+ sample.getWidth() + "," + sample.getTime()+"\n");
		}
		values = buffer.toString();
		return values;
	}
	
	private void addSample(StrokeSample sample) {
		samples.add(sample);
	}
	
	private void saveToFile(String names) {
		File f1 = new File(names);
		try {
			// createNewFile leaves an existing file in place, and FileOutputStream then truncates
			// it, so any earlier content is replaced.
			f1.createNewFile();
			FileOutputStream stream = new FileOutputStream(f1);
			StringBuffer buffer = new StringBuffer();
			ArrayList<StrokeSample> samples = this.samples;
			for (int i = 0, n = samples.size(); i < n; i++) {
				StrokeSample sample = samples.get(i);
				buffer.append(sample.getX() + "," + sample.getY() + "," + sample.getWidth() + "," + sample.getTime()+"\n");
			}
			stream.write(buffer.toString().getBytes());
			stream.flush();
			stream.close();
			// Samples are cleared only after the write has succeeded; on an IOException they are
			// kept.
			samples.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	private ArrayList<StrokeSample> getSamples() {
		return samples;
	}
	
	/**
	 * Writes only x and y, with a comma after every value; e.g. samples (1,2) and (3,4) give
	 * "1,2,3,4,".
	 */
	private String toPairs() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < samples.size(); i++) { 
			StrokeSample sample = samples.get(i); 
			buffer.append(sample.getX() + "," + sample.getY()+",");
		}
		return buffer.toString();
	}
	
	private int size() {
		if (samples == null) {
			return 0;
		} else {
			return samples.size();
		}
		
	}
	
	private int getSpeed() {
		ArrayList<StrokeSample> samples = this.samples;
		int n = samples.size();
		if (n > 2) {
			// n*1000 is divided by the time between the first and the last sample; e.g. 5 samples
			// spanning 250 time units give 5000/250 = 20. With two or fewer samples the result is
			// 0.
			long total = n*1000;
			return (int)(total/(samples.get(n-1).getTime()-samples.get(0).getTime()));
		} else {
			return 0;
		}
	}
}
