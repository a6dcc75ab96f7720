/*
 * Settings for handwriting recognition: server address, app and service IDs, the language choice,
 * and deprecated fields for expected text, similarity and candidate count.
 */
package cn.org.bjca.anysign.core;

public class BJCAAnySignOCRCapture {
    @Deprecated
    public String text = "a";
    public String IPAddress = "";
    public String appID = "";
    public String serviceID = "";
    @Deprecated
    public int resolution = 80;
    public Language language = Language.CHS;
    @Deprecated
    public int count = 10;


    public enum Language
    {
        CHS, CHT
    }


}
