/*
 * Moves the map from start to end coordinates in accelerating steps, handing each intermediate
 * GeoPoint to a PanCallback through onMove and calling its onFinish when the loop finishes. Each
 * axis is tracked separately as integers, clamped at its target, and snapped to the end once the
 * loop stops running.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

class PanAnimation extends AnimationLoop {
	private GeoPoint startPoint;
	private GeoPoint endPoint;
	private int currentX;
	private int currentY;
	private int stepX;
	private int stepY;
	private int steps;
	private int deltaX;
	private int deltaY;
	private int stepCount;
	private PanCallback callback;

	public PanAnimation(int duration, int interval, GeoPoint start,
			GeoPoint end, int acceleration, PanCallback callback) {
		super(duration, interval);

		this.startPoint = start;
		this.endPoint = end;
		this.currentX = (int) this.startPoint.getX();
		this.currentY = (int) this.startPoint.getY();
		this.callback = callback;

		this.deltaX = (int) Math.abs(end.getX() - start.getX());
		this.deltaY = (int) Math.abs(end.getY() - start.getY());

		this.steps = 7;
		setSteps(acceleration);
	}

	/**
	 * The first step is one seventh of the absolute distance, truncated: 700 units gives 100, and
	 * under 7 gives 0.
	 */
	private void setSteps(int value) {
		this.stepX = this.deltaX / this.steps;
		this.stepY = this.deltaY / this.steps;
	}

	@Override
	protected void onFinish() {
		callback.onFinish();
	}

	@Override
	protected void onStep() {
		int targetX = (int) this.endPoint.getX();
		int targetY = (int) this.endPoint.getY();

		if (!this.isRunning()) {
			currentX = targetX;
			currentY = targetY;
			callback.onMove(new GeoPoint(currentY, currentX, false));
			return;
		}

		this.stepCount++;
		// Growth is cumulative: stepCount 1 adds 2, 2 adds 6, 3 adds 12, so 100 becomes 102, 108,
		// 120. Once either axis reaches its target, easeToward resets the shared counter on every
		// later step, so growth falls back to 2 per step.
		this.stepX += this.stepCount * (this.stepCount + 1);
		this.stepY += this.stepCount * (this.stepCount + 1);
		currentX = easeToward(currentX, targetX, this.stepX);
		currentY = easeToward(currentY, targetY, this.stepY);

		callback.onMove(new GeoPoint(currentY, currentX, false));
		return;
	}

	private int easeToward(int src, int target, int step) {
		int value;
		if (target > src) {
			value = src + step;

			if (value >= target) {
				value = target;
				this.stepCount = 0;
			}
		} else {
			value = src - step;

			if (value <= target) {
				value = target;
				this.stepCount = 0;
			}
		}

		return value;
	}
}
