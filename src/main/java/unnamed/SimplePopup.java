/*
 * Abstract PopupBase subclass that adds nothing. Subclasses still supply createView.
 */
package unnamed;

import android.content.Context;

public abstract class SimplePopup extends PopupBase {

    public SimplePopup(Context ownerContext) {
        super(ownerContext);
    }

}
