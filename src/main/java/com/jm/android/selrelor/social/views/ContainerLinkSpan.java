/*
 * Styles and handles taps on the linked text inside a forwarded post on the detail page. A tap is
 * passed to the owning container's click listener and plays the click sound, and the span is drawn
 * without underline in a fixed color.
 */
package com.jm.android.selrelor.social.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.SoundEffectConstants;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
* 图文详情页转发内容的ClickableSpan
* */
@NBSInstrumented
class ContainerLinkSpan extends ClickableSpan {

    final SocialDetailFrowardContainerLayout container;

    ContainerLinkSpan(SocialDetailFrowardContainerLayout layout) {
        super();
        this.container = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The container's listener may be unset; the click sound and the trace exit still run in
        // that case.
        if (null != container.clickListener) {
            container.clickListener.onClick(v);
        }
        v.playSoundEffect(SoundEffectConstants.CLICK);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // This runs after the base styling, so the fixed opaque ARGB color and the removed
        // underline replace the default link look.
        ds.setColor(0xFF6A7682);
    }

}
