/*
 * Orders BitmapCacheEntry objects by ascending timestamp, so the priority queue in
 * BitmapMemoryCache keeps the oldest entry at its head.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

class TimeComparator implements Serializable, Comparator
{
    final BitmapMemoryCache cache;

    TimeComparator(BitmapMemoryCache cache)
    {
        super();
        this.cache = cache;
    }

    /**
     * Method compareTime. 按时间戳比较两个缓存条目
     *
     * @param o1
     * @param o2 Object
     * @return int
     */
    public int compareTime(BitmapCacheEntry o1, BitmapCacheEntry o2)
    {
        // Equal timestamps give 0, so ties between entries have no fixed order in the queue.
        return o1.getTimestamp() < o2.getTimestamp() ? -1 : (o1.getTimestamp() == o2.getTimestamp() ? 0 : 1);
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {

        return compareTime((BitmapCacheEntry) obj1, (BitmapCacheEntry) obj2);

    }

}
