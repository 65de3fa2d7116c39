/*
 * Holds one prize entry's text fields and two counts; the counts are set from strings.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorLogMng;

/**
 * 中奖名单
 */
public class PrizeListEntity
{
	/**
	 * String fields start empty rather than null.
	 */
	private String title="";
	private String imageUrl="";
	private String description="";
	private String level="";
	private int totalQuantity = 0;
	private int winQuantity = 0;

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}
	
	public void setLevel(String level)
	{
		this.level = level;
	}
	
	public String getLevel()
	{
		return level;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
	
	/**
	 * A null or non-integer string, such as "3.0", sets the count to 0 and writes an info log
	 * entry with the raw text instead of throwing.
	 */
	public void setTotalQuantity(String quantityStr)
	{
		try
		{
			this.totalQuantity = Integer.parseInt(quantityStr);
		}
		catch (Exception e)
		{
			this.totalQuantity=0;
			SelreLorLogMng.getInstance().i("PrizeListEntity", "setTotalQuantity error,quantityStr=" + quantityStr);
		}
	}
	
	/**
	 * Same parsing and fallback as setTotalQuantity, applied to the win count.
	 */
	public void setWinQuantity(String quantityStr)
	{
		try
		{
			this.winQuantity = Integer.parseInt(quantityStr);
		}
		catch (Exception e)
		{
			this.winQuantity=0;
			SelreLorLogMng.getInstance().i("PrizeListEntity", "setWinQuantity error,quantityStr=" + quantityStr);
		}
	}
	
}
