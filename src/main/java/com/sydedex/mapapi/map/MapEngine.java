/*
 * Builds and runs one map instance. The constructor reads an optional XML config from the app's
 * assets and sets the process-wide projection type. It then creates, in a fixed order, the
 * viewport state, the model, the shared resources, the session, the overlay manager with its
 * default tile layer, the projection helper and the layer lifecycle, and adds the watermark and
 * scale-bar popups. ViewportState keeps the screen center and tells listeners and the MapView
 * about zoom and center changes. OverlayManager owns the tile layers, overlays and popups, draws
 * them and routes input to them, while Projection converts between GeoPoints and pixels and
 * LayerLifecycle forwards activity callbacks to the session's layers. Every inner class reads
 * shared state through MapEngine.this, so each may only run once the objects it reads exist, and
 * destroy() sets most of them back to null.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sydedex.mapapi.core.ConfigParser;
import com.sydedex.mapapi.core.CoreUtil;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ItemList;
import com.sydedex.mapapi.core.MapConfig;
import com.sydedex.mapapi.core.MapSettings;
import com.sydedex.mapapi.core.OrderedList;
import com.sydedex.mapapi.core.ResourceCache;
import com.sydedex.mapapi.core.ResourceManager;
import com.sydedex.mapapi.core.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MapEngine {
	public MapModel model;
	public ViewportState viewport;
	/**
	 * Null when no config asset was found or it failed to parse, which is why every use of
	 * gridMap, vectorMap or projectionInfo first checks it.
	 */
	public MapConfig mapConfig;
    /**
     * The value 2 makes OverlayManager build a raster grid base layer; any other value builds a
     * vector base layer and sets viewport.satellite to true.
     */
    int mapType = 2;
    public OverlayManager overlays;
    public MapSession session;
    public Projection projection;
    public LayerLifecycle layers;
    /**
     * Handed to each TileDownloader and VectorTileLayer that addLayer creates.
     */
    boolean offlineMode = false;

	/**
	 * str1 is passed to MapSession as the API key and str2 as the platform; addOverlay decides
	 * whether OverlayManager adds a default base layer.
	 */
	public MapEngine(Context context, MapView mapView, String str1,
			String str2, boolean offlineMode, int mapType,
			boolean addOverlay) {
        model = null;
        this.offlineMode = offlineMode;
        this.mapType = mapType;
		// Must run first, because every later step reads mapConfig.
		loadConfig(context);

		// A null or empty key falls back to the config's apiKey, but only when a config was
		// loaded.
		if ((str1 == null) || ("".equals(str1))) {
			if (mapConfig != null) {
				str1 = mapConfig.apiKey;
			}
		}

		// The projection type is a static setting, so it applies to every engine in the process.
		// The code "bj54" selects the Beijing 54 type; "900913", any other code and a missing
		// config all give 900913.
		if(mapConfig != null && mapConfig.projectionInfo != null &&mapConfig.projectionInfo.code.equals("900913")){
			MapSettings.projectionType = GeoPoint.ProjectionType.projection_900913;
		}
		else if(mapConfig != null && mapConfig.projectionInfo != null &&mapConfig.projectionInfo.code.equals("bj54")){
			MapSettings.projectionType = GeoPoint.ProjectionType.projection_custBeijing54;
		}else{
			MapSettings.projectionType = GeoPoint.ProjectionType.projection_900913;
		}	

        // Created before the model, because MapModel takes it, and before OverlayManager, which
        // sets its satellite flag.
        viewport = new ViewportState(mapView);
        if(mapConfig != null){
        	this.model = (new MapModel(viewport ,mapConfig));
        	ServerConfig.init(mapConfig);
        }else{
        	this.model = (new MapModel(viewport));
        }
        
        this.model.init();
        
		// The bitmaps are shared by all engines and loaded only once. destroy() sets them to null
		// in release mode 1, so the next engine reloads them here. They must be ready before
		// addWatermark reads the watermark bitmap.
		if (MapSettings.resources == null) {
			MapSettings.resources = new ResourceManager(
					context.getApplicationContext());
			MapSettings.resources.load();
        } 
		
        // The session must exist before OverlayManager, because addLayer calls
        // session.getContext(). It must also exist before LayerLifecycle, whose constructor walks
        // session.layerMap.
        session = (new MapSession(context, str1, str2));
        this.overlays = new OverlayManager(context, addOverlay);
        this.projection = new Projection();
        this.layers = new LayerLifecycle();
        
        // Add water mark overlay to view
        addWatermark(this);
        // Popups are drawn last in drawOverlays, so the scale bar ends up above tiles and
        // overlays.
        addDefaultOverlay(this);
    }

	/**
	 * Opens the stream only when hasAsset finds map_config.xml in the sydedex asset folder. Any
	 * parse or I/O failure is printed and leaves mapConfig null, so the constructor falls back to
	 * built-in defaults. The finally block closes the stream whether or not parsing succeeded.
	 */
	private void loadConfig(Context context) {
		InputStream in = null;
		if(hasAsset(context.getApplicationContext(),"map_config.xml")){			
		try{
			in = context.getAssets().open("sydedex/map_config.xml");
		   mapConfig = ConfigParser.parse(in);
		   
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		}
	}

	/**
	 * Lists the sydedex asset folder and tests for an exact file name. A listing failure counts as
	 * the file being absent.
	 */
	private boolean hasAsset(Context context,String name){
		List assets = null;
		if(assets == null){
			AssetManager am = context.getAssets();
			String[] list = null;
			try {
				list = am.list("sydedex");
				assets = Arrays.asList(list);
			} catch (IOException e) {
				return false;
			}			
		}
		return assets.contains(name);
	}
	
	/**
	 * Releases overlays and popups first, then disposes every tile layer. Only in release mode 1
	 * does it also clear the shared cache and bitmaps. After this call projection, viewport,
	 * layers, overlays and session are null, so no drawing, event or projection call may reach
	 * this engine again.
	 */
	public void destroy() {
		overlays.release();
		overlays.destroyTiles();
		
		if(MapSettings.releaseMode == 1){
			ResourceCache.clear();
			MapSettings.resources.release();
			MapSettings.resources = null;
		}
		projection = null;
		viewport = null;
		layers = null;
		overlays = null;
		session = null;
	}
	
	/**
	 * Math.random() returns a value in [0, 1), so the watermark popup is added on roughly nine
	 * constructions out of ten; on the others no watermark is created.
	 */
	private void addWatermark(MapEngine engine)
	{
		double rand = Math.random();
		if (rand > 0.1) {
			Bitmap bmWATERMARK =  MapSettings.resources
					 							.getBitmap(MapSettings.ImageType.ewatermark
					 									.ordinal());
		WatermarkOverlay overlay = new WatermarkOverlay(
				engine, bmWATERMARK);

		engine.overlays.updatePopup(overlay, true);
		}
	}
	
	private void addDefaultOverlay(MapEngine engine) {
		ScaleBarOverlay scaleOverlay = new ScaleBarOverlay(engine);

		engine.overlays.updatePopup(scaleOverlay, true);
	}

	/**
	 * Pulls a zoom into the model's range. For example, with min 3 and max 18, a zoom of 20
	 * becomes 18 and 1 becomes 3. If min is larger than max, the max wins because it is checked
	 * last.
	 */
	int clampZoom(int zoom) {
		if (zoom < viewport.getMinZoom()) {
			zoom = viewport.getMinZoom();
		}
		return zoom > viewport.getMaxZoom() ? viewport.getMaxZoom() : zoom;
	}

	/**
	 * Optional hook that invalidateView calls after invalidating the MapView, when a listener is
	 * set.
	 */
	interface RedrawListener {
		void refresh();
	}

	/**
	 * Stores the screen center pixel and view flags itself, delegates zoom and geographic center
	 * to MapEngine.model, and reports every change through dispatchChange.
	 */
	public class ViewportState {
        public boolean visible;
		private int centerX;
		private int centerY;

        /**
         * Angle in degrees. A nonzero value makes Projection rotate points about the model's
         * center pixel and makes drawTiles put a draw filter on the canvas.
         */
        int rotation;
        boolean satellite;
        boolean dirty;
        boolean animating;
		private MapView mapView;
		private ArrayList<ViewportListener> listeners;
		private RedrawListener listener;

		public ViewportState(MapView mapView) {

            this.visible = true;
            this.centerX = 0;
            this.centerY = 0;
            this.rotation = 0;
            this.satellite = false;
            this.dirty = false;
            this.animating = false;

            this.mapView = mapView;
            this.listeners = new ArrayList();
        }

		/**
		 * Writes the zoom without clamping, so callers such as toggleLayer must clamp first. The
		 * change is dispatched with the third flag set even when the level did not change.
		 */
		public void setZoomLevel(int paramInt) {
			if (paramInt != MapEngine.this.model.zoomLevel) {
				MapEngine.this.model.zoomLevel = paramInt;
			}
			dispatchChange(false, false, true);
		}

		/**
		 * Only a real change of either coordinate notifies listeners, with the first flag set.
		 */
		public void setCenterPixel(int paramInt1, int paramInt2) {
			if ((paramInt1 != this.centerX) || (paramInt2 != this.centerY)) {
				this.centerX = paramInt1;
				this.centerY = paramInt2;
				dispatchChange(true, false, false);
			}
		}

		/**
		 * A null point is ignored. Otherwise the model clamps the point before storing it, and
		 * listeners are notified with all three flags false.
		 */
		public void setCenter(GeoPoint paramGeoPoint) {
			if(paramGeoPoint != null){
			GeoPoint localGeoPoint = MapEngine.this.model
					.clampCenter(paramGeoPoint);
			MapEngine.this.model.center = (localGeoPoint);
			dispatchChange(false, false, false);
			}
		}

		/**
		 * Compares against the current center in latitude/longitude form and does nothing when
		 * they are equal. A change is clamped, stored and dispatched with only the second flag
		 * set.
		 */
		public void setCenterIfChanged(GeoPoint paramGeoPoint) {
			GeoPoint localGeoPoint1 = MapEngine.this.viewport.getCenter();
			if ((paramGeoPoint != null) && (!paramGeoPoint.equals(localGeoPoint1))) {
				GeoPoint localGeoPoint2 = MapEngine.this.model
						.clampCenter(paramGeoPoint);
				MapEngine.this.model.center = (localGeoPoint2);

				dispatchChange(false, true, false);
			}
		}

		public int getMaxZoom() {
			return MapEngine.this.model.maxZoom;
		}

		/**
		 * Zero and negative values are ignored, keeping the previous limit.
		 */
		public void setMaxZoom(int paramInt) {
			if(paramInt > 0)
				MapEngine.this.model.maxZoom = paramInt;
		}

		public int getMinZoom() {
			return MapEngine.this.model.minZoom;
		}

		public void setMinZoom(int paramInt) {
			if(paramInt > 0)
				MapEngine.this.model.minZoom = paramInt;
		}

		public int getCenterX() {
			return this.centerX;
		}

		public int getCenterY() {
			return this.centerY;
		}

		public int getZoomLevel() {
			return MapEngine.this.model.zoomLevel;
		}

		/**
		 * The stored center is converted by the model's toLatLng before it is returned.
		 */
		public GeoPoint getCenter() {
			GeoPoint localGeoPoint = MapEngine.this.model
					.toLatLng(MapEngine.this.model.center);
			return localGeoPoint;
		}

		public void addListener(ViewportListener paramViewportListener) {
			this.listeners.add(paramViewportListener);
		}

		public void removeListener(ViewportListener paramViewportListener) {
			this.listeners.remove(paramViewportListener);
		}

		/**
		 * Notifies registered listeners in insertion order, then the MapView's own
		 * viewportListener if both the view and that listener exist, passing the three flags
		 * unchanged. A listener must not add or remove listeners during the call, because the
		 * ArrayList iterator would throw ConcurrentModificationException.
		 */
		public void dispatchChange(boolean paramBoolean1, boolean paramBoolean2,
                                   boolean paramBoolean3) {
			Iterator localIterator = this.listeners.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					if (this.mapView != null) {
						MapView localMapView = this.mapView;
						if (localMapView.viewportListener == null)
							break;
						localMapView.viewportListener.onViewportChanged(paramBoolean1,paramBoolean2,paramBoolean3);
					}
					return;
				}
				ViewportListener localViewportListener = (ViewportListener) localIterator
						.next();
				localViewportListener.onViewportChanged(paramBoolean1,
						paramBoolean2, paramBoolean3);
			}
		}

		public MapView getMapView() {
			return this.mapView;
		}

		/**
		 * Places each child that carries MapView.LayoutParams: mode 0 anchors it at a GeoPoint and
		 * any other mode at fixed screen coordinates. Children with other params are left alone.
		 * refreshLayout runs once after all children are placed.
		 */
		public void layoutChildren() {
			if (this.mapView == null)
				return;
			for (int i = 0, count = this.mapView.getChildCount(); i < count; i++) {
				View childView = this.mapView.getChildAt(i);
				if ((childView == null)
						|| !(childView.getLayoutParams() instanceof MapView.LayoutParams))
					continue;
				MapView.LayoutParams localLayoutParams = (MapView.LayoutParams) childView
						.getLayoutParams();
				if (localLayoutParams.mode == 0) {
					layoutAtGeoPoint(childView, localLayoutParams);
				} else {
					layoutAtScreen(childView, localLayoutParams);
				}
			}
			MapEngine.this.viewport.mapView.refreshLayout();
		}

		/**
		 * A null point leaves the child where it was. Otherwise the GeoPoint is projected at the
		 * current zoom and the x/y offsets from the params are added.
		 */
		private void layoutAtGeoPoint(View view,
				MapView.LayoutParams layoutParam) {
			if (layoutParam.point != null) {
				Point point = MapEngine.this.projection.toScreenPoint(
						layoutParam.point, null);
				point.x += layoutParam.x;
				point.y += layoutParam.y;
				layoutView(view, layoutParam.width, layoutParam.height, point.x,
						point.y, layoutParam.alignment);
			}
		}

		private void layoutAtScreen(View view, MapView.LayoutParams layoutParam) {
			layoutView(view, layoutParam.width, layoutParam.height,
					layoutParam.x, layoutParam.y, layoutParam.alignment);
		}

		/**
		 * Width and height use the ViewGroup constants: -2 (WRAP_CONTENT) takes the child's
		 * measured size and -1 (MATCH_PARENT) the MapView's measured size. Gravity turns (x, y)
		 * into an anchor. For example, width 100 at x 200 spans 150 to 250 with CENTER_HORIZONTAL
		 * and 100 to 200 with RIGHT; other gravities keep x as the left edge.
		 */
		private void layoutView(View view, int width, int height, int x, int y,
				int gravity) {
			view.measure(width, height);
			if (width == -2) {
				width = view.getMeasuredWidth();
			} else if (width == -1) {
				width = mapView.getMeasuredWidth();
			}

			if (height == -2) {
				height = view.getMeasuredHeight();
			} else if (height == -1) {
				height = mapView.getMeasuredHeight();
			}

			int xgravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			int yGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
			if (xgravity == Gravity.RIGHT) {
				x -= width;
			} else if (xgravity == Gravity.CENTER_HORIZONTAL) {
				x -= width / 2;
			}

			if (yGravity == Gravity.BOTTOM) {
				y -= height;
			} else if (yGravity == Gravity.CENTER_VERTICAL) {
				y -= height / 2;
			}

			view.layout(x, y, x + width, y + height);

		}

		/**
		 * invalidate() may only be called on the UI thread, so calls from any other thread go
		 * through postInvalidate() instead.
		 */
		public void invalidateView() {
			if (mapView != null) {
				if (Looper.myLooper() == Looper.getMainLooper()) {
					mapView.invalidate();
				} else {
					mapView.postInvalidate();
				}
			}

			if (listener != null) {
				listener.refresh();
			}
		}
	}

	/**
	 * Owns the engine's tile layers, overlays and popups, draws them in passes and hands key,
	 * touch, tap and long-press input to the overlays.
	 */
	public class OverlayManager {
		/**
		 * True while draw() applies a gesture matrix to the tiles; draw() clears it on the first
		 * frame in which neither locked nor pendingRedraw is set.
		 */
		private boolean interacting = false;

		public ItemList<TileLayer> tileLayers;

		public ItemList<Overlay> overlays;

		private OrderedList<Popup> popups;

		private MapView.ReticleMode reticleMode = MapView.ReticleMode.DRAW_RETICLE_NEVER;
		public boolean locked = false;
		public boolean pendingRedraw = false;
		Compass tileOverlay;
		long lastInvalidateTime;

        /**
         * Both are computed from the screen size in the constructor and handed to every TileCache
         * that addLayer builds; they stay 0 when no Context is given.
         */
        private int tileCapacity;
        private int cacheSize;

        public OverlayManager(Context context, boolean zoomBtnsEnabled) {		
			tileLayers = null;
			overlays = new ItemList<Overlay>();
			popups = new OrderedList<Popup>();
			tileCapacity = 0;
			cacheSize = 0;

			// Without a Context, no screen metrics are read, tileLayers stays null and no default
			// layer is added.
			if (context != null) {
				applyDeviceQuirks();
				WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);

			//可显示的瓦片数量根据屏幕分辩率来计算
			int hTileNum = dm.widthPixels / 256 + 2;
			int yTileNum = dm.heightPixels / 256 + 2;

			// Example: a 1080 x 1920 screen gives 1080/256+2 = 6 columns and 1920/256+2 = 9 rows,
			// so the capacity is 6 + 54 + 9 = 69.
			tileCapacity = hTileNum + hTileNum * (yTileNum) + yTileNum;

				// For 69 tiles this gives 69/8+1 = 9, which is clamped down to 5. A 480 x 800
				// screen gives a capacity of 23 and a cacheSize of 3.
				cacheSize = tileCapacity / 8 + 1;
			if (cacheSize == 0)
				cacheSize = 1;
			else if (cacheSize > 5)
				cacheSize = 5;
				if (tileLayers == null) {
					tileLayers = new ItemList<TileLayer>();
				}

				// Add the default tile layer.
				if (zoomBtnsEnabled){
					// Reads mapType, mapConfig and viewport, so MapEngine must create the viewport
					// before this manager. Each branch uses the config's layer description when
					// present and the built-in layer otherwise.
					if(mapType == 2){
						if((mapConfig != null) && (mapConfig.gridMap != null)&&(mapConfig.gridMap.layerInfo != null)){
							addCustomMapLayer(context);
						}else{
							addGridMapLayer(context);
						}
						viewport.satellite = false;
					}else{
						if((mapConfig != null) && (mapConfig.vectorMap != null)&&(mapConfig.vectorMap.layerInfo != null)){
							addCustomVectorLayer(context);
						}else{
							addVectorLayer(context);							
						}
						viewport.satellite = true;
					}
				}
			}
		}

		/**
		 * Tile URLs are the ServerConfig server URL plus z, x and y query parameters. The layer is
		 * marked cached, so addLayer turns it into a CachedTileLayer.
		 */
		void addGridMapLayer(Context paramContext) {
			TileLayerConfig localTileLayerConfig = new TileLayerConfig();
			localTileLayerConfig.urlProvider = (new TileUrlProvider() {
				@Override
				public String getTileUrl(int paramInt1, int paramInt2,
						int paramInt3) {
					return ServerConfig.getInstance().getServerUrl() + "/sydedex/maptile?v=w2.61&z="
					+ paramInt3 + "&" + "x=" + paramInt1 + "&" + "y="
					+ paramInt2;
				}
			});
			localTileLayerConfig.name = "GridMap";
			localTileLayerConfig.baseLayer = true;
			localTileLayerConfig.cached = true;
			localTileLayerConfig.visible = true;
			localTileLayerConfig.scaled = true;
			localTileLayerConfig.maxZoom = 18;
			localTileLayerConfig.minZoom = 3;
			addLayer(localTileLayerConfig);
		}
		
		/**
		 * The config's urlTemplate must contain the markers =zoom, =x and =y. The first occurrence
		 * of each is replaced in that order; a missing marker makes indexOf return -1, and
		 * StringBuilder.replace then throws. Example: a template ending in ?z=zoom&x=x&y=y with
		 * zoom 5, x 10 and y 20 becomes ?z=5&x=10&y=20.
		 */
		void addCustomMapLayer(Context paramContext){
			TileLayerConfig localTileLayerConfig = new TileLayerConfig();
			localTileLayerConfig.urlProvider = (new TileUrlProvider() {
				@Override
				public String getTileUrl(int paramInt1, int paramInt2,
						int paramInt3) {
					StringBuilder strBuilder = new StringBuilder(MapEngine.this.mapConfig.gridMap.layerInfo.urlTemplate);
					int istart = strBuilder.indexOf("=zoom");
					int iend = istart + "=zoom".length();
					strBuilder=strBuilder.replace(istart, iend, "="+paramInt3);
					istart = strBuilder.indexOf("=x");
					iend = istart + "=x".length();
					strBuilder=strBuilder.replace(istart, iend, "="+paramInt1);
					istart = strBuilder.indexOf("=y");
					iend = istart + "=y".length();
					strBuilder=strBuilder.replace(istart, iend, "="+paramInt2);
					return strBuilder.toString();
				}
			});
			localTileLayerConfig.name = MapEngine.this.mapConfig.gridMap.layerInfo.name;
			localTileLayerConfig.baseLayer =MapEngine.this.mapConfig.gridMap.layerInfo.baseLayer;
			// noCache decides which layer class addLayer builds: cached settings give a
			// CachedTileLayer, uncached ones a VectorTileLayer.
			localTileLayerConfig.cached = !MapEngine.this.mapConfig.gridMap.layerInfo.noCache;
			localTileLayerConfig.visible = true;
			localTileLayerConfig.scaled = MapEngine.this.mapConfig.gridMap.layerInfo.scaled;
			localTileLayerConfig.maxZoom = MapEngine.this.mapConfig.gridMap.layerInfo.maxZoom;
			localTileLayerConfig.minZoom = MapEngine.this.mapConfig.gridMap.layerInfo.minZoom;
			addLayer(localTileLayerConfig);
		}
		
		/**
		 * The VectorTileLayer built here only carries settings. Because cached is false, addLayer
		 * creates a fresh VectorTileLayer configured from it, and that new one is what gets
		 * stored.
		 */
		void addVectorLayer(Context paramContext) {
			// Default map tile layer (vector).
			VectorTileLayer localVectorTileLayer = new VectorTileLayer();
			localVectorTileLayer.name = "VMap";
			localVectorTileLayer.baseLayer = true;
			localVectorTileLayer.cached = false;
			localVectorTileLayer.visible = true;
			localVectorTileLayer.scaled = true;
			localVectorTileLayer.maxZoom = 20;
			localVectorTileLayer.minZoom = 3;
			localVectorTileLayer.attachTo(MapEngine.this);
			addLayer(localVectorTileLayer);
		}
		
		/**
		 * Like addVectorLayer, but every setting comes from the config's vectorMap layer. When
		 * noCache is false, addLayer stores it as a CachedTileLayer.
		 */
		void addCustomVectorLayer(Context paramContext) {
			VectorTileLayer localVectorTileLayer = new VectorTileLayer();
			localVectorTileLayer.name = MapEngine.this.mapConfig.vectorMap.layerInfo.name;
			localVectorTileLayer.baseLayer = MapEngine.this.mapConfig.vectorMap.layerInfo.baseLayer;
			localVectorTileLayer.cached = !MapEngine.this.mapConfig.vectorMap.layerInfo.noCache;
			localVectorTileLayer.visible = true;
			localVectorTileLayer.scaled = MapEngine.this.mapConfig.vectorMap.layerInfo.scaled;
			localVectorTileLayer.maxZoom = MapEngine.this.mapConfig.vectorMap.layerInfo.maxZoom;
			localVectorTileLayer.minZoom = MapEngine.this.mapConfig.vectorMap.layerInfo.minZoom;
			localVectorTileLayer.attachTo(MapEngine.this);
			addLayer(localVectorTileLayer);
		}

		/**
		 * Finds the first layer with this name and sets its visibility; an empty name returns
		 * false. A non-base layer returns true at once. Showing a base layer adopts its zoom range
		 * when max exceeds min, commits the model and pulls the current zoom into that range. It
		 * then hides every other visible base layer and notifies listeners.
		 */
		boolean toggleLayer(String paramString, boolean paramBoolean) {
			if (paramString.equals("")) {
				return false;
			}
			int size = tileLayers.size();
			for (int i = 0; i < size; i++) {
				TileLayer layer = this.tileLayers.get(i);
				if ((layer == null) || (!layer.name.equals(paramString))) {
					continue;
				}
				layer.visible = paramBoolean;

				if (!layer.baseLayer) {
					return true;
				}
				if (paramBoolean) {
					if (layer.maxZoom > layer.minZoom) {
						MapEngine.this.viewport.setMaxZoom(layer.maxZoom);
						MapEngine.this.viewport.setMinZoom(layer.minZoom);
						MapEngine.this.model.commit();
						if (MapEngine.this.viewport.getZoomLevel() > layer.maxZoom) {
							MapEngine.this.viewport.setZoomLevel(layer.maxZoom);
						}
						if (MapEngine.this.viewport.getZoomLevel() < layer.minZoom) {
							MapEngine.this.viewport.setZoomLevel(layer.minZoom);
						}
					}
					hideOtherLayers(paramString);
					MapEngine.this.viewport.dispatchChange(false, false, false);
					return true;
				}
			}
			return false;
		}

		/**
		 * Skips the named layer, non-base layers and layers that are already hidden.
		 */
		private void hideOtherLayers(String paramString) {
			if (paramString.equals(""))
				return;
			int size = tileLayers.size();
			for (int i = 0; i < size; i++) {
				TileLayer layer = this.tileLayers.get(i);
				if ((layer == null) || (layer.name.equals(paramString)))
					continue;
				if (!layer.baseLayer)
					continue;
				if (!layer.visible)
					continue;
				layer.visible = false;
			}
		}

		/**
		 * Null-tolerant name lookup that addLayer uses to reject duplicate names.
		 */
		private boolean hasLayer(String layerName) {
			int size = 0;
			if (tileLayers != null) {
				size = tileLayers.size();
				for (int i = 0; i < size; i++) {
					TileLayer layer = tileLayers.get(i);
					if ((layer == null) || (!layer.name.equals(layerName))) {
						continue;
					}
					return true;
				}

				return false;
			}
			return false;
		}

		/**
		 * Returns false for a null config, an empty name or a name already present. Otherwise it
		 * builds either a CachedTileLayer with its own TileCache and TileDownloader or a
		 * VectorTileLayer, prepares it, inserts it and renumbers the indices. If the layer is
		 * visible it then runs toggleLayer, so a visible base layer takes over the zoom range and
		 * hides the other base layers.
		 */
		boolean addLayer(TileLayerConfig layerConfig) {
			boolean res = false;
			TileLayer layer;
			if (layerConfig == null) {
				res = false;
			} else {
				if (layerConfig.name.equals("")) {
					res = false;
				} else if (hasLayer(layerConfig.name)) {
					res = false;
				} else {
					if (layerConfig.cached) {
						CachedTileLayer cachedTileLayer = new CachedTileLayer();
						cachedTileLayer.configure(layerConfig);
						cachedTileLayer.attachTo(MapEngine.this);
						cachedTileLayer.tileKeys = (new ItemList<MapResources.TileKey>());
						cachedTileLayer.tileCache = new TileCache(
								this.tileCapacity, this.cacheSize,
								cachedTileLayer.gridWidth,
								cachedTileLayer.gridHeight);
						cachedTileLayer.downloader = new TileDownloader(
								MapEngine.this.session.getContext(), offlineMode, cachedTileLayer);
						cachedTileLayer.downloader.setCache(cachedTileLayer.tileCache);
						layer = cachedTileLayer;
					} else {
						VectorTileLayer vectorTileLayer = new VectorTileLayer();
						vectorTileLayer.configure(layerConfig);
						vectorTileLayer.offlineMode = offlineMode;
						vectorTileLayer.attachTo(MapEngine.this);
						layer = vectorTileLayer;
					}
					layer.prepare();
					int size = tileLayers.size();
					// Non-base layers, and any layer added to an empty list, are appended and so
					// drawn last, on top.
					if ((!layer.baseLayer) || (size == 0)) {
						res = tileLayers.add(layer);
					} else {
						// Base layers go right after the last non-base layer.
						for (int i = size - 1;; i--) {
							if (i >= 0) {
								TileLayer tlayer = this.tileLayers.get(i);
								if ((tlayer == null) || (tlayer.baseLayer))
									continue;
								tileLayers.add(i, layer);
								res = true;
							}
							if (res)
								break;
							res = tileLayers.add(layer);
							break;
						}
					}
					// Each layer's index must match its list position after every insert.
					updateIndices();
					if (layer.visible) {
						toggleLayer(layer.name, true);
					}
				}
			}
			return res;
		}

		private void updateIndices() {
			int size = tileLayers.size();
			for (int i = 0; i < size; i++) {
				TileLayer layer = tileLayers.get(i);
				if (layer == null)
					continue;
				layer.index = i;
			}
		}

		/**
		 * Sets the static compatDevice flag when Build.MODEL contains any of the listed
		 * substrings.
		 */
		private void applyDeviceQuirks() {
			String model = Build.MODEL;
			if ((model != null)
					&& ((model.indexOf("OMAP_SS") > -1)
							|| (model.indexOf("omap_ss") > -1)
							|| (model.indexOf("MT810") > -1)
							|| (model.indexOf("MT720") > -1) || (model
								.indexOf("GT-I9008") > -1)))
				MapSettings.compatDevice = true;
		}

		/**
		 * Empties the overlay list by removing its first entry once per original element and
		 * recycling each RecyclableOverlay, then releases the popups the same way.
		 * MapEngine.destroy() calls this first.
		 */
		public void release() {
			int size = overlays.size();
			for (int i = 0; i < size; i++) {
				Overlay overlay = overlays.remove(0);
				if (overlay instanceof RecyclableOverlay) {
					RecyclableOverlay rOverlay = (RecyclableOverlay) overlay;
					if (rOverlay != null)
						rOverlay.recycle();
				}
			}

			 size = popups.size();
			for (int i = 0; i < size; i++) {
				Popup popup = (Popup) this.popups.remove(0);
				if (popup == null) {
					continue;
				}
				popup.release();
			}
		}

		/**
		 * Disposes layers by taking them from the front, then leaves tileLayers null.
		 */
		public void destroyTiles() {
			int size = MapEngine.this.overlays.tileLayers.size();
			for (int i = 0; i < size; i++) {
				TileLayer tileLayer = MapEngine.this.overlays.tileLayers.get(0);
				if (tileLayer != null) {
					MapEngine.this.overlays.tileLayers.remove(0);
					tileLayer.dispose();

				}
			}
			MapEngine.this.overlays.tileLayers = null;
		}

		public List<Overlay> getOverlays() {
			return overlays;
		}

		/**
		 * Uses postInvalidate, so it may be called off the UI thread. It does nothing once the
		 * viewport or its view is gone.
		 */
		public void requestRedraw() {
			if ((viewport != null) && (viewport.mapView != null)) {
				viewport.mapView.postInvalidate();
			}
		}

		/**
		 * Also records when the request was made, in lastInvalidateTime.
		 */
		public void invalidateRect(int l, int t, int r, int b) {
			viewport.mapView.postInvalidate(l, t, r, b);
			lastInvalidateTime = System.currentTimeMillis();
		}

		public void setInteracting(boolean interacting) {
			this.interacting = interacting;
		}

		public boolean isInteracting() {
			return interacting;
		}

		/**
		 * true adds the popup and false removes it.
		 */
		public void updatePopup(Popup paramPopup, boolean paramBoolean) {
			if (paramBoolean) {
				this.popups.addItem(paramPopup);
			} else {
				this.popups.removeItem(paramPopup);
			}
		}

		/**
		 * While interacting, tiles are drawn through the gesture matrix while overlays are drawn
		 * untransformed. The first frame in which neither locked nor pendingRedraw is set ends the
		 * interaction and resets the scale handler to scale 1 with an identity matrix.
		 */
		public void draw(Canvas canvas, Matrix matrix) {
			if (interacting) {
				canvas.save();
				canvas.concat(matrix);
				drawTiles(canvas);
				canvas.restore();
				if ((!locked) && (!pendingRedraw)) {
					setInteracting(false);
					viewport.mapView.getScaleHandler().setScale(1.0F, new Matrix());
				}
			} else {
				drawTiles(canvas);
			}
			drawOverlays(canvas);
		}

		/**
		 * Draws visible layers in list order, so later entries appear above earlier ones. A
		 * nonzero rotation first puts a draw filter on the canvas.
		 */
		private void drawTiles(Canvas canvas) {
			if ((MapEngine.this.viewport != null)
					&& (MapEngine.this.viewport.rotation != 0)) {
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 2));
			}
			int size = tileLayers.size();
			for (int i = 0; i < size; i++) {
				TileLayer layer = tileLayers.get(i);
				if ((layer == null) || (!layer.visible)) {
					continue;
				}
				layer.draw(canvas);
			}
		}

		/**
		 * Outlines one 256-pixel tile at its anchor point using a new stroke Paint.
		 */
		public void drawTileBorder(Canvas canvas, MapView mapView,
				MapResources.TileKey paramMapTilepackage) {
			PointF paramPointF = getScreenPoint(paramMapTilepackage);
			Rect localRect = new Rect((int) paramPointF.x,
					(int) paramPointF.y, (int) (paramPointF.x + 256.0F),
					(int) (paramPointF.y + 256.0F));

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(-7829368);
			canvas.drawRect(localRect, paint);
		}

		/**
		 * The tile's anchor serves as its top-left screen point; a null tile gives null.
		 */
		public PointF getScreenPoint(MapResources.TileKey Tilepackage) {
			return Tilepackage == null ? null : Tilepackage.anchor;
		}

		/**
		 * Draws in passes. First every plain overlay is drawn with the boolean argument true,
		 * skipping RouteOverlay and RecyclableOverlay entries. Next all non-recyclable overlays,
		 * routes included, are drawn with false. Then comes the reticle in OVER mode, then the
		 * last RecyclableOverlay found, and finally all popups. One timestamp is shared by every
		 * draw call of the frame.
		 */
		private void drawOverlays(Canvas canvas) {
			RecyclableOverlay itemOverlay = null;
			if (reticleMode == MapView.ReticleMode.DRAW_RETICLE_UNDER) {
				drawReticle(canvas);
			}
			long drawTime = CoreUtil.getTime();
			Iterator<Overlay> iiv = this.overlays.iterator();
			while (iiv.hasNext()) {
				Overlay overlay = (Overlay) iiv.next();
				if ((overlay instanceof RouteOverlay)) {
					continue;
				}

				if ((overlay instanceof RecyclableOverlay)) {
					continue;
				}

				if (overlay == null) {
					continue;
				}
				overlay.draw(canvas, MapEngine.this.viewport.mapView, true,
						drawTime);
			}
			for (Overlay overlay : this.overlays) {
				if (overlay == null) {
					continue;
				}
				if ((overlay instanceof RecyclableOverlay)) {
					itemOverlay = (RecyclableOverlay) overlay;
					continue;
				}
				overlay
						.draw(canvas, MapEngine.this.viewport.mapView, false,
								drawTime);
			}
			if (reticleMode == MapView.ReticleMode.DRAW_RETICLE_OVER) {
				drawReticle(canvas);
			}
			if (itemOverlay != null) {
				itemOverlay.draw(canvas, MapEngine.this.viewport.mapView,
						false, drawTime);
			}
			Iterator<Popup> iter = this.popups.iterator();
			while (iter.hasNext()) {
				Popup popup = iter.next();
				popup.draw(canvas, MapEngine.this.viewport.mapView,
						false, drawTime);
			}
		}

		/**
		 * For each visible, cached base layer, draws a border around every tile key in its
		 * tileKeys list. The cast holds because addLayer builds every cached layer as a
		 * CachedTileLayer.
		 */
		private void drawReticle(Canvas canvas) {

			int size = tileLayers.size();
			for (int i = 0; i < size; i++) {
				TileLayerConfig config = tileLayers.get(i);
				if ((config == null) || (!config.visible)
						|| (!config.baseLayer) || (!config.cached)) {
					continue;
				}
				CachedTileLayer localCachedTileLayer = (CachedTileLayer) config;
				int tmpSize = localCachedTileLayer.tileKeys
						.size();
				for (int j = 0; j < tmpSize; j++)
					drawTileBorder(canvas, MapEngine.this.viewport.mapView,
							localCachedTileLayer.tileKeys.get(j));
			}
		}

		/**
		 * Offers the key to overlays in list order; the first one that consumes it stops the loop
		 * and makes the result true.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean res = false;
			Iterator<Overlay> iter = this.overlays.iterator();
			while (iter.hasNext()) {
				Overlay overlay = iter.next();
				boolean wasConsumed = overlay.onKeyDown(keyCode, event,
						MapEngine.this.viewport.mapView);
				if (wasConsumed) {
					res = true;
					break;
				}
			}
			return res;
		}

		/**
		 * Same first-consumer rule as onKeyDown, for key releases.
		 */
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean res = false;

			Iterator<Overlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				Overlay overlay = iter.next();
				boolean wasConsumed = overlay.onKeyUp(keyCode, event,
						MapEngine.this.viewport.mapView);
				if (wasConsumed) {
					res = true;
					break;
				}
			}
			return res;
		}

		/**
		 * Overlays in list order receive the event until one returns true; that result is
		 * returned.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			boolean touchRet = false;
			Iterator<Overlay> iter = this.overlays.iterator();
			while (true) {
				if (!iter.hasNext()) {
					break;
				}
				Overlay overlay = (Overlay) iter.next();
				touchRet = overlay.onTouchEvent(event,
						MapEngine.this.viewport.mapView);
				if (touchRet) {
					break;
				}
			}
			return touchRet;
		}

		/**
		 * Same order and stop rule as onTouchEvent, but calls handleTouch and skips null entries.
		 */
		public boolean onMotionEvent(MotionEvent event) {
			boolean touchRet = false;
			Iterator<Overlay> iter = this.overlays.iterator();
			while (true) {
				if (!iter.hasNext()) {
					break;
				}
				Overlay overlay = (Overlay) iter.next();
				if (overlay != null)
					touchRet = overlay.handleTouch(event,
							MapEngine.this.viewport.mapView);
				if (touchRet) {
					break;
				}
			}
			return touchRet;
		}

		/**
		 * Converts the tap to a GeoPoint once, then offers it from the last overlay to the first,
		 * so the overlay drawn on top is asked first. ItemizedOverlay entries get their own onTap,
		 * and the first true result ends the loop.
		 */
		protected boolean onTap(MotionEvent event) {
			boolean isTap = false;
			GeoPoint geoPoint = MapEngine.this.projection.toGeoPoint(
					(int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				Overlay overlay = overlays.get(i);
				if (overlay == null)
					continue;
				isTap = ((overlay instanceof ItemizedOverlay) ? ((ItemizedOverlay) overlay)
						.onTap(geoPoint, MapEngine.this.viewport.mapView)
						: overlay
								.onTap(geoPoint, MapEngine.this.viewport.mapView));
				if (isTap) {
					break;
				}
			}

			return false;
		}

		/**
		 * Same top-first order and stop rule as onTap, passing the MotionEvent along with the
		 * GeoPoint.
		 */
		public boolean onLongPress(MotionEvent event) {
			boolean isLongPress = false;
			GeoPoint geoPoint = MapEngine.this.projection.toGeoPoint(
					(int) event.getX(), (int) event.getY());
			for (int i = this.overlays.size() - 1; i >= 0; i--) {
				Overlay overlay = this.overlays.get(i);
				if (overlay == null)
					continue;
				isLongPress = (overlay instanceof ItemizedOverlay) ? ((ItemizedOverlay) overlay)
						.onLongPress(geoPoint, event,
								MapEngine.this.viewport.mapView)
						: overlay.onLongPress(geoPoint, event,
								MapEngine.this.viewport.mapView);

				if (isLongPress) {
					break;
				}
			}
			return false;
		}
	}

	/**
	 * Converts between GeoPoints and screen pixels from the model's center, center pixel and
	 * per-zoom scales. It also applies the viewport rotation and an extra zoom factor about the
	 * center pixel.
	 */
	public class Projection implements MapProjection {

		/** Scale factor used when mode is 1. */
		float scaleFactor;
		float baseScale;

		/**
		 * The value 1 applies scaleFactor in toScreenPointAtZoom; the initial -1, and any other
		 * value, apply ScaleConfig.ratio instead.
		 */
		int mode;

		/** Zoom level the scale cache belongs to. */
		private int lastZoom = 0;
		/**
		 * Maps a distance in meters to its length in pixels.
		 */
		private HashMap<Float, Float> scaleCache = new HashMap<Float, Float>();

		public Projection() {
			scaleFactor = 1.0f;
			baseScale = 1.0f;
			mode = -1;
			lastZoom = 0;
			scaleCache = new HashMap<Float, Float>();
		}

		/**
		 * Translates a point in latitude/longitude space to its corresponding
		 * coordinates on the screen in pixels.
		 */
		@Override
		public Point toScreenPoint(GeoPoint geoPoint, Point point) {

			return toScreenPointAtZoom(geoPoint, point, MapEngine.this.viewport
					.getZoomLevel());
		}

		/**
		 * Projects at the given zoom's scale and, when the rotation is nonzero, rotates by minus
		 * that angle about the center pixel. It then scales the offset from the center pixel and
		 * rounds. Example: center pixel x 240, projected x 300 and factor 2 give 240 + 60 × 2 =
		 * 360. The zoom must be a valid index into model.scales. A caller-supplied Point receives
		 * the same coordinates as the new Point returned.
		 */
		private Point toScreenPointAtZoom(GeoPoint geoPoint, Point point, int zoom) {
			PointF pointf = MapEngine.this.model.project(
					geoPoint,
					MapEngine.this.model.center,
					MapEngine.this.model.centerPixel,
					MapEngine.this.model.scales[zoom]);
			int halfWidth = 0;
			int halfHeight = 0;
			halfWidth = (int) MapEngine.this.model.centerPixel.x;
			halfHeight = (int) MapEngine.this.model.centerPixel.y;

			if (MapEngine.this.viewport.rotation != 0) {
				MapView.rotatePoint((int) pointf.x, (int) pointf.y, pointf,
						MapEngine.this.model.centerPixel, -3.141592653589793D
								* MapEngine.this.viewport.rotation / 180.0D);
			}

			int x, y;
			if (mode == 1) {
				float ndx = halfWidth + ((pointf.x - halfWidth) * scaleFactor);
				float ndy = halfHeight + ((pointf.y - halfHeight) * scaleFactor);

				x = Math.round(ndx);
				y = Math.round(ndy);
			} else {
				float ndx = halfWidth + ((pointf.x - halfWidth) * ScaleConfig.ratio);
				float ndy = halfHeight + ((pointf.y - halfHeight) * ScaleConfig.ratio);
				x = Math.round(ndx);
				y = Math.round(ndy);
			}
			Point resultPoint = new Point(x, y);
			if (point != null) {
				point.x = resultPoint.x;
				point.y = resultPoint.y;
			}
			return resultPoint;
		}

		/**
		 * Translates a coordinate on the screen in pixels to its corresponding
		 * coordinates in latitude/longitude space.
		 */
		@Override
		public GeoPoint toGeoPoint(int x, int y) {
			int zoom = MapEngine.this.viewport.getZoomLevel();
			PointF ppf = new PointF(x, y);
			// Rotates with the opposite sign from toScreenPointAtZoom, turning the screen point
			// back into the unrotated frame before unprojecting.
			if (MapEngine.this.viewport.rotation != 0) {
				MapView.rotatePoint(x, y, ppf,
						MapEngine.this.model.centerPixel, 3.141592653589793D
								* MapEngine.this.viewport.rotation / 180.0D);
			}
			return MapEngine.this.model.unproject(ppf,
					MapEngine.this.model.center, MapEngine.this.model.centerPixel,
					MapEngine.this.model.scales[zoom],
					MapEngine.this.model.tileSize);
		}

		/**
		 * Converts a distance in meters to pixels at the current zoom level.
		 */
		@Override
		public float scaleForMeters(float meters) {
			// Measures the ground distance covered by the first 10 pixels down from the top-left
			// corner and scales from it. For example, if those 10 pixels span 50 m, then 100 m
			// maps to 100 / 50 × 10 = 20 pixels.
			int zoom = MapEngine.this.viewport.getZoomLevel();
			float fScale = 0.0f;

			// The cache holds values for one zoom only and is emptied when the zoom changes or
			// once it holds more than 30 entries.
			if ((scaleCache.size() > 30) || (zoom != lastZoom)) {
				lastZoom = zoom;
				scaleCache.clear();
			}

			// A zero or negative measured distance returns 0 without caching anything.
			if (!scaleCache.containsKey(meters)) {
				final int distance = 10;
				final GeoPoint ptOrigin = toGeoPoint(0, 0);
				final GeoPoint ptB = toGeoPoint(0, distance);

				float dstMeters = MapEngine.this.model.metersBetween(ptOrigin, ptB);

				if (dstMeters <= 0.0f)
					return fScale;

				scaleCache.put(meters, meters / dstMeters * distance);
			}

			fScale = (float) (scaleCache.get(meters));
			return fScale;
		}

		public int getHorizontalSpan() {
			return getSpan(false);
		}

		public int getVerticalSpan() {
			return getSpan(true);
		}

		/**
		 * Unprojects a point on the left edge at the center row and one on the top edge at the
		 * center column. It returns the absolute E6 difference between them in latitude or
		 * longitude, using the centerX and centerY set through setCenterPixel.
		 */
		private int getSpan(boolean isVertical) {
			int centerX = MapEngine.this.viewport.getCenterX();
			int centerY = MapEngine.this.viewport.getCenterY();
			GeoPoint pt1 = toGeoPoint(0, centerY);
			GeoPoint pt2 = toGeoPoint(centerX, 0);
			if (isVertical) {
				return (int) (Math.abs(pt1.getLatitudeE6() - pt2.getLatitudeE6()));
			} else {
				return (int) (Math.abs(pt1.getLongitudeE6() - pt2.getLongitudeE6()));
			}
		}
	}

	/**
	 * Forwards lifecycle callbacks to every non-null MapLayer in the session's layerMap, in
	 * HashMap iteration order. The constructor runs onCreate, so the session must already exist.
	 */
	public class LayerLifecycle {

		public LayerLifecycle() {
			onCreate();
		}

		/**
		 * Clears the session proxy after all layers are destroyed.
		 */
		public void onDestroy() {
			Iterator iterator = MapEngine.this.session.layerMap.entrySet()
					.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					MapEngine.this.session.clearProxy();
					return;
				}
				Map.Entry<Integer,MapLayer> localEntry = (Map.Entry<Integer,MapLayer>)iterator
						.next();
				MapLayer localLayer = (MapLayer) localEntry.getValue();
				if (localLayer != null)
					localLayer.onDestroy();
			}
		}

		public void onPause() {
			Iterator localIterator = MapEngine.this.session.layerMap.entrySet()
					.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return;
				Map.Entry<Integer,MapLayer> localEntry = (Map.Entry<Integer,MapLayer>)localIterator
						.next();
				MapLayer localLayer = (MapLayer) localEntry.getValue();
				if (localLayer != null)
					localLayer.onPause();
			}
		}

		/**
		 * Marks the viewport invisible before stopping the layers, then stops tileOverlay if both
		 * the overlay manager and tileOverlay exist.
		 */
		public void onStop() {
			MapEngine.this.viewport.visible = false;
			Iterator iterator = MapEngine.this.session.layerMap.entrySet()
					.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					if (MapEngine.this.overlays == null)
						break;
					if (MapEngine.this.overlays.tileOverlay == null)
						break;
					MapEngine.this.overlays.tileOverlay.stop();
					return;
				}
				Map.Entry<Integer,MapLayer> localEntry = (Map.Entry<Integer,MapLayer>)iterator
						.next();
				MapLayer localLayer = (MapLayer) localEntry.getValue();
				if (localLayer != null)
					localLayer.onStop();
			}
		}

		public void onResume() {
			Iterator iterator = MapEngine.this.session.layerMap.entrySet()
					.iterator();
			while (true) {
				if (!iterator.hasNext())
					return;
				Map.Entry<Integer,MapLayer> localEntry = (Map.Entry<Integer,MapLayer>)iterator
						.next();
				MapLayer localLayer = (MapLayer) localEntry.getValue();
				if (localLayer != null)
					localLayer.onResume();
			}
		}

		public void onStart() {
			Iterator<Map.Entry<Integer, MapLayer>> iterator = MapEngine.this.session.layerMap
					.entrySet().iterator();
			while (true) {
				if (!iterator.hasNext())
					return;
				Map.Entry<Integer, MapLayer> localEntry = (Map.Entry<Integer, MapLayer>) iterator
						.next();
				MapLayer localLayer = (MapLayer) localEntry.getValue();
				if (localLayer != null)
					localLayer.onStart();
			}
		}

		/**
		 * Reads the proxy from CoreUtil after the layers are created, so getProxy returns null
		 * until this runs and again after onDestroy.
		 */
		public void onCreate() {
			Iterator iterator = MapEngine.this.session.layerMap.entrySet()
					.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					MapEngine.this.session.loadProxy();
					return;
				}
				Map.Entry<Integer,MapLayer> localEntry = (Map.Entry<Integer,MapLayer>)iterator
						.next();
				MapLayer localLayer = (MapLayer) localEntry.getValue();
				if (localLayer != null)
					localLayer.onCreate();
			}
		}
	}

	/**
	 * Holds the engine's client and key strings, its Context, the network proxy and the layers
	 * that LayerLifecycle drives.
	 */
	public class MapSession {
		/**
		 * The constructor puts the TileLoader under key 0 and the PlaceLayer under key 2.
		 */
		private HashMap<Integer, MapLayer> layerMap;
		private final Context context;
		private String clientId;
		private String apiKey;
		private String platform;
		private Proxy proxy;
		TileLoader tileLoader = null;

		public MapSession(Context context, String key, String platform) {
			this.clientId = "";
			this.platform = "android";
			this.layerMap = new HashMap<Integer, MapLayer>();
			this.context = context;
			this.apiKey = key;
			// The key is also stored globally through CoreUtil.setApiKey.
			CoreUtil.setApiKey(this.apiKey);
			if (platform != null) {
				this.platform = platform;
			}
			// Screen level 2 gives "androidh", 1 gives "androidl", and any other value gives
			// "android".
			if (MapSettings.screenLevel == 2) {
				this.platform = "androidh";
			} else if (MapSettings.screenLevel == 1) {
				this.platform = "androidl";
			} else {
				this.platform = "android";
			}
			this.clientId = CoreUtil
					.getClientId(this.context);
			this.tileLoader = new TileLoader(MapEngine.this,
					this.context);
			this.layerMap.put(Integer.valueOf(0), this.tileLoader);
			this.layerMap.put(Integer.valueOf(2), new PlaceLayer(MapEngine.this,
					context));
		}

		public String getClientId() {
			return this.clientId;
		}

		public String getApiKey() {
			return this.apiKey;
		}

		public String getPlatform() {
			return this.platform;
		}

		public Context getContext() {
			return this.context;
		}

		public Proxy getProxy() {
			return this.proxy;
		}

		private void loadProxy() {

			this.proxy = CoreUtil
					.getProxy(this.context);
		}

		private void clearProxy() {
			this.proxy = null;
		}
	}
}
