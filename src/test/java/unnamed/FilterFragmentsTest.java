package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.SearchNoResultActivity;
import com.jm.android.selrelor.handler.SpecialSellingHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The search filter's tabs (the price list and the brand index), shown in a screen of the app as
 * the filter panels that hold them (nothing built yet) show them.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class FilterFragmentsTest {

    @Before
    public void noMqttService() {
        // Robolectric answers a bind without the component name the MQTT manager reads: leave them unbound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
    }

    private static SearchNoResultActivity host(Fragment fragment) {
        SearchNoResultActivity activity = Robolectric.buildActivity(SearchNoResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchNoResultActivity.class)).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void noTimedSale() throws Exception {
        // The special-selling answer is process-wide: an answer without rows leaves it empty.
        SpecialSellingHandler.getInstanceForLastData().parse(new JSONObject("{\"result\":1,\"data\":{\"rows\":[]}}"));
    }

    @Test
    public void thePriceTabListsTheRangesAndReportsTheTappedOne() {
        final Object[] reported = new Object[2];
        PriceFilterFragment fragment = new PriceFilterFragment();
        fragment.setFilterListener(new FilterListener() {
            @Override
            public void onFilterListener(FilterType type, ActiveTypeItem item) {
                reported[0] = type;
                reported[1] = item;
            }
        });
        host(fragment);

        ListView prices = fragment.rootView.findViewById(R.id.lstPrice);
        assertEquals(PriceRange.values().length, prices.getAdapter().getCount());
        prices.performItemClick(null, 2, 2);
        assertEquals(FilterType.PRICE, reported[0]);
        assertEquals("50-99", ((ActiveTypeItem) reported[1]).typeName);
        assertTrue(((ActiveTypeItem) reported[1]).selected);
    }

    @Test
    public void brandModeMarksTheBrandsOnTimedSale() throws Exception {
        SpecialSellingHandler.getInstanceForLastData().parse(new JSONObject(
                "{\"result\":1,\"data\":{\"rows\":[{\"type\":\"deal\",\"brand_id\":\"12\"}]}}"));
        BrandFragment fragment = new BrandFragment();
        fragment.addItemsWithHeader(new ArrayList<CurrencyType>(Arrays.asList(
                new CurrencyType("L", "12", "兰蔻"), new CurrencyType("Y", "13", "雅诗兰黛"))));
        host(fragment);

        fragment.setBrandMode(true);
        // The "#" header comes first, then the brands in their order.
        assertEquals("#", ((CurrencyType) fragment.items.get(0)).charCode);
        assertTrue(((CurrencyType) fragment.items.get(1)).isSpecialTime);
        assertFalse(((CurrencyType) fragment.items.get(2)).isSpecialTime);

        fragment.setBrandMode(false);
        assertFalse(((CurrencyType) fragment.items.get(1)).isSpecialTime);
    }

    @Test
    public void theEffectTabShowsASingleEffect() {
        EffectFragment fragment = new EffectFragment();
        fragment.addItems(new ArrayList<CurrencyType>(Arrays.asList(new CurrencyType("B", "7", "补水"))));
        host(fragment);

        // one effect still takes a row of the grid
        assertTrue(fragment.rootView.findViewById(R.id.first_grid).getLayoutParams().height > 0);
    }
}
