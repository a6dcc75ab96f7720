package cn.org.bjca.anysign.android.api.core.core.gson;

/**
 * A part of the signing request that writes itself as JSON.
 */
public interface ISerializableObj {
    String getJsonStr();
}
