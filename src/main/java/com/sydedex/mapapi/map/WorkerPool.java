package com.sydedex.mapapi.map;

import java.util.concurrent.Semaphore;

class WorkerPool {
	/**
	 * The signaling semaphore
	 */
	protected Semaphore semaphore; // 信号量

	/**
	 * whether to accept and process new tasks
	 */
	protected boolean accepting; // 是否接受新任务标识

	/**
	 * whether to keep running
	 */
	protected volatile boolean alive; // 线程活动控制

	/**
	 * The runner threads; null if not created
	 */
	Thread[] threads;

	/**
	 * The callback object
	 */
	Callback callback;// 回调函数

	private Runnable loop;
	
	public WorkerPool(int nThreads, Callback callback) {
		// The semaphore starts with no permits. Each signal releases one, letting one worker run
		// the callback once.
		semaphore = new Semaphore(0, false);
		accepting = true;
		alive = true;
		threads = null;
		this.callback = null;
		loop = new Runnable() {
			public void run() {
				while(alive) {
					try {
						process();
					} catch(Exception _ex) { }
					try {
						Thread.sleep(30L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// With no threads, the callback is never stored.
		if(nThreads > 0) {
			threads = new Thread[nThreads];
			for(int i=0;i<nThreads;i++) 
				threads[i] = new Thread(loop);
			this.callback = callback;
		}
	}
	
	public void startThreads() {
		if(threads != null) {
			int len = threads.length;
			if(len == 0)
				return;
			for(int i=0;i<len;i++)
				if(threads[i] != null)
					threads[i].start();
		}
	}
	
	public void shutdown() {
		// shutdown does not wait for the workers, while stopAndJoin does.
		alive = false;
		if(threads != null) {
			releasePermits();
			int len = threads.length;
			if(len == 0)
				return;
			for(int i=0;i<len;i++)
				threads[i] = null;
			threads = null;
			semaphore = null;
		}
	}
	
	public void stopAndJoin() {
		alive = false;
		if(threads != null) {
			releasePermits();
			int len = threads.length;
			if(len == 0)
				return;
			for(int i=0;i<len;i++) {
				if(threads[i] != null) {
					try {
						threads[i].join();
					} catch(InterruptedException ex) {
						ex.printStackTrace();
					}
					threads[i] = null;
				}
			}
			threads = null;
			semaphore = null;
		}
	}

	private void releasePermits() {
		accepting = false;
		// 100 permits wake blocked workers so they can see that alive is false. Setting accepting
		// to false stops further signals.
		semaphore.release(100);
	}

	/**
	 * Signals a worker thread to run the callback once, if new tasks are accepted
	 */
	protected void signal() {
		if(accepting && semaphore != null)
			semaphore.release();
	}
	
	interface Callback {
		public abstract void execute();
	}

	/**
	 * Main run method for the worker thread<br/>
	 * Waits for a signal, executes the callback function once, then continues
	 */
	void process() {
		try {
			// Together with the sleep in run, a worker pauses at least 60 ms between callback
			// runs. Exceptions from the callback are swallowed in run.
			Thread.sleep(30L);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
		if(semaphore == null)
			return;
		try {
			semaphore.acquire();
		} catch(InterruptedException interruptedexception) { }
		if(this.callback != null) {
			callback.execute();
		}
	}
}
