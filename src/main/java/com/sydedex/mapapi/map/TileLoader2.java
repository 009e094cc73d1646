/*
 * Makes sure the native engine holds the tile whose quadkey string is tileKey. If the engine
 * already has it, the tile is copied into a 131072-byte buffer; if not, a 256×256 tile centered on
 * it is rendered into that buffer and stored. loaded and the return value turn true only when no
 * exception occurred.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.minimap.map.vmap.NativeMap;
import com.sydedex.minimap.map.vmap.NativeMapEngine;
import com.sydedex.minimap.map.vmap.QuadKey;

import java.nio.ByteBuffer;

/*
 * 此类为瓦片拉取辅助类
 */
class TileLoader2 {

	boolean loaded = false;
	public String tileKey;

	public boolean load(NativeMapEngine engine) {
		boolean ret = false;
		if (engine == null)
			return ret;

		try {
			ByteBuffer bufIndex = ByteBuffer.allocate(131072);
			// 瓦片已加载
			if (engine.hasTile(tileKey)) {
				engine.getTile(tileKey, bufIndex.array());
			// 瓦片未加载,渲染后存入引擎
			} else {
				NativeMap pickTile = new NativeMap();
				pickTile.setBuffer(bufIndex.array(), 256, 256);

				Point lb = QuadKey.toTile(tileKey);
				// The quadkey length is the level. The tile's middle pixel is shifted up to
				// level-20 scale, so tile (3,5) at level 12 gives x=(3*256+128)<<8=229376.
				int level = tileKey.length();
				pickTile.setCenter((lb.x * 256 + 128) << (20 - level),
						(lb.y * 256 + 128) << (20 - level), level, 0);
				pickTile.render(engine, 1);
				engine.putTile(tileKey, bufIndex.array(), 256, 256);
			}
			loaded = true;
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
