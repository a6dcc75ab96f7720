/*
 * Reports Java heap figures in bytes through a softly referenced Runtime, and native heap figures
 * through Debug.
 */
package cn.org.bjca.anysign.runtime;

import android.os.Debug;

import java.lang.ref.SoftReference;

public final class MemoryInfo {
	public static SoftReference<Runtime> runtimeRef;

	public static final long getTotalMemory() {
		initRuntime();
		return runtimeRef.get().totalMemory();
	}

	public static final long getUsedMemory() {
		initRuntime();
		Runtime runtime = runtimeRef.get();
		// Used memory is the part of the currently allocated heap that is not free.
		return runtime.totalMemory() - runtime.freeMemory();
	}

	public static final long getMaxMemory() {
		initRuntime();
		return runtimeRef.get().maxMemory();
	}

	public static final long getNativeHeapAllocated() {
		return Debug.getNativeHeapAllocatedSize();
	}

	public static final long getNativeHeapFree() {
		return Debug.getNativeHeapFreeSize();
	}

	/**
	 * Recreates the reference when it is absent or has been cleared, so each getter reads a live
	 * Runtime.
	 */
	public static void initRuntime() {
		if (runtimeRef == null || runtimeRef.get() == null) {
			runtimeRef = new SoftReference<Runtime>(Runtime.getRuntime());
		}
	}
}
