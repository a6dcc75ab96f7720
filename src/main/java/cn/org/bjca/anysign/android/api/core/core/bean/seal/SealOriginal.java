package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.domain.OriginalContentType;

/**
 * The document of a seal signing: what OriginalContent holds for the signing API.
 */
public class SealOriginal extends OriginalContent {
    public SealOriginal(OriginalContentType contentType, byte[] content, String businessId) {
        super(contentType, content, businessId);
    }
}
