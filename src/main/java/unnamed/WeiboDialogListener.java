/*
 * Callback pair for the two outcomes of a dialog: completion or cancellation.
 */
package unnamed;

public interface WeiboDialogListener 
{
	public void onWeiboDialogComplete();	
	
	public void onWeiboDialogCancel();	
	
}
