/*
 * Drives a request/response protocol with a card-swipe device over a UART serial link. Most public
 * methods clear the shared cBuffer and readData, call translate with a command code and an
 * expected reply length, and then decode the reply data that translate leaves in cBuffer.
 * translate packs a request through HandleProtocol, writes and reads through Uart, joins fragments
 * when the check fails, and retries up to three times. getCSwiperResult and getTestResult instead
 * poll for frames sent by the device, acknowledge them, and stop waiting after a 35-second timer
 * thread fires. All state is static and shared (cBuffer, readData, packageId, isTimeOut), so each
 * result must be read from cBuffer right after the call that filled it and before another command
 * runs.
 */
package com.fenvetix.lphone.util;

import com.fenvetix.lphone.protocol.HandleProtocol;
import com.uart.jnilib.Uart;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class CorresponseUtil {
	private static final String TAG = "corresponseutil";

	/**
	 * Every Uart read in this class passes these two values as its last two arguments.
	 */
	public static final int LMaxIdleTime = 1000;
	public static final int LMaxInterval = 40;

	/*
	 * 异常协议回复处理
	 */
	public static  final int ReCorresponse = 0x3c;
	//包错误
	public static  final int PACKAGE_ERROR_UNRECOGNIZE = 1;//误码不识别
	/**
	 * Parse results from handleProtocol: translate retries only while the result is 1, keeps
	 * reading more bytes while it is 2, and compares 3 against cBuffer[1] of an error reply.
	 */
	public static  final int PACKAGE_ERROR_CHECK_WRONG = 2;//校验错误
	public static  final int PACKAGE_ERROR_PID_REPEAT  = 3;//包序号重复
	public static  final int PACKAGE_ERROR_CMD_UNRECOGNIZE  = 4;//控制码不识别
	//CSwip清除错误回复
	public static  final int CLEAR_ERROR_UNDO = 1;//未进行"获取安全随机数"
	//公钥处理
	public static final int PUBLISH_ERROR_UNDO    = 1;//未下装公钥数据
	public static final int PUBLISH_ERROR_BAD_INDEX  = 2;//未找到指定的公钥索引号
	public static final int PUBLISH_ERROR_PUBLISHED = 3;//该kay已经使用过
	public static final int PUBLISH_ERROR_WITHOUT_RANDOM = 4 ;//未获取安全随机数
	public static final int PUBLISH_ERROR_WRONG_CHECK   = 1;//公钥校验错误
	//应答报文的数据部分
	public static  byte[] cBuffer = null;
	//读取数据的类
	public static Uart.ReadData readData;
	//包序号
	public static int  packageId = 0;
	public static boolean isStopCswiper = false;
	/**
	 * Single parser shared by all methods; after each unpack, its getBuffer supplies the data part
	 * that is stored in cBuffer.
	 */
	public static HandleProtocol handleProtocol = new HandleProtocol();
	private static  Logger log = Logger.getInstace();
	//刷卡返回数据状态
	public static final int CSWIP_SUCCESS = 0;
	/**
	 * Values for cBuffer[1] of a swipe result; the two polling methods write CSWIP_ENCRYP_FAIL
	 * into cBuffer[1] when their timer expires before any frame arrives.
	 */
	public static final int CSWIP_INVALID = 1;
	public static final int CSWIP_FAIL= 2;
	public static final int CSWIP_ENCRYP_FAIL= 3;
	//刷卡错误
	public static final int CSWIP_ERROR_UNAVAILABLE = 1;//不可用
	public static final int CSWIP_ERROR_REPEAT = 2;//刷卡已开启
	public static final int CSWIP_ERROR_HARD_UNAVAILABLE = 3;//硬件故障
	//测试模式
	public static final int TEST_IN_FACTORY = 1;//工厂模式
	public static final int TEST_OUT_FACTORY = 2;//非工厂模式
	//控制码
	public static final int CMD_TO_VERSION = 0x01;   //获取设备版本
	public static final int CMD_TO_KSN = 0x02;       //获取KSN
	public static final int CMD_TO_SERIAL = 0x03;    //获取贷道序列号
	public static final int CMD_TO_CSWIPER = 0x04;   //开启刷卡
	public static final int CMD_TO_CSWIPERRESULT = 0x05;   //获取刷卡结果
	public static final int CMD_TO_DATA = 0x06;      //获取磁道数据
	public static final int CMD_TO_STOP = 0x07;      //掉电处理
	public static final int CMD_TO_RANDOM = 0x08;    //获取安全随机数
	public static final int CMD_TO_SETTIME = 0x09;    //设定超时时间
	public static final int CMD_TO_GETTIME = 0x10;    //获取超时时间

	public static final int CMD_TO_TEST_CSWIPER = 0x81;   //启动CSwiper测试
	public static final int CMD_TO_TEST_RESULT = 0x82;   //取测试结果
	public static final int CMD_TO_VERIFY = 0x83;   //验证下装数据有效性
	public static final int CMD_TO_PUBLISH_DATA = 0x84;   //下装公钥
	public static final int CMD_TO_PUBLISH_STATE = 0x85;   //取公钥信息
	public static final int CMD_TO_PUBLISH_CLEAR = 0x86;   //清楚公钥信息
	public static final int CMD_TO_DOWNLOAD_DEVICE = 0x87;   //下发刷卡数据信息
	public static final int CMD_TO_READ_DEVICE = 0x88;   //读取刷卡数据信息
	//等待超时标志
	private static volatile boolean isTimeOut = false;


	/**
	 * 检测设备是否存在
	 * @param dstPort 目标端口
	 * @return true 存在 false 不存在
	 */
	public static boolean isPresent(int dstPort){
		boolean isExist = false;
	try {
		byte[] param = null;
		cBuffer = null;
		//请求带有读取的支持
		byte[] requestBytes = handleProtocol.packProtocol((byte) dstPort,(byte)CMD_TO_KSN,param);
		log.print(TAG, "设备是否存在请求报文"+bcdBytes2Str(requestBytes));
		readData = Uart.WriteAndRead(requestBytes, 30, LMaxIdleTime, LMaxInterval);
		if(readData!=null){
			log.print(TAG, "设备是否存在应答报文"+bcdBytes2Str(readData.caReadBuf));
			// Reads once more after the reply and discards whatever comes back.
			Uart.ReadFromUart(30, LMaxIdleTime, LMaxInterval);
			isExist = true;
		}

	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	return isExist;
	}



	/**
	 * 获取软件版本号
	 * @return 版本号由byte[]转换成的String
	 * @param dstPort 目标端口
	 */
	public static  String getVersion(int dstPort){
		String version = null;
		StringBuffer buffer =  null;
		cBuffer = null;
		readData = null;
		try{
			log.print(TAG, dstPort+"包长度"+packageId);
			// translate returns 0 only when the reply parsed successfully; 30 is the expected
			// reply length.
			if(0 ==translate(dstPort,CMD_TO_VERSION,null,30)){
				//数据不为空
				if(cBuffer!=null && cBuffer.length>0){
					buffer = new StringBuffer();
					// Each of the first six bytes is split into two nibbles printed as decimal
					// digits. For example, bytes 0x12 0x34 give "1234,", and bytes 0x10 0x25 give
					// "1.02 Build 05,". The result therefore has the form
					// "hardware,software,boot," with a trailing comma.
					int hardWareHigh = cBuffer[0]>>4&0x0f;
					int hardWareLow = cBuffer[0]&0x0f;
					int subHardWareVerHigh = cBuffer[1]>>4&0x0f;
					int subHardWareVerLow = cBuffer[1]&0x0f;
					//存储一级硬件版本号和二级硬件版本号
					buffer.append(hardWareHigh+""
							+hardWareLow+""
							+subHardWareVerHigh+""
							+subHardWareVerLow+",");
					int softWareHigh = cBuffer[2]>>4&0x0f;//高位
					int softWareLow = cBuffer[2]&0x0f;//低位
					int subSoftWareVerHigh = cBuffer[3]>>4&0x0f;//高位
					int subSoftWareVerLow = cBuffer[3]&0x0f;//低位
					// A nibble can be as large as 15, so values from 10 to 15 print as two digits
					// with no padding, and values below 10 get a leading zero.
					if(subSoftWareVerLow<10){
						buffer.append(softWareHigh +"." +softWareLow+subSoftWareVerHigh+" "+"Build 0"+subSoftWareVerLow+",");
					}else{
						buffer.append(softWareHigh +"." +softWareLow+subSoftWareVerHigh+" "+"Build "+subSoftWareVerLow+",");
					}

					int westHigh = cBuffer[4]>>4&0x0f;//高位
					int westLow = cBuffer[4]&0x0f;//低位
					int secBootAppWestHigh = cBuffer[5]>>4&0x0f;//高位
					int secBootAppWestLow = cBuffer[5]&0x0f;//低位
					if(secBootAppWestLow<10){
						buffer.append(westHigh +"." +westLow+secBootAppWestHigh+" "+"Build 0"+secBootAppWestLow+",");
					}else{
						buffer.append(westHigh +"." +westLow+secBootAppWestHigh +" "+"Build "+secBootAppWestLow+",");
					}
				}

			}
			if(buffer!=null){
				version = buffer.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return version;
	}


	/**
	 * 获取KSN
	 * @param  dstPort 目标端口
	 * @return 报文的数据部分
	 */
	public static  String getKsn(int dstPort){
		String ksn = null;
		readData = null;
		cBuffer = null;

		try{
			// The KSN is returned as an uppercase hex string with two characters per data byte.
			if(0 ==translate(dstPort,CMD_TO_KSN,null,30)){
				//数据不为空
				if(cBuffer != null && cBuffer.length>0){
					ksn = bcd2Str(cBuffer);
					log.print(TAG, cBuffer.length+"");
				}

			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return ksn;
	}

	/**
	 * 设置超时时间
	 * @param dstPostion
	 * @param imSec
	 */
	public static void setOutOfCtrlTimer(int dstPostion,int imSec){
		try{
			byte[] param;
			param = new byte[4];
			//超时时间高位在param数组的第一位，低位在param数组的最后一位
			//将超时时间转换为16进制，让其高位在前低位在后
			int temp = imSec;
			param[0] = (byte)((temp >>24) & 0xff);
			param[1] = (byte)((temp >>16) & 0xff);
			param[2] = (byte)((temp >>8)  & 0xff);
			param[3] = (byte)(temp        & 0xff);
			translate(dstPostion,CMD_TO_SETTIME,param,30);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取超时时间
	 * @return
	 */
	public static int getOutOfCtrlTimer(int dstPorstion){
		int timer = 0;
		try{
			int ta[] = new int[4];
			if(0==translate(dstPorstion,CMD_TO_GETTIME,null,30)){
				//数据不为空
				if(cBuffer!=null && cBuffer.length>0){
					for (int i = 0; i < 4; i++){
						// Masking with 0xFF stops sign extension, so a byte 0x80 contributes 128
						// instead of -128.
						ta[i] = cBuffer[i] & 0xFF;
					}
					// Reverses the packing in setOutOfCtrlTimer: bytes 00 00 75 30 give 30000.
					// When the request fails, 0 is returned, which cannot be told apart from a
					// timer of 0.
					timer = (((ta[0] << 24) | (ta[1] << 16)) | (ta[2] << 8)) | (ta[3]);
					log.print(TAG,timer+"chaoshi");
					return timer;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return timer;
	}

	/**
	 * 取贷道序列号
	 * @return 序列号
	 */
	public static String getSerial(int dstPort){
		String str = null;
		String serialStr = null;
		readData = null;
		cBuffer = null;
		try{

			//获取的序列号为14位16进制数
			if(0==translate(dstPort,CMD_TO_SERIAL,null,36)){
				if(cBuffer != null && cBuffer.length>0){
					//cBuffer为0xFF
					if(Arrays.equals(cBuffer, new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF,
													   (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF,(byte) 0xFF})){

						str =  bcd2Str(cBuffer);
						return str;
					}else{
						//返回数据不为空 并且数据不为0xFF
						try {
							serialStr =  new String(cBuffer, "UTF-8");
							return serialStr;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}


				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 开启刷卡
	 * @return 开启状态
	 */
	public static boolean startCSwiper(int dstPort){
		readData = null;
		cBuffer = null;
		try {
			// Only the parse result is checked; the reply data is not read.
			if(0 ==translate(dstPort,CMD_TO_CSWIPER,null,20)){

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取刷卡后的处理
	 * @param dstPort 目标端口
	 * @return
	 */
	public static boolean getCSwiperResult(int dstPort){
		try {
			readData =null;
			cBuffer = null;
			// Timer thread that waits on its own monitor for 35 seconds and then sets isTimeOut.
			// t.interrupt() below ends the wait early through the catch, which leaves isTimeOut
			// false.
			Thread t = new Thread(){
				public void run() {
					synchronized(this) {
						try {
							isTimeOut = false;
							this.wait(35*1000);
							isTimeOut = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			//在子线程中计时
			isTimeOut = false;
			t.start();
			int rsp = PACKAGE_ERROR_UNRECOGNIZE;
			int num = 0;
			// The loop ends when rsp becomes anything other than 1, after three received frames,
			// or on timeout. num counts only frames that arrived, so empty reads, each followed by
			// a one-second sleep, repeat until the 35-second timer fires.
			while (PACKAGE_ERROR_UNRECOGNIZE == rsp && (num < 3)&&!isTimeOut) {
				readData = Uart.ReadFromUart( 20,LMaxIdleTime, LMaxInterval);
				if (null != readData ) {
					log.print(TAG, rsp+"");
					// Parses a frame sent by the device for the swipe-result command, not a reply
					// to a request sent from here.
					rsp = handleProtocol.unpackageRequest(
							readData.caReadBuf,
							(byte)CMD_TO_CSWIPERRESULT,
							(byte)dstPort);
					log.print(TAG, "解析结果：" + rsp);
					// A check failure is treated as a partial frame: one more read is appended and
					// the combined bytes are parsed once.
					if ( PACKAGE_ERROR_CHECK_WRONG == rsp) {
						byte[] tempBuf1 = readData.caReadBuf;
						readData = Uart.ReadFromUart( 20,LMaxIdleTime,LMaxInterval);
						if (null != readData) {
							byte[] tempBuf2 = new byte[tempBuf1.length + readData.lReadLen];
							System.arraycopy(tempBuf1, 0, tempBuf2, 0, tempBuf1.length);
							System.arraycopy(readData.caReadBuf, 0, tempBuf2, tempBuf1.length, readData.lReadLen);
							rsp = handleProtocol.unpackageRequest( tempBuf2, (byte)CMD_TO_CSWIPERRESULT, (byte)dstPort);
						}
					}
					cBuffer = handleProtocol.getBuffer();
					num++;
				}
				log.print(TAG, rsp+"");
				byte[] responseBuf = null;
				// On success the frame is acknowledged with 0x41. Otherwise, when a frame did
				// arrive, a 0x45 reply with command 0x00 carrying cBuffer[0] is sent.
				if (rsp == 0) {
					responseBuf = handleProtocol.packResponse((byte)dstPort,(byte)CMD_TO_CSWIPERRESULT,(byte)0x41,(byte)0x00,null);
					Uart.WriteToUart(responseBuf);
				} else if (null != readData) {
					if(null != cBuffer){
						responseBuf = handleProtocol.packResponse((byte)dstPort,(byte)0x00,(byte)0x45,cBuffer[0],null);
					}
					log.print("handleProtocol", "发送应答报文:"+ bcdBytes2Str(responseBuf));
					Uart.WriteToUart(responseBuf);
				}
				if (null == readData) {
					Thread.sleep(1000);
				}
			}
			t.interrupt();
			// A timeout with no frame leaves cBuffer as {0, CSWIP_ENCRYP_FAIL}; rsp is still
			// nonzero in that case, so the method returns false.
			if(isTimeOut&&(readData==null)){
				cBuffer = new byte[2];
				cBuffer[0] = 0;
				cBuffer[1] = (byte)CSWIP_ENCRYP_FAIL;
			}

			// Returns true only when the frame parsed, cBuffer[0] is nonzero and cBuffer[1] is 0.
			if (rsp==0&&cBuffer[0]!=0) {
			
				//cBuffer[1]为0表示刷卡成功
				if (cBuffer[1]==0) {
				
					return true;
				} else {
					return false;
				}
		
				
			} else {
				return false;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取刷卡数据
	 * @return
	 */
	public static String getResultData(int dstPort){
		String result = null;
		readData = null;
		cBuffer = null;
		StringBuffer buffer = null;
		try{
			//解析出带解析的数据
			if(0==translate(dstPort,CMD_TO_DATA,null,400)){
				if(cBuffer != null && cBuffer.length>0){
					log.print(TAG,"磁道数据"+cBuffer.length);
					buffer = new StringBuffer();
					// Byte.toString prints a signed value, so 0xFF appears as "-1".
					buffer.append(Byte.toString(cBuffer[0])+",");
					//将卡号存入
					byte[] cardByte = new byte[8];
					System.arraycopy(cBuffer, 1, cardByte, 0, cardByte.length);
					buffer.append(bcd2Str(cardByte)+",");
					//卡片序列号
					buffer.append(Byte.toString(cBuffer[9])+",");
					buffer.append(Byte.toString(cBuffer[10])+",");
					buffer.append(Byte.toString(cBuffer[11])+",");
					byte[] track2Byte = new byte[8];
					System.arraycopy(cBuffer, 12, track2Byte, 0, track2Byte.length);
					buffer.append(bcd2Str(track2Byte)+",");
					
					// Prints the high nibble and then the low nibble of each byte, for example
					// 0x62 0x25 0x88 give "622588". "XXXXXXXX" follows with no comma, so the next
					// field is joined to it, as in "622588XXXXXXXX2512,".
					for (int i = 0; i < 3; i++) {
						int j = cBuffer[20 + i] & 0x0F;
						int k = (cBuffer[20 + i] >> 4) & 0x0F;
						buffer.append(k+""+j);
					}
					buffer.append("XXXXXXXX");

					byte[] expireDateByte = new byte[2];
					System.arraycopy(cBuffer, 23, expireDateByte, 0, expireDateByte.length);
					buffer.append(bcd2Str(expireDateByte)+",");

					byte[] serviceCodeByte = new byte[2];
					System.arraycopy(cBuffer, 25, serviceCodeByte, 0, serviceCodeByte.length);
					buffer.append(bcd2Str(serviceCodeByte)+",");

					// The name length is read unsigned, from 0 to 255; a length of 0 produces an
					// empty field ",".
					int nameLen =  cBuffer[27] & 0xFF;
					byte[] nameByte = null;
					if(nameLen>0){
						nameByte = new byte[nameLen];
						System.arraycopy(cBuffer, 28, nameByte, 0, nameByte.length);
					}

					if(nameByte!=null){
						try {
							buffer.append(new String(nameByte,"UTF-8")+",");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else{
						buffer.append(",");
					}
					// The trailing part is the total length minus 28 minus the name length: a
					// 50-byte reply with a 10-byte name leaves 12 bytes, appended as hex.
					byte[] temp = new byte[cBuffer.length - nameLen -28];
					System.arraycopy(cBuffer,28+nameLen,temp,0,temp.length);
					//剩余数据转为十六进制字符串附上，自己解析
					buffer.append(bcd2Str(temp));
				}
			}
			if(null!=buffer){
				log.print(TAG,buffer.toString());
				result = buffer.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 停止刷卡
	 * @return
	 */
	public static void stopCSwiper(int dstPort){
		readData = null;
		cBuffer = null;
		try{
			// The result is ignored; translate maps one particular error reply to this command to
			// success.
			translate(dstPort,CMD_TO_STOP,null,20);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取安全随机数
	 * @param var 随机数长度
	 * @param dstPort 目标端口
	 * @return
	 */
	public static byte[] getRandom(int var,int dstPort){
		byte[] randomBytes = null;
		readData = null;
		cBuffer = null;
		try{
			byte []param = new byte[1];
			// Only the low byte of var is sent, so a length of 256 is sent as 0.
			param[0] = (byte)var;
			if(0==translate(dstPort,CMD_TO_RANDOM,param,30)){
				//数据不为空
				if(cBuffer!=null && cBuffer.length>0){
					randomBytes = cBuffer;
				}
			}
		}catch(Exception e){
			e.printStackTrace();

		}
		return randomBytes;
	}


	/**
	 * 进行CSwiper测试
	 * @return
	 */
	public static boolean startCSwiperTest(byte mod,int dstPort){
		readData = null;
		cBuffer = null;
		try{
			byte []param = new byte[1];
			param[0] = mod;
			if(0 ==translate(dstPort,CMD_TO_TEST_CSWIPER,param,20)){
				return true;
			}
		}catch (Exception e) {
			e.printStackTrace();;
		}
		return false;
	}

	/**
	 * 获取刷卡测试后的结果
	 * @return
	 */
	public static String getTestResult(int dstPort){
		String result = null;
		StringBuffer buffer  =null;
		try {
			readData = null;
			cBuffer = null;
			Thread t = new Thread(){
				public void run() {
					synchronized(this) {
						try {
							isTimeOut = false;
							this.wait(35*1000);
							isTimeOut = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			isTimeOut = false;
			t.start();
			int rsp = PACKAGE_ERROR_UNRECOGNIZE;
			int num = 0;
			// Uses the same timed polling as getCSwiperResult, with 25-byte reads. On a check
			// failure, however, the joined bytes are parsed with unpackProtocol rather than
			// unpackageRequest.
			while (!isTimeOut&&(PACKAGE_ERROR_UNRECOGNIZE == rsp) && (num < 3)) {
				log.print(TAG, "取刷卡测试结果");
				readData = Uart.ReadFromUart( 25,LMaxIdleTime, LMaxInterval);
				if (readData != null  ) {
					log.print(TAG, readData.caReadBuf.length+"");
					rsp = handleProtocol.unpackageRequest(
							readData.caReadBuf,
							(byte)CMD_TO_TEST_RESULT,
							(byte)dstPort);
					if ( PACKAGE_ERROR_CHECK_WRONG == rsp) {
						byte[] tempBuf1 = readData.caReadBuf;
						readData = Uart.ReadFromUart( 25,LMaxIdleTime,LMaxInterval);

						if (null != readData) {
							byte[] tempBuf2 = new byte[tempBuf1.length + readData.lReadLen];
							System.arraycopy(tempBuf1, 0, tempBuf2, 0, tempBuf1.length);
							System.arraycopy(readData.caReadBuf, 0, tempBuf2, tempBuf1.length, readData.lReadLen);
							rsp = handleProtocol.unpackProtocol( tempBuf2);
						}
					}
					cBuffer = handleProtocol.getBuffer();

					if ((0 == rsp )&&(cBuffer != null) && (cBuffer.length > 0)) {
						buffer = new StringBuffer() ;
						// Bytes 1 and 2 form a little-endian count: cBuffer[1]=0x10 and
						// cBuffer[2]=0x02 give 528. The result reads "528,b3,b4,b5" with the three
						// following bytes printed unsigned.
						int right = (cBuffer[2]&0xFF)<<8 | (cBuffer[1]&0xFF);
						buffer.append(right+",");

						buffer.append((cBuffer[3]&0xFF)+",");
						buffer.append((cBuffer[4]&0xFF)+",");
						buffer.append(cBuffer[5]&0xFF);

						byte[] responseBuf = handleProtocol.packResponse((byte)dstPort,(byte)CMD_TO_TEST_RESULT,(byte)0x41,(byte)0x00,null);
						Uart.WriteToUart(responseBuf);
					}

					// rsp 1 has the same value as PACKAGE_ERROR_UNRECOGNIZE, so the frame gets a
					// 0x45 reply and the loop goes on.
					if ( CSWIP_INVALID == rsp ) {
						byte[] responseBuf = null;
						if(cBuffer != null){
							responseBuf =  handleProtocol.packResponse((byte)dstPort,(byte)0x00,(byte)0x45,cBuffer[0],null);
						}
						Uart.WriteToUart(responseBuf);
					}
					num++;
				}
				if (null == readData) {
					Thread.sleep(1000);
				}
			}
			t.interrupt();
			// The result comes only from buffer, so after a timeout with no frame the method
			// returns null whatever is placed in cBuffer.
			if(isTimeOut&&(readData==null)){
				cBuffer = new byte[2];
				cBuffer[0] = 0;
				cBuffer[1] = (byte)CSWIP_ENCRYP_FAIL;
			}
			if(buffer!=null){
				result = buffer.toString();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 事件刷密钥，该指令目前只会用于公钥和擦除指令的验证
	 * @param verifyBuf
	 * @return
	 */
	public static boolean doVerify( byte[] verifyBuf, int dstPort) {
		readData = null;
		cBuffer = null;
		try {
			if(0 == translate(dstPort,CMD_TO_VERIFY,verifyBuf,20)){

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 下装公钥数据
	 * @param publishBuf
	 * @return
	 */
	public static boolean loadPublishData( byte[] publishBuf,int dstPort) {
		cBuffer = null;
		try {
			if(0==translate(dstPort,CMD_TO_PUBLISH_DATA,publishBuf,20)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 清除该通道的下装公钥数据
	 * @param dstPort
	 */
	public static void clearPublishData(int dstPort) {
		cBuffer = null;
		try {
			translate(dstPort,CMD_TO_PUBLISH_CLEAR,null,20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * 将刷卡存储的信息下发到硬件中
	 * @return
	 */
	public static boolean setPublishData(int keyIndex,int dstPort) {
		readData = null;
		cBuffer = null;
		try {

			byte []param = new byte[2];
			// The request data is the fixed byte 0xf5 followed by the low byte of keyIndex.
			param[0] = (byte)0xf5;
			param[1] = (byte)keyIndex;
			if(0==translate(dstPort, CMD_TO_DOWNLOAD_DEVICE, param, 20)){

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 分析公钥下装结果
	 * @return
	 */
	public static byte[] getPublishState(int dstPort,int key) {
		byte[] data = null;
		readData = null;
		cBuffer = null;
		try {

			byte []param = new byte[1];
			param[0] = (byte)key;
			if(0==translate(dstPort, CMD_TO_PUBLISH_STATE, param, 20)){
				// On success this returns cBuffer itself, which can be null if the reply had no
				// data part.
				data = cBuffer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}



	/**
	 * 读取刷卡数据信息
	 * @return
	 */
	public static byte[] getDeviceData(int dstPort, int key) {
		byte[] data = null;
		readData = null;
		cBuffer = null;
		try {

			byte []param = new byte[1];
			param[0] = (byte)key;
			if(0==translate(dstPort,CMD_TO_READ_DEVICE,param,20)){
				data = cBuffer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}



	/**
	 * 刷卡应答以及获取刷卡数据操作
	 * @param dstPort 发送端口
	 * @param cmd 控制码
	 * @param var 数据
	 * @param size 返回接受报文长度
	 * @return
	 * @throws Exception
	 */
	public static synchronized int translate(int dstPort,int cmd,byte[] var,int size) throws Exception{
		int rsp = PACKAGE_ERROR_UNRECOGNIZE;//误码不识别
		int num = 0;
		// Up to three attempts, repeated only while the result stays 1; success (0) or any other
		// error code ends the loop. Each attempt packs the request again.
		while ((PACKAGE_ERROR_UNRECOGNIZE == rsp) && (num < 3)){

			try {
				byte[] requestBytes = handleProtocol.packProtocol((byte) dstPort,(byte)cmd,var);
				log.print(TAG,cmd+"手机发送的报文:"+bcdBytes2Str(requestBytes));
				readData = Uart.WriteAndRead(requestBytes, size, LMaxIdleTime, LMaxInterval);
				if(readData!=null){
					log.print(TAG, "手机接收的报文:"+bcdBytes2Str(readData.caReadBuf));
					rsp = handleProtocol.unpackProtocol(readData.caReadBuf);
					log.print(TAG, "解析结果：" + rsp);
					//设置中间变量
					byte[] telegramByte = null;
					// A check failure is treated as an incomplete frame. Further 30-byte reads are
					// appended and the whole frame is parsed again until the result changes. A
					// missing read throws, and since only InterruptedException is caught here, the
					// exception reaches the caller's catch.
					while (PACKAGE_ERROR_CHECK_WRONG == rsp) {
						byte[] tempBuf = null;
						if(telegramByte==null){
							tempBuf = readData.caReadBuf;
						}else{
							tempBuf = new byte[telegramByte.length];
							System.arraycopy(telegramByte, 0, tempBuf, 0, telegramByte.length);
						}
						readData = Uart.ReadFromUart( 30,LMaxIdleTime, LMaxInterval);
						if(null !=readData ){
							log.print(TAG, bcdBytes2Str(readData.caReadBuf));
							telegramByte = new byte[tempBuf.length + readData.lReadLen];
							System.arraycopy(tempBuf, 0, telegramByte, 0, tempBuf.length);
							System.arraycopy(readData.caReadBuf, 0, telegramByte, tempBuf.length, readData.lReadLen);
							rsp = handleProtocol.unpackProtocol( telegramByte);
						} else {
							throw new Exception("数据丢失");
						}
					}
					cBuffer = handleProtocol.getBuffer();
					//应答为错误时判断是否包序列号重复 若重复再次发送
					if ((PACKAGE_ERROR_UNRECOGNIZE == rsp)&&(cBuffer != null) && (cBuffer.length > 0)) {
						// An error reply carries 0 in cBuffer[0] and the error code in cBuffer[1].
						// For a repeated package id, both dstPort and packageId are incremented
						// before the next attempt, so the retry goes out with dstPort+1.
						if (cBuffer[0] == 0) {
							switch (cBuffer[1]){
								case PACKAGE_ERROR_PID_REPEAT:
									dstPort++;
									packageId++;
									break;
							}
						}else if ((cmd == CMD_TO_STOP) && (1 == cBuffer[1])){
							//停止命令时存在标签数据重复的问题 需要更改解析的结果
							rsp = 0;
						}
					}
				}
				// Pauses 60 ms between attempts. An interrupt breaks out of the loop and returns
				// the current rsp.
				Thread.sleep(60);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			num++;
		}
		return rsp;
	}


	// 字节数组转为以空格分隔的十六进制串
	public static String bcdBytes2Str(byte[] bcds) {
		// Formats bytes for logging, for example {0x0A, 0xF3} gives "0A F3"; trim removes the
		// trailing space.
		StringBuffer buffer= new StringBuffer();
		for (int i = 0; i < bcds.length; i++) {
			// Masking after the shift drops the sign bits, so 0xF3 yields the digit F rather than
			// a negative value.
			int tempInt = ((bcds[i] >> 4) & 0x0F);
			int tempInt1 = (bcds[i] & 0x0F);

			buffer.append(Integer.toHexString(tempInt).toUpperCase()+ Integer.toHexString(tempInt1).toUpperCase()+" ");

		}
		return buffer.toString().trim();
	}

	/**
	 * 描述：BCD转字符串.
	 *
	 * @param bytes
	 *            the bytes
	 * @return 十六进制字符串
	 */
	public static String bcd2Str(byte[] bytes) {
		// Null input returns null. Otherwise the result has two uppercase hex characters per byte
		// with no separator, for example {0x12, 0xAB} gives "12AB".
		if(bytes!=null){
			StringBuffer buffer= new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				//右移四位 再取16进制的最低位
				int tempInt = ((bytes[i] >> 4) & 0x0F);
				int tempInt1 = (bytes[i] & 0x0F);
				buffer.append(Integer.toHexString(tempInt).toUpperCase()+ Integer.toHexString(tempInt1).toUpperCase());

			}

			return buffer.toString().trim();
		}
		return null;

	}

}
