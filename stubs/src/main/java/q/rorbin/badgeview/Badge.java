// Stand-in for BadgeView (q.rorbin.badgeview): a number badge drawn over a target view.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Badge {
    /** Binds the badge to the target view. */
    Badge a(View target);

    /** The target view, or null while unbound. */
    View a();

    /** The number shown: 0 hides the badge, a negative number shows a dot. */
    Badge a(int number);

    /** Gravity of the badge on the target, e.g. Gravity.END | Gravity.TOP. */
    Badge c(int gravity);

    Badge b(int backgroundColor);

    /** A drawable drawn as the badge's background instead of the colour. */
    Badge a(Drawable background);

    Badge d(int textColor);

    Badge a(boolean showShadow);

    Badge a(float padding, boolean isDp);

    Badge b(float textSize, boolean isSp);

    Badge a(float offsetX, float offsetY, boolean isDp);
}
