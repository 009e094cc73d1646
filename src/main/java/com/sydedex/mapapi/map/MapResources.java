/*
 * Lazily builds and caches shared map drawing resources: a gray background color, a dashed line
 * paint, and a 256×256 grid bitmap drawn with that paint over the background. It also defines
 * TileKey, the tile identity used as a map key. The grid's Painter calls getDashPaint and
 * getBackgroundColor, so the paint is created on first grid use if it does not exist yet. The
 * static caches are filled on first call with no locking.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;

class MapResources {
	private static int backgroundColor = Color.rgb(222, 215, 214);

	private static Bitmap gridBitmap = null;
	private static Paint dashPaint = null;
	
	public static int getBackgroundColor() {
		return backgroundColor;
	}
	
	public static Paint getDashPaint() {
		if(dashPaint == null) {
			dashPaint = new Paint();
			dashPaint.setColor(0xff888888);
			dashPaint.setAlpha(90);
			// Dashes are 2 px on and 2.5 px off, with the pattern starting 1 px in.
			DashPathEffect withArrow = new DashPathEffect( new float[] {2, 2.5f}, 1);
			dashPaint.setPathEffect(withArrow);
		}
		return dashPaint;
	}
	
	public static Bitmap getGridBitmap() {
		if(gridBitmap == null) {
			Painter plotter = new Painter() {
				@Override
				public void draw(Canvas canvas) {
					Paint dashPaint = getDashPaint();
					
					int backgroundColor = getBackgroundColor();
					canvas.drawColor(backgroundColor);
					// Lines sit at 0, 21, …, 231, which is 12 positions, since 252 passes 235.
					// Each position is drawn both vertically and horizontally across the full 256
					// px.
					int dim = 235;
					for(int x=0;x<dim;x+=21) {
						canvas.drawLine(x, 0, x, 256, dashPaint);
						canvas.drawLine(0, x, 256, x, dashPaint);
					}
				}
			};
			// 在256*256的ARGB_4444画布上绘制网格背景
			Bitmap.Config cfg = Bitmap.Config.ARGB_4444;
			Compass compass = new Compass(cfg);
			compass.init(256, 256);
			compass.draw(plotter);
			gridBitmap = compass.getBitmap();
		}
		return gridBitmap;
	}

	/**
	 * equals and hashCode use only tileX, tileY and zoom, so anchor, slot and dirty never affect
	 * lookups. For example, (1,2,3) hashes to 7+22+39=68.
	 */
	static class TileKey {
		public final int tileX;
		public final int tileY;
		public final int zoom;
		public PointF anchor;

		// 存储插槽，-1 表示未存储
		public int slot;
		
		@Override
		public Object clone() throws CloneNotSupportedException {
			return copy();
		}
		
		public int dirty;

		public TileKey(int tx, int ty, int tzoom) {
			slot = -1;
			dirty = 0;
			tileX = tx;
			tileY = ty;
			zoom = tzoom;
		}

		/**
		 * The copy shares the same anchor PointF object and takes dirty from src. Its slot is
		 * reset to -1, so the copy counts as not stored.
		 */
		public TileKey(TileKey src) {
			slot = -1;
			dirty = 0;

			tileX = src.tileX;
			tileY = src.tileY;
			zoom = src.zoom;
			anchor = src.anchor;
			dirty = src.dirty;
		}

		public TileKey copy() {
			return new TileKey(this);
		}

		public boolean equals(Object obj) {
			if(this == obj) {
				return true;
			} else if(!(obj instanceof TileKey)) {
				return false;
			} else {
				TileKey other = (TileKey) obj;
				return tileX == other.tileX && tileY == other.tileY
						&& zoom == other.zoom;
			}
		}

		public int hashCode() {
			// Different keys can collide, such as (11,0,0) and (0,7,0), which both give 77; equals
			// still tells them apart.
			return tileX * 7 + tileY * 11 + zoom * 13;
		}

		public String toString() {
			return tileX + "-" + tileY + "-" + zoom;
		}
	}
}
