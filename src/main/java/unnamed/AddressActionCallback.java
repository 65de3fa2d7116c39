package unnamed;

/**
 * Implemented by the address list screen: the row's delete button asks it to confirm deleting the
 * address at a position.
 */
public interface AddressActionCallback {
    void confirmDeleteAddress(int position);
}
