/*
 * Holds a url and a rareWords string as public fields with getters and setters; both stay null
 * until set.
 */
package cn.org.bjca.anysign.component.signatureview.bean;

public class ConfigBean {
	public String url;
	public String rareWords;
	public String getRareWords() {
		return rareWords;
	}

	public String getUrl() {
		return url;
	}

	public void setRareWords(String rareWords) {
		this.rareWords = rareWords;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
