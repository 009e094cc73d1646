package com.sydedex.mapapi.map;

/**
 * 地图tile图片地址提供者。
 * 
 */
public abstract class TileUrlProvider {

	/**
	 * 根据tile坐标和缩放级别返回对应图片的地址。
	 * 
	 * @param x
	 * @param y
	 * @param level
	 *            current zoom level
	 * @return tile picture url
	 */
	public abstract String getTileUrl(int x, int y, int level);

	TileUrlProvider decorate(final TileUrlProvider decoratedHead) {
		return new TileUrlProvider() {

			@Override
			public String getTileUrl(int x, int y, int level) {
				// The returned provider forwards every call to decoratedHead unchanged.
				return decoratedHead.getTileUrl(x, y, level);
			}
		};
	}

}
