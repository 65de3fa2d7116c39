package unnamed;

/**
 * Receives the key/value pair chosen as a filter.
 */
public interface FilterListener2{
	public void onFilter(KeyValue filterKeyValue);
}
