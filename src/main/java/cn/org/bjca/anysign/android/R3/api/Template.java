package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.domain.OriginalContentType;

/**
 * A document of the R3 API: the signing API's original content. Its type is numbered from 10 in
 * the order of OriginalContentType (11 HTML, 12 PDF).
 */
public class Template extends OriginalContent {
    public int templateType;
    public String templateSerial;

    public Template(int templateType, byte[] content, String businessId, String templateSerial) {
        super(OriginalContentType.values()[templateType - 10], content, businessId);
        this.templateType = templateType;
        this.templateSerial = templateSerial;
    }
}
