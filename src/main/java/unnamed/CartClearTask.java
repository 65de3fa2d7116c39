/*
 * Runnable that posts an empty parameter map to cart/clear.json through SelreLorConnective, with a
 * fresh DefaultSimpleHandler to parse the reply. The status that PostRequestAndParse returns is
 * discarded.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.handler.DefaultSimpleHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class CartClearTask implements Runnable {

    final SetActivity activity;

    public CartClearTask(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DefaultSimpleHandler handler = new DefaultSimpleHandler();
        HashMap<String, String> param = new HashMap<String, String>();
        SelreLorConnective.PostRequestAndParse(
                activity.context, "cart/clear.json", param, handler);
    }
}
