/*
 * Clickable text span that opens the biometric protocol by passing its stored context and
 * ProtocolType.BIOMETRIC to SignPage.openProtocol.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

public class BiometricLinkSpan extends ClickableSpan  {
    public final SignPage signPage;
    public final Context context;

    public BiometricLinkSpan(SignPage signPage, Context context) {
        this.signPage = signPage;
        this.context = context;
    }

    /**
     * Leaving this empty keeps the paint unchanged, so the span text does not get ClickableSpan's
     * default link colour and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds)  {

    }

    @Override public void onClick(View widget)   {
        SignPage.openProtocol(this.context, ProtocolType.BIOMETRIC);
    }
}
