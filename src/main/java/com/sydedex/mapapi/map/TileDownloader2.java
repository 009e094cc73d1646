/*
 * Downloads one map tile as binary data through BaseRequest. getUrl builds the address from the
 * TileKey in param using the store's urlBuilder. parse hands the response stream to storeTile,
 * which saves the bytes in the store's bitmapStore under "x-y-zoom", records the slot on the key,
 * notifies the store and can also write the disk cache. setStore must be called before the request
 * runs, because getUrl reads tileStore directly. decode yields true only when a slot of at least 0
 * was obtained.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.BaseRequest;
import com.sydedex.mapapi.core.RequestException;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;

//
// 瓦片下载器
//
class TileDownloader2 extends BaseRequest {
	private CachedTileLayer tileStore = null;

	@Override
	protected Object parse(InputStream in) throws RequestException {
		return decode(in);
	}

	// 返回默认结果 false
	@Override
	protected Object emptyResult() {
		return defaultResult();
	}

	public TileDownloader2(MapResources.TileKey tileKey, Proxy proxy,
			String host, String proto, String targetViewFolder) {
		super(tileKey, proxy, host, proto, targetViewFolder);
	}

	/*
	 * @param CachedTileLayer store 瓦片缓存存储类
	 */
	public void setStore(CachedTileLayer store) {
		tileStore = store;
	}

	protected Boolean defaultResult() {
		return false;
	}

	// 解码，返回值表示成功与否
	protected Boolean decode(InputStream in) throws RequestException {
		// null returned to skip
		if(param == null)
			return null;
		// The stream is closed only after storeTile has read it. A close failure becomes a
		// RequestException even when the tile was already stored.
		int slot = storeTile(in, (MapResources.TileKey) param);
		if(in != null) {
			try {
				in.close();
			} catch(IOException ex) {
				throw new RequestException("IO 操作异常 - IOException");
			}
		}
		return slot >= 0 ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	// 重新定义适应各场景的抽象方法
	@Override
	protected boolean isBinaryResponse() {
		return true;
	}

	@Override
	protected String[] getRequestParams() {
		return null;
	}

	// 瓦片请求地址
	@Override
	protected String getUrl() {
		return tileStore.urlBuilder.build(((MapResources.TileKey) param).tileX,
				((MapResources.TileKey) param).tileY,
				((MapResources.TileKey) param).zoom);
	}

	/*
	 * @param InputStream in 输入流
	 * 
	 * @param MapResources.TileKey tileKey 瓦片Key
	 * 
	 * @return int slot 瓦片插槽
	 */
	public int storeTile(InputStream in, MapResources.TileKey tileKey) {
		int slot = -1;
		if(tileKey == null || in == null)
			return slot;
		// 瓦片名称
		StringBuilder key = new StringBuilder().append(tileKey.tileX)
				.append("-").append(tileKey.tileY).append("-")
				.append(tileKey.zoom);

		if(tileStore == null || tileStore.bitmapStore == null)
			return slot;
		byte[] bytes = readBytes(in);
		if(bytes == null || bytes.length <= 0)
			return slot;
		// 存储瓦片数据，并记录插槽
		tileKey.slot = tileStore.bitmapStore.put(bytes, null, key.toString());
		if(tileKey.slot < 0)
			return slot;
		// onTileStored runs before the disk save, so the store learns of the tile whether or not
		// disk caching is on.
		if(tileStore != null)
			tileStore.onTileStored(tileKey);
		if(tileStore.diskCacheEnabled && tileStore != null && tileStore.diskCache != null)
			tileStore.diskCache.save(bytes, tileKey.tileX, tileKey.tileY, tileKey.zoom);
		slot = tileKey.slot;
		return slot;
	}
}
