package unnamed;

/**
 * A row of an ImageAdapter list, as handed out by its findItem.
 */
public interface ListItem {
}
