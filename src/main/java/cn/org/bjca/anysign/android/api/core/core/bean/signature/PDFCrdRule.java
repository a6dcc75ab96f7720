package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/**
 * Where a data item is placed in the PDF; no placement is set by the SDK.
 */
public class PDFCrdRule {
}
