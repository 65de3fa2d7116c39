package unnamed;

import com.jm.android.selrelor.response.DefaultJSONData;

import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to store data
 * with a timestamp in a cache
 */
public class CacheEntry {
    private Date timestamp;
    private DefaultJSONData data;

    /**
     * Constructor.
     *
     * @param data DefaultJSONData
     */
    public CacheEntry(DefaultJSONData data) {
        // The creation time is the entry's age reference. JsonCache.getValid measures expiry from
        // it, so replacing an entry restarts its age.
        timestamp = Calendar.getInstance().getTime();
        this.data = data;
    }

    /**
     * Method getTimestamp.
     *
     * @return Date
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Method getData.
     *
     * @return DefaultJSONData
     */
    public DefaultJSONData getData() {
        return data;
    }
}
