/*
 * Records a time stamp's format and its position relative to a signature image, storing the
 * position as a number.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

@Deprecated
public class TimeTag{
	@Expose
	public int Pos;
	@Expose
	public String Format;

	/**
	 * Each Position maps to a number; for example, below_sign_img gives Pos 2. A null pos throws
	 * NullPointerException at the switch.
	 */
	public TimeTag(Position pos, String format) {
		switch (pos) {
		case above_sign_img:
			Pos = 1;
			break;
		case below_sign_img:
			Pos = 2;
			break;
		case to_right_of_sign_img:
			Pos = 3;
			break;
		default:
			break;
		}
		this.Format = format;
	}

	public enum Position {
		above_sign_img, below_sign_img, to_right_of_sign_img
	}
	
}
