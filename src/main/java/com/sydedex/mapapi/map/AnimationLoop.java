package com.sydedex.mapapi.map;

import android.os.Handler;

/**
 * 周期性重复某个任务，重复的时长受某个终止条件的控制，重复的间隔由步长来指定。
 * 子类继承AnimationLoop 类，并实现onStep方法。
 */
abstract class AnimationLoop {

	private Handler handler = null;
	protected int elapsed = 0;
	public boolean running = false;

	/**
	 * 终止条件，-1 表示不限时长
	 */
	protected int maxElapsed;
	/**
	 * 重复任务之间的间隔时长。如果到时重复任务仍在执行，那么执行间隔会延长，其值等于重复任务执行所占时间
	 */
	protected int step;

	/**
	 * 设置终止条件与重复任务之间的时间间隔,单位ms。例如重复执行3，000ms，时间间隔设置为30ms
	 */
	public AnimationLoop(int maxElapsed, int step) {
		this.maxElapsed = maxElapsed;
		this.step = step;
	}

	/**
	 * 开始执行重复任务
	 */
	public void start() {

		if (!isRunning()) {
			// The Handler binds to the calling thread's Looper, so start must be called on a
			// Looper thread. A running loop keeps its elapsed time and handler.
			handler = new Handler();
			running = true;
			elapsed = 0;
			schedule();
		}
	}

	/**
	 * 结束重复任务
	 */
	public void finish() {
		if (handler == null) {
			return;
		}
		markStopped();
		// Runs the final tick at once so onFinish is called synchronously. Does nothing when no
		// handler exists, i.e. before start or after the loop has ended.
		tick.run();
	}

	private void markStopped() {
		running = false;
	}

	protected void advance() {
		elapsed += step;
		// Elapsed time counts steps, not wall time. With 3000 and 30, onStep runs 100 times and
		// the 101st tick finishes.
		if (maxElapsed != -1 && elapsed > maxElapsed) {
			markStopped();
		}
	}

	/*
	 * 判断当前重复任务是否在执行。
	 */
	public boolean isRunning() {
		return running;
	}

	protected void schedule() {
		handler.post(tick);
	}

	protected abstract void onStep();

	protected abstract void onFinish();

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			advance();

			if (!isRunning()) {
				// Drops any tick that is already posted.
				handler.removeCallbacks(this);
				handler = null;
				onFinish();
			} else {

				long tm = System.currentTimeMillis();
				onStep();
				schedule();
				tm = System.currentTimeMillis() - tm;
				// The next tick is posted before sleeping out the rest of step, so tick starts
				// stay at least step ms apart. A slower onStep stretches the interval to its own
				// duration.
				if (tm < step) {
					try {
						Thread.sleep(step - tm);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

}
