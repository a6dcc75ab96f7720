/*
 * Carries the inputs of one request as public fields with default values, each mirrored by a
 * getter and setter; BJCAAnySignHWRRoot holds one as its hwrInfo.
 */
package cn.org.bjca.anysign.component.signatureview.bean;

public class BJCAAnySignHWRInfo {
	/**
	 * No default, so strokes stays null until set.
	 */
	public String[] strokes;   
    public int type  =  1; 
    /**
     * Also null until set.
     */
    public String lang;        
    public int similar  = 80;  
    public String text  = "a"; 
    public int hwrNum  = 10;

	public int getHwrNum() {
		return hwrNum;
	}

	public String getLang() {
		return lang;
	}

	public int getSimilar() {
		return similar;
	}

	public String[] getStrokes() {
		return strokes;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setHwrNum(int hwrNum) {
		this.hwrNum = hwrNum;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}


	public void setSimilar(int similar) {
		this.similar = similar;
	}


	public void setStrokes(String[] strokes) {
		this.strokes = strokes;
	}


	public void setText(String text) {
		this.text = text;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
