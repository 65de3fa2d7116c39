/*
 * Serializable holder of five public strings, with no behavior.
 */
package unnamed;

import java.io.Serializable;

public class LinkEntry implements Serializable {

	public String title;
	public String url;
	public String imageUrl;
	public String description;
	public String channel;
}
