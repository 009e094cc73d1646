/*
 * Plays an animated image decoded from a resource as a view that shrinks to fit. init reads the
 * resource id and paused flag from attributes and decodes the movie; onMeasure scales it down to
 * the measure specs and onLayout centers it. While not paused, onDraw advances the frame time,
 * draws, and posts another redraw, so the animation is a loop of invalidations that runs only
 * while visibleToUser is true; the visibility and screen-state callbacks update that flag and
 * restart the loop.
 */
package com.fenvetix.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.fenvetix.ui.R;

public class GifMovieView extends View {
	private int movieResourceId;
	private Movie movie;
	private long movieStartTime;
	private int movieTime= 0;
	/**
	 * Read on the drawing thread; when true, onDraw repeats the current frame and schedules no
	 * further redraw.
	 */
	private volatile boolean paused = false;
	private boolean visibleToUser = true;
	private float scale;
	private int scaledWidth;
	private int scaledHeight;

	private float offsetX;
	private float offsetY;
	
	public GifMovieView(Context context) {
		this(context,null);
	}
	
	public GifMovieView(Context context,AttributeSet attrs) {
		this(context, attrs,R.attr.gifMoviewViewStyle);
	}
	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs, int defStyle) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// A software layer is used because Movie drawing is not supported on
			// hardware-accelerated canvases.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.GifMoviewView, defStyle,
				R.style.Widget_GifMoviewView);
		 movieResourceId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
		
		 paused = array
				.getBoolean(R.styleable.GifMoviewView_paused, false);

		array.recycle();

		// Without a gif attribute, movie stays null, and the view measures to its suggested
		// minimum and draws nothing.
		if (movieResourceId != -1) {
			InputStream movieStream = getResources().openRawResource(
					movieResourceId);
			try {
				movie = Movie.decodeStream(movieStream);
			} finally {
				try {
					// Closing in finally releases the stream even when decoding fails; a close
					// error is ignored.
					movieStream.close();
				} catch (IOException e) {
					// Nothing more to release.
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			int movieWidth = movie.width();
			int movieHeight = movie.height();

			float scaleH = 1f;
			float scaleW = 1f;

			int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

			if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (movieWidth > maximumWidth) {
					scaleW = (float) movieWidth / (float) maximumWidth;
				}
			}

			int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

			if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (movieHeight > maximumHeight) {
					scaleH = (float) movieHeight / (float) maximumHeight;
				}
			}

			// The larger shrink ratio is used so both sides fit, and the movie is never enlarged:
			// a 400x200 movie with at most 200x300 gives scale 0.5 and a 200x100 view.
			scale = 1f / Math.max(scaleH, scaleW);
			scaledWidth = (int) (movieWidth * scale);
			scaledHeight = (int) (movieHeight * scale);
			setMeasuredDimension(scaledWidth, scaledHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(),
					getSuggestedMinimumHeight());
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Centers the scaled frame: a 300px wide view with scaledWidth 200 gives offsetX 50.
		offsetX = (getWidth() - scaledWidth)/2f;
		offsetY = (getHeight() - scaledHeight)/2f;
		visibleToUser = getVisibility() == View.VISIBLE;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				updateMovieTime();
				drawMovie(canvas);
				invalidateIfVisible();
			} else {
				drawMovie(canvas);
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void invalidateIfVisible() {
		if (visibleToUser) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}
	
	private void updateMovieTime() {
		long now = SystemClock.uptimeMillis();

		// Zero marks not started, so elapsed time counts from the first animated frame and keeps
		// counting while paused or hidden.
		if (movieStartTime == 0) {
			movieStartTime = now;
		}

		int relTime, duration;
		duration = movie.duration();

		// A zero duration would make the modulo below divide by zero, so one second is used
		// instead.
		if (duration == 0) {
			duration = 1000;
		}

		// Wraps elapsed time into one loop: 2500 ms into a 1200 ms movie gives frame time 100.
		relTime = (int) ((now - movieStartTime) % duration);

		movieTime = relTime;
	}
	
	private void drawMovie(Canvas canvas) {
		movie.setTime(movieTime);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(scale, scale);
		// The offset is divided by scale because the canvas is scaled: offsetX 50 at scale 0.5
		// draws at 100, which lands 50px in.
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visibleToUser = screenState == SCREEN_STATE_ON;
		invalidateIfVisible();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visibleToUser = visibility == View.VISIBLE;
		invalidateIfVisible();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visibleToUser = visibility == View.VISIBLE;
		invalidateIfVisible();
	}
}
