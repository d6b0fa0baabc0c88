package com.belletra.f3d.animation;

/**
 * 具有名称的数字
 */
public final class NamedValue implements Cloneable
{
	private String label;
	private float weight;

	/**
	 * 获取权重
	 * @return 权重
	 */
	final float getWeight()
	{
		return weight;
	}

	/**
	 * 获取名称<br>
	 * @return 名称
	 */
	@Override
	public final String toString()
	{
		// Returns the label as is, so an unset label gives null.
		return label;
	}
}
