package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 具体格式定义：http://www.iana.org/assignments/media-types
 *
 */
public enum OriginalContentType {
    /**
     * application/xml
     */
    CONTENT_TYPE_XML,
    /**
     * text/html
     */
    CONTENT_TYPE_HTML,
    /**
     * application/pdf
     */
    CONTENT_TYPE_PDF,

    /**
     * application/json
     */
    CONTENT_TYPE_JSON

}
