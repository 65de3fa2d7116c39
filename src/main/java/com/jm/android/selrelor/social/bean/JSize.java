/*
 * Mutable width and height pair that can be summed in place and compared by value.
 */
package com.jm.android.selrelor.social.bean;

public class JSize {

	public int mWidth = 0;
	public int mHeight = 0;

	public JSize() {

	}

	public JSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void add(JSize size)
	{
		// A null size leaves this one unchanged.
		if (null != size) {
			this.mWidth += size.mWidth;
			this.mHeight += size.mHeight;
		}
	}

	public void add(short width,short height)
	{
		this.mWidth += width;
		this.mHeight += height;
	}

	@Override
	public boolean equals(Object object)
	{
		if(object instanceof JSize)
		{
			JSize  size	= (JSize)object;
			if((size.mHeight==this.mHeight)&&(size.mWidth==this.mWidth))
				 return  true;
			else 
				return false;
			
		}
		else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;
		// Height is mixed in first: a size with width 2 and height 3 hashes to 31*(31*17+3)+2 =
		// 16432.
		result = prime * result + mHeight;
		result = prime * result + mWidth;
		return result;
	}
}
