package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.domain.OriginalContentType;

/**
 * The document being signed: its type, its bytes and its business id.
 */
public class OriginalContent {
    public OriginalContentType contentType;
    public byte[] content;
    public String businessId;

    public OriginalContent(OriginalContentType contentType, byte[] content, String businessId) {
        this.contentType = contentType;
        this.content = content;
        this.businessId = businessId;
    }
}
