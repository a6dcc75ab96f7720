/*
 * Static helpers that report Java heap and native heap figures in bytes.
 */
package cn.org.bjca.anysign.android.api.memory;

import android.os.Debug;

import java.lang.ref.SoftReference;

public class MemoryStats
{

	public static SoftReference<Runtime> runtimeRef;
	
	public static final long getTotalMemory() {
		ensureRuntime();
		return runtimeRef.get().totalMemory();
	}
	
	/**
	 * Heap in use is allocated minus free: 64 MB total with 20 MB free gives 44 MB.
	 */
	public static final long getUsedMemory() {
		ensureRuntime();
		Runtime rt = runtimeRef.get();
		return rt.totalMemory() - rt.freeMemory();
	}
	
	public static final long getMaxMemory() {
		ensureRuntime();
		return runtimeRef.get().maxMemory();
	}
	
	public static final long getNativeHeapAllocated() {
		return Debug.getNativeHeapAllocatedSize();
	}
	
	public static final long getNativeHeapFree() {
		return Debug.getNativeHeapFreeSize();
	}
	
	/**
	 * Recreates the soft reference when it is absent or cleared; Runtime.getRuntime returns the
	 * same object each time.
	 */
	public static void ensureRuntime() {
		if (runtimeRef == null || runtimeRef.get() == null) {
			runtimeRef = new SoftReference<Runtime>(Runtime.getRuntime());
		}
	}
	
}
