/*
 * Callback that receives one selected KeyValue filter.
 */
package unnamed;

public interface KeyValueFilterListener{
	public void onFilter(KeyValue filterKeyValue);
}
