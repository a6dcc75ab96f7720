package cn.org.bjca.anysign.android.api.core.domain;

/**
 * The outcome of one input of a seal signing; commentIndex names the comment it belongs to.
 */
public class SealSignResult extends SignResult {
    public int commentIndex;
}
