/*
 * Wires a PhoneVerityActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id and stores it in the activity's fields. It gives
 * four of those views debounced click listeners, and each listener calls the matching activity
 * handler between NBS click instrumentation calls. The binder keeps its own references to the four
 * clickable views so that unbind can detach their listeners after the activity's fields are
 * cleared. Call unbind only once; a second call throws.
 */
package com.selrelor.login.loginbiz.activities.phoneverify;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PhoneVerityActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private PhoneVerityActivity target;

    /**
     * References to the clickable views, held here so unbind can still reach them after it has
     * nulled the activity's fields.
     */
    private View notReceiveView;
    private View getCodeView;
    private View verityView;
    private View phoneOutsideView;

    public PhoneVerityActivity_ViewBinding(PhoneVerityActivity target) {
        // Looks views up from the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PhoneVerityActivity_ViewBinding(final PhoneVerityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the description string if the id is missing or the
        // view has the wrong type. A layout change therefore fails here rather than as a later
        // null.
        target.phoneInput = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'phoneInput'", SelreLorCompoundEditText.class);
        target.verityInput = Utils.findRequiredViewAsType(source, R.id.codes, "field 'verityInput'", SelreLorCompoundEditText.class);

        target.notReceive = Utils.findRequiredView(source, R.id.codes_tip, "field 'notReceive' and method 'onNotReceiveClick'");
        notReceiveView = target.notReceive;
        // DebouncingOnClickListener ignores repeated clicks that arrive before the main thread has
        // run again, which guards the handlers against double taps.
        notReceiveView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // The enter and exit calls bracket the handler so the instrumentation attributes
                // the click to it. If the handler throws, the exit call is skipped.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onNotReceiveClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // findRequiredView checks that the view is present, and castView then checks its type.
        // Both report the field name on failure.
        target.getCode = Utils.castView(Utils.findRequiredView(source, R.id.user_name_tip, "field 'getCode' and method 'onGetCodeClick'"), R.id.user_name_tip, "field 'getCode'", TextView.class);
        getCodeView = target.getCode;
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onGetCodeClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        target.verity = Utils.castView(Utils.findRequiredView(source, R.id.phone_verity, "field 'verity' and method 'onPhoneVerityClick'"), R.id.phone_verity, "field 'verity'", Button.class);
        verityView = target.verity;
        verityView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onPhoneVerityClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        target.phoneOutside = Utils.castView(Utils.findRequiredView(source, R.id.phone_outside, "field 'phoneOutside' and method 'onPhoneOutsideClick'"), R.id.phone_outside, "field 'phoneOutside'", TextView.class);
        phoneOutsideView = target.phoneOutside;
        phoneOutsideView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onPhoneOutsideClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // tvNotice gets no listener, so the binder keeps no copy of it.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.phone_verity_tv_notice, "field 'tvNotice'", TextView.class);

    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be nulled first while the activity's fields are
        // still cleared through the local.
        PhoneVerityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.phoneInput = null;
        target.verityInput = null;
        target.notReceive = null;
        target.getCode = null;
        target.verity = null;
        target.phoneOutside = null;
        target.tvNotice = null;
        // Listeners are removed through the binder's own copies because the activity's fields were
        // nulled above. This releases the anonymous listeners, which capture the activity.
        notReceiveView.setOnClickListener(null);
        notReceiveView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        verityView.setOnClickListener(null);
        verityView = null;
        phoneOutsideView.setOnClickListener(null);
        phoneOutsideView = null;
    }

}
