/*
 * Controls a card reader through the inner DecodeTask, whose run takes one of two paths by mode.
 * MODE_IDLE powers the reader on, reads the KSN and powers off. MODE_WAITING powers on, sends a
 * keyed swipe command, waits for data and decodes a masked card number and expiry. Broadcasts feed
 * in from the other side: a noisy-audio broadcast mutes the stream and aborts a running read, and
 * headset-plug broadcasts update plug state and may post Plugged or Unplugged. Every result leaves
 * through postEvent, which stores the event in one shared field and sends eventHandler a message
 * carrying only the string "event", so each post overwrites the last; the flags busy, started,
 * stopRequested, timedOut and swipeWaiting are shared between receiver and task without a lock.
 */
package com.fenvetix.cswiper2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import cn.com.fmsh.a_2;
import cn.com.fmsh.cube.a.b_2;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CSwiperController extends BroadcastReceiver {
	/** 静态参数 */
	public static int MODE_IDLE = 0;
	/**
	 * MODE_WAITING makes DecodeTask.run wait for and decode a swipe, MODE_IDLE only reads the KSN,
	 * and any other value makes run do nothing.
	 */
	public static int MODE_WAITING = 1;
	/**
	 * errorCode receives ERROR_START_FAILED when powering on the reader returns a negative result.
	 */
	public static int ERROR_GENERAL = -1;
	public static int ERROR_START_FAILED = -2;
	public static int ERROR_DEVICE = -3;

	/** 终端状态 */
	public static enum ReaderState {
		STATE_IDLE(1), STATE_WAITING_FOR_DEVICE(2), STATE_RECORDING(3), STATE_DECODING(4);

		private int code;

		private ReaderState(int code) {
			this.code = code;
		}
	}

	/** 终端事件 */
	public static enum ReaderEvent {
		EVENT_WaitingForDevice(0), EVENT_Plugged(1), EVENT_Unplugged(2), EVENT_NoDeviceDetected(3), EVENT_WaitingForCardSwipe(4), EVENT_CardSwipeDetected(5), EVENT_Interrupted(
				6), EVENT_Timeout(7), EVENT_DecodeCompleted(8), EVENT_DecodeError(9), EVENT_Error(10), EVENT_GetKsn(11), EVENT_GetCrc(12), EVENT_DecodingStart(13), EVENT_NULL(
				14);

		private int code;

		private ReaderEvent(int code) {
			this.code = code;
		}
	}

	/** 成员变量 */
	private Context context;
	private int mode;
	int deviceType;
	int channel;
	private int powerMode;
	private int frequency;
	private int baudRate;
	private String deviceName;
	private int streamType;
	private Handler eventHandler;
	private int errorCode;
	private String errorMessage;
	/**
	 * True only between a successful powerOnReader and the next powerOffReader; both methods test
	 * it, so repeated calls do nothing.
	 */
	private boolean powered;
	private boolean headsetPlugged;
	/**
	 * Set by stopDecoding or by a failed swipe command; waitForCard turns it into
	 * EVENT_Interrupted, and it is cleared at the end of each session.
	 */
	private boolean stopRequested;
	/**
	 * Set when a swipe wait runs past 58 ticks; it suppresses the decode result event for that
	 * session.
	 */
	private boolean timedOut;
	private byte keyIndexA;
	private byte keyIndexB;
	private String maskedPan;
	private String expiryDate;
	private int serviceCode;
	private int statusA;
	private int statusB;
	private String cardType;
	private String track2Data;
	private ReaderState state;
	private boolean busy;
	private DecodeTask msr;
	private TimerTask tickTask;
	private Timer tickTimer;
	/**
	 * Count of 500 ms ticks since startTick; stopTick resets it to 0.
	 */
	private int tickCount;
	/**
	 * Set by the noisy-audio broadcast so that broadcast acts once per session; powerOnReader
	 * clears it.
	 */
	private boolean muted;
	/**
	 * Most recent event from postEvent, replaced under eventLock by the next post.
	 */
	private ReaderEvent event;
	public String ksn;
	private String randomKey;
	private Object eventLock;
	/**
	 * Guards headsetPlugged only.
	 */
	private Object stateLock = new Object();
	private boolean listening;
	private boolean started;
	private int timeout;
	/**
	 * True once the reader accepted the swipe command and waiting began; together with
	 * stopRequested it makes waitForCard send the start command before power-off.
	 */
	private boolean swipeWaiting;
	private int volumeOffset;
	static long lastStartTime = 0;
	/**
	 * Stamped at the end of every runSession and again when a swipe wait begins.
	 */
	static long lastStopTime = 0;

	/************************************** 广播接收器逻辑 *********************************************/
	@Override
	public void onReceive(Context context, Intent intent) {
		// Acts only while a session runs (busy or started) and the stream is not yet muted, so a
		// second noisy broadcast in the same session is ignored.
		if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && 
				(this.busy || this.started) && !this.muted)
        {
			this.muted = true;
			setHeadsetPlugged(false);
	        msr.audioManager.setStreamMute(this.streamType, true);
	        stopDecoding();
        }else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) &&
	            intent.hasExtra("state")) {
					// The state extra is 0 when unplugged and 1 when plugged; any other value
					// changes nothing.
					int state = intent.getIntExtra("state", 0);
					if (state == 0) {
						onHeadsetPlugChanged(false);
					}
					if (state == 1) {
						onHeadsetPlugChanged(true);
					}
		}
	}
	
	/**
	 * Sets stopRequested before aborting, so waitForCard and readSwipeData see the stop even if
	 * abortReader returns early.
	 */
	public void stopDecoding()
	  {
	    this.stopRequested = true;

	    this.msr.abortReader();
	  }

	/**
	 * Records plug state without posting an event, unlike onHeadsetPlugChanged.
	 */
	public void setHeadsetPlugged(boolean plugged) {
		if (this.stateLock != null) {
			synchronized (this.stateLock) {
				this.headsetPlugged = plugged;
			}
		}
	}

	public boolean isHeadsetPlugged() {
		synchronized (this.stateLock) {
			return this.headsetPlugged;
		}
	}

	public void onHeadsetPlugChanged(boolean plugged) {
		if (this.stateLock != null) {
			synchronized (this.stateLock) {
				this.headsetPlugged = plugged;
			}

			// The plug state is recorded regardless; events go out only while listening and a
			// DecodeTask exists.
			if ((this.listening) && (this.msr != null)) {
				// 根据耳机插拔状态发送消息
				if (this.headsetPlugged) {
					postEvent(ReaderEvent.EVENT_Plugged);
				} else {
					postEvent(ReaderEvent.EVENT_Unplugged);
				}
			}
		}
	}

	private void postEvent(ReaderEvent event) {
		// Posts nothing while eventLock is null; holding the lock keeps the field write and the
		// send together.
		if (this.eventLock != null) {
			synchronized (this.eventLock) {
				this.event = event;
				Message msg = Message.obtain();
				msg.obj = "event";
				this.eventHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Turns an error message into errorMessage text and an EVENT_Error or EVENT_DecodeError post;
	 * the branches are tried in order, and the final one stores errorMsg itself.
	 */
	private void setErrorFromMessage(String errorMsg) {
		if (errorMsg.contains("")) {
			this.errorMessage = "";
			postEvent(ReaderEvent.EVENT_Error);
		} else if (errorMsg.contains("")) {
			this.errorMessage = "";
			postEvent(ReaderEvent.EVENT_DecodeError);
		} else if (errorMsg.contains("")) {
			this.errorMessage = "";
			postEvent(ReaderEvent.EVENT_Error);
		} else if (errorMsg.contains("")) {
			this.errorMessage = "";
			postEvent(ReaderEvent.EVENT_Error);
		} else if (errorMsg.contains("")) {
			this.errorMessage = "读第三磁道出错，请注意刷卡手势";
			postEvent(ReaderEvent.EVENT_Error);
		} else {
			this.errorMessage = errorMsg;
			postEvent(ReaderEvent.EVENT_Error);
		}
	}

	/**
	 * 开启计时器
	 * */
	private void startTick() {
		// Makes startTick a no-op while a timer exists, so tickCount keeps counting from its
		// current value.
		if (this.tickTimer != null)
			return;

		this.tickTask = new TimerTask() {
			@Override
			public void run() {
				CSwiperController.this.tickCount += 1;
			}
		};
		this.tickTimer = new Timer();
		// The first tick fires at once and then every 500 ms, so the tickCount above 58 that
		// readSwipeData tests for means about 29 seconds have passed.
		this.tickTimer.schedule(this.tickTask, 0L, 500L);
	}

	/**
	 * 关闭计时器
	 * */
	private void stopTick() {
		// Cancelling drops the scheduled task, and tickCount returns to 0 for the next wait.
		if (this.tickTimer != null) {
			this.tickTimer.cancel();
			this.tickTimer = null;
			this.tickCount = 0;
		}
	}

	/**
	 * Writes two characters per byte, high nibble first: a nibble up to 9 is appended as its
	 * decimal digit and 10 to 15 come from digits, so byte 0x3A gives "3" followed by digits[0];
	 * the output is always twice the input length.
	 */
	private String bytesToHex(byte[] byteBuffer) {
		StringBuffer szBuf = new StringBuffer(byteBuffer.length * 2);
		char[] digits = new char[] { 65, 66, 67, 68, 69, 70 };
		for (int i = 0; i < byteBuffer.length; i++) {
			if (((byteBuffer[i] & 0xF0) >> 4) <= 9) {
				szBuf.append((byte) ((byteBuffer[i] & 0xF0) >> 4));
			} else {
				szBuf.append(digits[(((byteBuffer[i] & 0xF0) >> 4) - 10)]);
			}
			if ((byteBuffer[i] & 0xF) <= 9) {
				szBuf.append((byte) (byteBuffer[i] & 0xF));
			}
			else {
				szBuf.append(digits[((byteBuffer[i] & 0xF) - 10)]);
			}
		}
		return szBuf.toString();
	}

	/**
	 * Does the reader work for owner, reading and writing its fields directly; owner must be set
	 * before run, and a null reader makes powerOnReader return -1.
	 */
	class DecodeTask implements Runnable{
		protected b_2 reader;
		CSwiperController owner;
		private int originalVolume;
		private int maxVolume;
		private AudioManager audioManager;
		
		@Override
		public void run() {
			// mode is an int, so values other than MODE_IDLE and MODE_WAITING do nothing.
			if(owner.mode == MODE_IDLE){
				runSession();
			}
			if(owner.mode == MODE_WAITING){
	            this.waitForCard();
			}
		}
		
		/**
		 * 上电初始化
		 * @throws a_2 
		 * */
		private int powerOnReader() throws a_2{
			// Returns -1 without touching the reader when it is missing or already powered; both
			// volume calls set maxVolume minus volumeOffset, and powered is set only on a result
			// of 0 or more.
			if(this.reader != null && !owner.powered){
				owner.muted = false;
				this.unmuteAndAdjustVolume();
				int result = this.reader.powerOn(owner.deviceType, owner.channel,
									owner.frequency, owner.powerMode, 
									owner.streamType, owner.context, 
									owner.baudRate, owner.deviceName);
				this.lowerVolume();
				if(result >= 0){
					owner.powered = true;
				}
				return result;
			}
			return -1;
		}
		
		/**
		 * 断电操作
		 * @throws a_2 
		 * */
		private void powerOffReader(boolean close) throws a_2{
			// Puts back the volume saved in originalVolume before powering down; does nothing
			// unless powered.
			if(this.reader != null && owner.powered){
				this.restoreOriginalVolume();
				if(close){
					this.reader.powerOff(true);
				}else{
					this.reader.powerOff(false);
				}
				owner.powered = false;
			}
		}
		
		/**
		 * 向读卡器发送 E1 03 02 命令
		 * @throws a_2 
		 * */
		private void sendStartCommand() throws a_2{
			// Sent only while the headset is plugged and the reader is powered; waitForCard uses
			// it after a timeout or after a stop during a swipe wait.
			boolean headPlugged = owner.isHeadsetPlugged();
			if(this.reader != null && headPlugged && owner.powered){
				byte[] command = new byte[]{(byte) 0xe1, 0x03, 0x02, (byte) 0x00};
				this.reader.sendCommand(command, 3000);
			}
		}
		
		/**
		 * Calls giveUp up to five times, 10 ms apart, leaving early once neither busy nor started
		 * is set; an a_2 from the reader ends the loop quietly.
		 */
		public void abortReader() {
			b_2 reader = this.reader;
			try {
				if (reader != null) {
					int i = 0;

					do {
						if ((!owner.busy)
								&& (!owner.started)) {
							break;
						}

						this.reader.giveUp();

						try {
							Thread.sleep(10L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						i += 1;
					} while (i <= 4);
				}
			} catch (a_2 e) {
				// 中止时的异常忽略
			}
		}
		
		/**
		 * 上电后读取终端KSN，读取失败时清空KSN
		 * */
		public void runSession(){
			// busy stays true for the whole session; even when a power-on failure returns early,
			// finally powers off, clears busy and stopRequested, empties ksn because isReady is
			// still false, and stamps lastStopTime.
			boolean isReady = false;
			owner.busy = true;
			try{
				if(powerOnReader() < 0){
					owner.errorCode = CSwiperController.ERROR_START_FAILED;
	                owner.setErrorFromMessage("ERROR_FAIL_TO_START");
	                return;
				}
				isReady = checkReaderReady();
			}catch(a_2 e){
				e.printStackTrace();
			}finally{
				try {
					powerOffReader(false);
				} catch (a_2 e) {
					e.printStackTrace();
				}
				owner.busy = false;
				owner.stopRequested = false;
				if(!isReady)
					owner.ksn = "";
				CSwiperController.lastStopTime = System.currentTimeMillis();
			}
		}
		
		/**
		 * 读取KSN，KSN以CBC3开头时返回true
		 * */
		private boolean checkReaderReady() throws a_2{
			// A null reply, a 2-byte reply, one failing a_2.b or one shorter than 8 bytes gives
			// false; when the first KSN lacks the prefix in either case, two more empty commands
			// go out and only the second reply is checked the same way, with no further retry.
			byte[] command = new byte[0];
			boolean result = false;
			byte[] data = this.reader.sendCommand(command, 3000);

			if ((data != null) && (data.length != 2)) {
				if (!cn.com.fmsh.a.a_2.b(data)) {
				} else if (data.length < 8) {
					result = false;
				} else {
					owner.ksn = cn.com.fmsh.a.a_2.a(data).substring(0, 16);

					if ((!owner.ksn.substring(0, 4).equals("CBC3"))
							&& (!owner.ksn.substring(0, 4).equals("cbc3"))) {
						command = new byte[0];
						this.reader.sendCommand(command, 3000);
						command = new byte[0];
						data = this.reader.sendCommand(command, 3000);

						if ((data != null) && (data.length != 2)) {
							if (!cn.com.fmsh.a.a_2.b(data)) {
							} else if (data.length < 8) {
								result = false;
							} else {
								owner.ksn = cn.com.fmsh.a.a_2.a(data).substring(0,
										16);

								if ((owner.ksn.substring(0, 4)
										.equals("CBC3"))
										|| (owner.ksn.substring(
												0, 4).equals("cbc3")))
									result = true;
								else
									result = false;
							}
						} else
							result = false;
					} else {
						result = true;
					}
				}
			}
			return result;
		}
		
		/**
		 * 等待刷卡并解析卡数据，结束后发送相应事件
		 * */
		public void waitForCard(){
			// Posts EVENT_WaitingForDevice first; if a stop was already requested, it posts
			// EVENT_Interrupted without powering the reader.
			owner.state = ReaderState.STATE_WAITING_FOR_DEVICE;
			owner.postEvent(ReaderEvent.EVENT_WaitingForDevice);
			if(owner.stopRequested){
				owner.stopRequested = false;
		        owner.started = false;
		        owner.state = ReaderState.STATE_IDLE;
		        owner.postEvent(ReaderEvent.EVENT_Interrupted);
			}else{
				boolean decode = false;
				try{
					if(powerOnReader() < 0){
						owner.errorCode = CSwiperController.ERROR_START_FAILED;
		                owner.setErrorFromMessage("ERROR_FAIL_TO_START");
		                // This return still runs finally: with no timeout or stop pending, decode
		                // is false, so EVENT_DecodeError follows the start error.
		                return;
					}
					
					if(owner.stopRequested){
						// finally then powers off and posts EVENT_Interrupted.
						return;
					}
					decode = decodeCard(owner.keyIndexB, owner.keyIndexA, owner.timeout);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					owner.stopTick();
					try {
						// After a timeout, or after a stop while waiting for a swipe, the start
						// command goes to the reader before power-off.
						if ((owner.timedOut) || ((owner.stopRequested) && (owner.swipeWaiting))) {
							sendStartCommand();
						}

						powerOffReader(false);
						owner.started = false;
						owner.state = ReaderState.STATE_IDLE;

						// A timed-out session posts no result here, since readSwipeData already
						// posted EVENT_Timeout; a stopped one gets EVENT_Interrupted below.
						if ((!owner.timedOut) && (!owner.stopRequested)) {
							if(!decode)
								owner.postEvent(ReaderEvent.EVENT_DecodeError);
							else
								owner.postEvent(ReaderEvent.EVENT_DecodeCompleted);
						}

						if (owner.stopRequested) {

							owner.postEvent(ReaderEvent.EVENT_Interrupted);
						}

						// Cleared last, so the next session starts with no stale timeout, stop or
						// wait flag.
						owner.timedOut = false;
						owner.stopRequested = false;
						owner.swipeWaiting = false;
					} catch (a_2 e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * 生成随机密钥，读取刷卡数据并解析卡号、有效期等信息
		 * */
		private boolean decodeCard(byte indexB, byte indexA, int timeout) throws Exception{
			// Makes a new key for every swipe; EVENT_DecodingStart goes out for any non-null data,
			// before the length check.
			boolean decoded = false;
			owner.randomKey = generateRandomKey();
			byte[] data = readSwipeData(indexB, indexA, cn.com.fmsh.a.a_2.a(owner.randomKey), timeout);

			if (data != null) {
				String swipeData = bytesToHex(data);
				owner.postEvent(ReaderEvent.EVENT_DecodingStart);
				// Needs at least 18 hex characters, that is 9 bytes, since bytes 7 and 8 are read;
				// exactly 9 bytes leaves track2Data empty.
				if (swipeData.length() < 18) {
					decoded = false;
				} else {
					owner.track2Data = swipeData.substring(18);
					owner.serviceCode = 0;
					// statusA and statusB take the raw signed bytes, so values of 0x80 and above
					// become negative ints.
					owner.statusA = data[7];
					owner.statusB = data[8];
					owner.cardType = "99";
					// The first 10 hex characters feed the masked number, so 1234567890 becomes
					// 123456******7890; characters 10 to 13 give the expiry as two pairs around a
					// slash.
					StringBuffer buffer = new StringBuffer("").append(swipeData.substring(0, 6))
							.append("******").append(swipeData.substring(6, 10));
					owner.maskedPan = buffer.toString();
					buffer = new StringBuffer("")
							.append(swipeData.substring(10, 12))
							.append("/")
							.append(swipeData.substring(12, 14));
					owner.expiryDate = buffer.toString();
					decoded = true;
				}
			}
			return decoded;
		}

		/**
		 * 发送刷卡命令并接收数据，出错、超时或中断时返回null
		 * */
		private byte[] readSwipeData(byte keyIndexB, byte keyIndexA, byte[] key, int timeout) throws Exception{
			// Makes two reader exchanges: the keyed command goes first, and only if getLastError
			// then reports 0 does a blocking receive with timeout follow; a negative first code
			// sets stopRequested, so waitForCard later posts EVENT_Interrupted.
			byte[] result = null;
			byte[] data = null;
	        int retcode = 0;
	        byte[] command = new byte[] { (byte) 0xE1, (byte) 0x02, keyIndexA, (byte) 0x03, (byte) 0x09, keyIndexB };

	        command = cn.com.fmsh.a.a_2.a(command, key);
	        
	        // A stop that was already requested skips the reader entirely and returns null.
	        if (!owner.stopRequested) {
	        	b_2 reader = this.reader;

	        	reader.sendThenRecv(command, 0, 0);

	        	retcode = this.reader.getLastError();

	        	if (retcode < 0) owner.stopRequested = true;
	        	else{
	        		if (retcode == 0) {
	        			owner.swipeWaiting = true;
	        			CSwiperController.lastStopTime = System.currentTimeMillis();
	        			owner.startTick();
	        			owner.postEvent(ReaderEvent.EVENT_WaitingForCardSwipe);
	        			data = this.reader.sendThenRecv(null, 1, timeout);
	        		}

	        		retcode = this.reader.getLastError();

	        		if (retcode < 0) owner.stopTick();
	        		else if ((retcode == 0) && (owner.tickCount > 58)) {
	        			owner.postEvent(ReaderEvent.EVENT_Timeout);
	        			owner.timedOut = true;
	        			owner.stopTick();
	        		}else{
	        			owner.stopTick();

	        			// A reply that passes a_2.b and is not exactly 2 bytes is accepted, and
	        			// a_2.a is given its length minus 2.
	        			if ((cn.com.fmsh.a.a_2.b(data))
	        					&& (data.length != 2)) {
	        				owner.postEvent(ReaderEvent.EVENT_CardSwipeDetected);

	        				result = cn.com.fmsh.a.a_2.a(data, data.length - 2);
	        			}
	        		}
	        	}
	        }
	        
	        return result;
		}

		/**
		 * Builds 16 characters, each drawn from a 10-code or a 6-code range; nextInt can be
		 * negative and a negative odd value leaves remainder -1, so the first range is chosen only
		 * for positive odd values, about one draw in four.
		 */
		private String generateRandomKey() {
			Random random = new SecureRandom();
			String result = "";
			do {
				int sign = random.nextInt();
				if(sign%2 == 1){
					sign = Math.abs(random.nextInt())%10 + 48;
				}else{
					sign = Math.abs(random.nextInt())%6 + 65;
				}
				String tempKey = Character.toString((char)sign);
				result = result + tempKey;
			} while (result.length() < 16);
			return result;
		}
		
		/**
		 * Clears any mute left by the noisy-audio handler and sets the level to maxVolume minus
		 * volumeOffset, for example 15 − 2 = 13; lowerVolume sets this same level.
		 */
		protected void unmuteAndAdjustVolume() {
			if (this.audioManager != null) {
				this.audioManager.setStreamMute(owner.streamType, false);
				this.audioManager.setStreamVolume(owner.streamType, 
						this.maxVolume - owner.volumeOffset, 0);
			}
		}

		protected void lowerVolume() {
			if (this.audioManager != null) {
				this.audioManager.setStreamVolume(owner.streamType, 
						this.maxVolume - owner.volumeOffset, 0);
			}
		}

		/**
		 * Does not re-mute; only the level saved in originalVolume is put back.
		 */
		protected void restoreOriginalVolume() {
			if (this.audioManager != null) {
				this.audioManager.setStreamVolume(owner.streamType, 
						this.originalVolume, 0);
			}
		}
	}

}
