/*
 * Bean of three strings, start, middle and end, each null until set and stored as given, with no
 * ordering or format checks.
 */
package unnamed;

public class TimeRange
{
	private String start;
	private String middle;
	private String end;

	public TimeRange()
	{
	}

	public String getEnd()
	{
		return end;
	}

	public void setEnd(String s)
	{
		end = s;
	}

	public String getStart()
	{
		return start;
	}

	public void setStart(String s)
	{
		start = s;
	}

	public String getMiddle()
	{
		return middle;
	}

	public void setMiddle(String s)
	{
		middle = s;
	}
}
