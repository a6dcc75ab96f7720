/*
 * Holds a start/end index pair that the constructor rejects unless start is at least 0 and end is
 * not below start, and orders pairs by start alone.
 */
package cn.org.bjca.anysign.android.api.core;

/**
 * 保存指定证書index的起止范围
 *
 */
public class IndexObj implements Comparable<IndexObj> {

	/**开始索引  >-1*/
	public int start;
	
	/**结束索引    end>=start*/
	public int end;
	
	public IndexObj(int start, int end) {
		super();
		this.start = start;
		this.end = end;
		
		if(start <= -1 ){	
			throw new IllegalArgumentException("index is not valid!");
		}
		if(end < start){
			throw new IllegalArgumentException("index is not valid!");
		}
		
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	@Override
	public int compareTo(IndexObj another) {
		// Subtracting starts: start 3 against 7 gives -4, so 3 sorts first; equal starts compare
		// equal whatever their ends.
		return this.getStart() - another.getStart();
	}
	
	
}
