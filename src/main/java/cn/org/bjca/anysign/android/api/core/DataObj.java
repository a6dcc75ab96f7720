/*
 * Carries one data item of a signing session, such as an encoded image with its hash, format, name
 * and owner id. Fields marked @Expose are the ones Gson writes when unannotated fields are
 * excluded. The flags and the raw originalContent stay local.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.PDFCrdRule;

import com.google.gson.annotations.Expose;

public class DataObj implements Cloneable {
    @Expose
    public int Cid;
    @Expose
    public String Data = null;
    @Expose
    public String DataHash;
    @Expose
    public String PointHash;
    /**
     * Every new item starts with SM3 as its hash algorithm name.
     */
    @Expose
    public String DataHashAlg = "SM3";
    @Expose
    public String Format;
    @Expose
    public String Name;
    @Expose
    public int OwnerCid;
    @Expose
    public PDFCrdRule PDFCrdRule;
    public boolean nessesary = true;
    public boolean encodeToDataGram = false;
    public boolean saveContentToRom = false;

    public byte[] originalContent;

    public int getCid() {
        return Cid;
    }

    public String getData() {
        return Data;
    }

    public String getDataHash() {
        return DataHash;
    }

    public byte[] getOriginalContent() {
        return originalContent;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setDataHash(String dataHash) {
        DataHash = dataHash;
    }
}
