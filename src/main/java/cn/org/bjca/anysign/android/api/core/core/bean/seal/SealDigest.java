package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.android.api.core.core.bean.Digest;

/**
 * The hash of a seal signing's form and its algorithm: the signing request's Digest.
 */
public class SealDigest extends Digest {
}
