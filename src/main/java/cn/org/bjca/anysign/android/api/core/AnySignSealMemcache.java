/*
 * Keeps the shared state for a seal-signing session: the seal sign objects, identity entries, seal
 * id, the SealOriginal and the seal result listener. getInstance lazily creates one instance under
 * the class lock, and callers fill and read the live lists through it. clearAll resets the lists
 * and ids between sessions.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealOriginal;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityEntry;

import java.util.ArrayList;

public class AnySignSealMemcache {
    public String sealId;
    public ArrayList<SealSignObj> sealSignObjs;
    public SealOriginal sealOriginal;
    public ArrayList<IdentityEntry> identityObjs;
    public OnSealSignResultListener onSealSignResultListener;
    public AnySignSealMemcache(){
        sealSignObjs = new ArrayList<>();
        identityObjs = new ArrayList<>();
    }
    /**
     * Public and volatile; getInstance creates a replacement only after this has been set to null.
     */
    public static volatile AnySignSealMemcache mInstance;//singleton pattern
    public static synchronized AnySignSealMemcache getInstance(){
        if(mInstance == null){
            mInstance = new AnySignSealMemcache();
            mInstance.clearAll();
        }
        return mInstance;
    }
    public String getSealId() {
        return sealId;
    }

    public void setOnSealSignResultListener(OnSealSignResultListener onSealSignResultListener) {
        this.onSealSignResultListener = onSealSignResultListener;
    }

    public void setSealOriginal(SealOriginal sealOriginal) {
        this.sealOriginal = sealOriginal;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public SealOriginal getSealOriginal() {
        return sealOriginal;
    }

    public ArrayList<SealSignObj> getSealSignObjs() {
        return sealSignObjs;
    }

    /**
     * Empties both lists in place and nulls the id and SealOriginal, but keeps the listener
     * registered through setOnSealSignResultListener.
     */
    public void clearAll(){
        sealSignObjs.clear();
        sealId = null;
        sealOriginal = null;
        identityObjs.clear();
    }

    public ArrayList<IdentityEntry> getIdenfityObjs() {
        return identityObjs;
    }

    public OnSealSignResultListener getOnSignatureResultListener() {
        return onSealSignResultListener;
    }

    public void setIdenfityObjs(ArrayList<IdentityEntry> identityObjs) {
        this.identityObjs = identityObjs;
    }
}
