/*
 * Three deal states; every DealFilter starts at DEAL_BUY.
 */
package unnamed;

public enum DealAction {
	DEAL_WISH, DEAL_BUY, DEAL_EXPIRE
}
