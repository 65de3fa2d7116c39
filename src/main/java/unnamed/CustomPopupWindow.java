/*
 * PopupWindow subclass whose constructor passes the content view, size and focusability straight
 * to PopupWindow and adds nothing else.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height,
                             boolean focusable) {
        super(contentView, width, height, focusable);

    }

}
