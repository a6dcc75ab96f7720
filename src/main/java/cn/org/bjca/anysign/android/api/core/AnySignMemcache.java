/*
 * Holds one process-wide, mutable store of everything a signing session collects: signature,
 * comment, data, cachet, identity and original-content lists, plus a seal id, a seal name and a
 * result listener. getInstance lazily creates the shared instance under the class lock. Other code
 * then reads and fills the lists through the getters, which return the live lists rather than
 * copies. clearAll empties most of that state between sessions, and the setters can swap a whole
 * list for another one.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityEntry;

import java.util.ArrayList;

public class AnySignMemcache {
    public String sealId;
    //签章名称
    public String sealName;
    public ArrayList<Signature> signatures;
    public ArrayList<SignatureObj> signatureObjs;
    public ArrayList<CommentObj> commentObjs;
    public ArrayList<DataObj> datas;
    public ArrayList<CachetObj> cachets;
    public ArrayList<IdentityEntry> identityObjs;
    public ArrayList<OriginalContent> originalContents;
    public OnSignatureResultListener signatureResultListener;
    /**
     * Every list starts empty and non-null, so a getter returns null only if a setter has stored
     * null.
     */
    public AnySignMemcache(){
        signatures = new ArrayList<>();
        signatureObjs = new ArrayList<>();
        commentObjs = new ArrayList<>();
        datas = new ArrayList<>();
        cachets = new ArrayList<>();
        identityObjs = new ArrayList<>();
        originalContents = new ArrayList<>();
    }
    /**
     * Public and volatile, so callers may read or replace the shared instance directly;
     * getInstance builds a new one only while this is null.
     */
    public static volatile AnySignMemcache mInstance;//singleton pattern
    public static synchronized AnySignMemcache getInstance(){
        if(mInstance == null){
            mInstance = new AnySignMemcache();
            mInstance.clearAll();
        }
        return mInstance;
    }
    public String getSealId() {
        return sealId;
    }

    public void setOnSignatureResultListener(OnSignatureResultListener signatureResultListener) {
        this.signatureResultListener = signatureResultListener;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public ArrayList<CachetObj> getCachets() {
        return cachets;
    }
    /**
     * Leaves originalContents and the result listener as they are, so both survive a reset. The
     * other lists are emptied in place, which also empties any list a caller got earlier from a
     * getter.
     */
    public void clearAll(){
        signatureObjs.clear();
        signatures.clear();
        commentObjs.clear();
        datas.clear();
        cachets.clear();
        identityObjs.clear();
        sealId = null;
        sealName = null;
    }

    public ArrayList<CommentObj> getCommentObjs() {
        return commentObjs;
    }

    public ArrayList<DataObj> getDatas() {
        return datas;
    }

    public ArrayList<IdentityEntry> getIdenfityObjs() {
        return identityObjs;
    }

    public OnSignatureResultListener getOnSignatureResultListener() {
        return signatureResultListener;
    }

    public ArrayList<OriginalContent> getOriginalContents() {
        return originalContents;
    }

    public ArrayList<SignatureObj> getSignatureObjs() {
        return signatureObjs;
    }

    public ArrayList<Signature> getSignatures() {
        return signatures;
    }

    public void setCachets(ArrayList<CachetObj> cachets) {
        this.cachets = cachets;
    }

    public void setDatas(ArrayList<DataObj> datas) {
        this.datas = datas;
    }

    public void setIdenfityObjs(ArrayList<IdentityEntry> identityObjs) {
        this.identityObjs = identityObjs;
    }

    public void setOriginalContents(ArrayList<OriginalContent> originalContents) {
        this.originalContents = originalContents;
    }
}
