/*
 * Builds and parses the frames of a serial command protocol. Each frame has 0x55 0xaa, a type
 * byte, a sequence byte, a two-byte little-endian length, a command byte, the body, an XOR
 * checksum, and 0xcc 0x33. The pack methods produce outgoing requests and responses. The unpack
 * methods scan a received buffer for the start marker, validate the frame, and return a status
 * code. Every method first clears the shared hBuffer, so its content, read through getBuffer,
 * belongs only to the most recent call.
 */
package com.fenvetix.lphone.protocol;

import com.fenvetix.lphone.util.CorresponseUtil;
import com.fenvetix.lphone.util.Logger;

/**
 * 组包解包类
 * 
 */
public class HandleProtocol {
	// 用于存放解包后的应答数据
	private byte[] hBuffer;
	private static Logger log=Logger.getInstace();
	public static final String TAG="handleprotocol";
	/**
	 * 组包
	 * 
	 * @return 返回打包以后的内容
	 */
	public byte[] packProtocol(byte packageNum, byte cmd, byte[] body) {
		int i;
		byte checkSum = 0;
		hBuffer = null;
		log.print(TAG,packageNum+"包长度"+CorresponseUtil.packageId);
		// 报文体长度
		int bodylen = 0;
		if (null != body && body.length > 0)
			bodylen = body.length;

		// The 10 fixed bytes are 2 start, type, sequence, 2 length, command, checksum and 2 end.
		// Example: a 3-byte body gives 13 bytes, with the checksum at 10 and the end marker at 11
		// and 12.
		byte[] c = new byte[10 + bodylen];
		// 起始符0x55 0xaa
		c[0] = (byte) 0x55;
		c[1] = (byte) 0xaa;

		// 包类型必须为0x51
		c[2] = 0x51;
		// 包的序号
		c[3] = packageNum;
		// 数据长度

		c[4] = (byte) (((bodylen + 1) & 0xff));
		// The length counts the body plus the command byte, low byte first: a 3-byte body gives
		// c[4]=0x04 and c[5]=0x00.
		c[5] = (byte) (((bodylen + 1) >> 8) & 0xff);
		// 指令集32
		c[6] = cmd;
		// 异或
		checkSum = c[2];
		// The checksum is the XOR of every byte from the type through the end of the body; the
		// start marker is excluded.
		checkSum ^= c[3];
		checkSum ^= c[4];
		checkSum ^= c[5];
		checkSum ^= c[6];
		if (bodylen > 0) {// 有应答参数
			for (i = 0; i < body.length; i++) {
				c[7 + i] = body[i];
				checkSum ^= body[i];
			}
		}
		c[c.length - 3] = checkSum;
		// 结束符
		c[c.length - 2] = (byte) 0xcc;
		c[c.length - 1] = 0x33;
		// 增加日志打印请求报文
		String pmsg = CorresponseUtil.bcdBytes2Str(c);
		log.print("handleProtocol", "请求报文:" + pmsg);
		return c;
	}

	/**
	 * 此方法用来对接收到的完整报文解包
	 * 
	 * @param buffer
	 *            需解包字符串
	 * @return 0:正确的应答 1:失败 2:数据不完整
	 */
	public int unpackProtocol(byte[] buffer) {
		int i;
		byte checkSum = 0; // 计算校验和
		int dLen = 0;
		int pos = 0;// 起始符的位置
		boolean posBol = true;// 起始符的位置标志
		hBuffer = null;

		String dmsg = CorresponseUtil.bcdBytes2Str(buffer);
		log.print("handleProtocol", "解析报文:" + dmsg);
		// Scans for the first 0x55 0xaa pair; if none starts before the last byte, the frame is
		// rejected with 1.
		for (i = 0; i < buffer.length; i++) {
			if ((buffer.length - 2 <  i)&&posBol) {// 数据不正确 不包含起始符
				return 1;
			}
			if ((0x55 == buffer[i]) && (0xaa == (buffer[i + 1] & 0xff))) {

				if (i + 5 >= buffer.length) {
					return 1;
				}

				posBol = false;
				// dLen is rebuilt from the high byte at i+5 and the low byte at i+4; the whole
				// frame is dLen + 9 bytes.
				dLen = (buffer[i + 5] << 8) & 0xff00;

				dLen = dLen | (buffer[i + 4] & 0xff);
				log.print("handleProtocol", "报文长度" + dLen);

				// A frame reaching past offset 400 is rejected. Example: a start at 0 with dLen 4
				// needs 13 bytes, so a 10-byte buffer returns 2 unless its last bytes match the
				// end marker.
				if (i + dLen + 9 > 400) {
					return 1;
				}
				// 总长度大于报文长度的时候,
				if (i + dLen + 9 > buffer.length) {
					if (0xcc != buffer[buffer.length - 2] && 0x33 != buffer[buffer.length - 1]) {
						return 2;// 数据不正确 包含起始符，
					}
					return 1;
				}
				pos = i;
				break;

			}
		}
		log.print("handleprotocol", "起始符的位置" + pos + "," + dLen + "包长度" + buffer.length);
		if (true == posBol) {
			return 1;
		}

		// The header bytes are XORed here, and the body is folded in later for the 0x41 branch.
		checkSum = buffer[pos + 2];
		checkSum ^= buffer[pos + 3];
		checkSum ^= buffer[pos + 4];
		checkSum ^= buffer[pos + 5];
		checkSum ^= buffer[pos + 6];
		log.print("handleprotocol",buffer[pos+2]+","+buffer[pos+3]+","+buffer[pos+4]+","+buffer[pos+5]+","+buffer[pos+6]);
		if (0x41 == buffer[pos + 2]) {// 正常应答
			log.print("handleprotocol","包类型ox41");
			// For a 0x41 frame the end marker sits at pos+dLen+7 and pos+dLen+8; with pos 0 and
			// dLen 4 these are 11 and 12.
			if ((0xcc != (buffer[pos + 10 + dLen - 3] & 0xff))||(0x33 != buffer[pos + 10 + dLen - 2])) {
				
				log.print("handleprotocol",(buffer[pos + 10 + dLen - 3]&0xff)+","+(pos+10+dLen-3)+"终止符不对" + (pos+10 + dLen - 2)+","+buffer[pos + 10 + dLen - 2]);
				return 1;
			}
			if (dLen > 1) {// 有应答参数
				log.print("handleprotocol", "有应答参数");
				// hBuffer receives the body without the command byte; with dLen 1 there is no
				// body, so it stays null and the frame can still return 0.
				hBuffer = new byte[dLen - 1];
				for (i = 0; i < dLen - 1; i++) {
					hBuffer[i] = buffer[pos + 7 + i];
					checkSum ^= buffer[pos + 7 + i];
				}
			}

			// A checksum mismatch clears hBuffer and falls through to the final return 1.
			if (checkSum != buffer[pos + 7 + dLen - 1]) {
				log.print("handleprotocol", checkSum + "校验和不对" + buffer[pos + 7 + dLen - 1]);
				hBuffer = null;
			} else {
				log.print("handleprotocol", "正确应答");
				return 0;
			}
		} else if (0x45 == buffer[pos + 2]) {
			log.print("handleprotocol","包类型0x45");
			if (pos + 11 > buffer.length) {
				log.print("handleprotocol","终止符不对");
				return 1;
			}
			if (0xcc != (buffer[pos +9] & 0xff) || 0x33 != buffer[pos + 10]) {
				log.print("handleprotocol","终止符不对");
				return 1;
			}

			if ((byte) (buffer[pos + 7] ^ checkSum) != buffer[pos + 8]) {
				log.print("handleprotocol","校验码不对");
				hBuffer = null;
			} else {
				byte[] errorMsg=new byte[2];
				errorMsg[0]= buffer[pos + 6];
				errorMsg[1]=buffer[pos+7];
				hBuffer = errorMsg;
				log.print("handleprotocol","错误应答");
			}
		}
		return 1;
	}

	/**
	 * 解析请求报文
	 * @param buffer
	 *            需解析的报文
	 * @return 0:正确的请求 1:失败 2:数据不完整
	 */
	public int unpackageRequest(byte[] buffer, byte cmd, byte packageNum) {
		hBuffer = null;
		String dmsg = CorresponseUtil.bcdBytes2Str(buffer);
		log.print("handleProtocol", "解析请求报文:" + dmsg);
		int i;
		byte checkSum = 0;
		int dLen = 0;
		int pos = 0;
		boolean posBol = true;
		for (i = 0; i < buffer.length; i++) {
			if ((buffer.length - 2 < i)&&posBol) {
				return 1;
			}
			if ((0x55 == buffer[i]) && (0xaa == (buffer[i + 1] & 0xff))) {
				if (i + 5 >= buffer.length) {
					return 1;
				}

				posBol = false;
				dLen = (buffer[i + 5] << 8) & 0xff00;
				dLen = dLen | (buffer[i + 4] & 0xff);
				if (i + dLen + 9 > 400) {
					return 1;
				}
				// 总长度大于报文长度的时候,
				if (i + dLen + 9 > buffer.length) {
					if (0xcc != buffer[buffer.length - 2] && 0x33 != buffer[buffer.length - 1]) {
						return 2;
					}
					return 1;
				}
				pos = i;
				break;
			}

		}

		if (posBol) {
			return 1;
		}

		// The checks run in order of type, sequence, then command, and the first failure stores a
		// two-byte code in hBuffer.
		if (0x51 != buffer[pos + 2]) {// 包类型错误
			hBuffer = new byte[]{0x00, (byte)0x01};
			log.print("handleprotocol", "包类型不正确");
			return 1;
		} else if ((buffer[pos + 3] & 0xff) < (packageNum & 0xff)) {// 包序号
			hBuffer = new byte[]{0x00, (byte)0x03};
			log.print("handleprotocol", "包序号重复");
			return 1;
		} else if (cmd != buffer[pos + 6]) {

			hBuffer = new byte[]{0x00, (byte)0x04};
			log.print("handleprotocol", "指令不可识别");
			return 1;
		} else {
			checkSum = buffer[pos + 2];
			checkSum ^= buffer[pos + 3];
			checkSum ^= buffer[pos + 4];
			checkSum ^= buffer[pos + 5];
			checkSum ^= buffer[pos + 6];

			if (0xcc == (buffer[pos + 7 + dLen] & 0xff)
					&& 0x33 == buffer[pos + 8 + dLen]) {

				for (i = 0; i < dLen - 1; i++) { 
					checkSum ^= buffer[pos + 7 + i];
				}

				if (checkSum != buffer[pos + 7 + dLen - 1]) {
					log.print("handleprotocol", (checkSum & 0xff) + "," + dLen + "校验和不对说明数据有错" + (buffer[pos + 7 + dLen - 1] & 0xff));
					hBuffer = new byte[]{0x00, (byte)0x02};
					return 1;
				} else {
					if (dLen > 1) {
						// On success hBuffer holds the command followed by dLen bytes from pos+7,
						// which are the body and then the checksum byte; with dLen 3 it is 4
						// bytes. When dLen is 1 or less, hBuffer stays null.
						hBuffer = new byte[dLen + 1];
						hBuffer[0] = cmd;
						for (i = 0; i < dLen; i++) {
							hBuffer[i + 1] = buffer[i + pos + 7];
						}
					}
					return 0;
				}
			} else {
				log.print("handleprotocol", "终止符不正确");
				return 1;
			}
		}
	}

	/**
	 * 组包
	 * 
	 * @param packageNum
	 *            包序
	 * @param cmd
	 *            指令集
	 * @param flag
	 *            包类型
	 * @param flag1
	 *            异常应答时的状态
	 * @param body
	 *            数据
	 */
	public byte[] packResponse(byte packageNum,byte cmd,byte flag,byte flag1,byte[] body) {

		byte[] c =null;
		hBuffer = null;

		// A 0x45 response is always 11 bytes with length 2 and flag1 at index 7; body is ignored.
		if (0x45 == flag) {
			c = new byte[11];
			// 包数据长度
			c[4] = 0x02;
			c[5] = 0x00;
			c[c.length - 4]=flag1;
		} else {
			int bodyLen = 0;
			if (null != body && body.length > 0)
				bodyLen = body.length;

			c = new byte[10 + bodyLen];
			if(body != null)
			System.arraycopy(body, 0, c, 7, bodyLen);
			// 包数据长度
			c[4] = (byte) (((bodyLen + 1) & 0xff));
			c[5] = (byte) (((bodyLen + 1) >> 8) & 0xff);
		}
		// 起始符0x55 0xaa
		c[0] = (byte) 0x55;
		c[1] = (byte) 0xaa;
		// 包类型0x41 正常应答 0x45 异常应答
		c[2] = flag;
		// 包的序号
		c[3] = packageNum;

		// 指令集32
		c[6] = cmd;
		// 校验和

		c[c.length - 3] = 0;
		// XORs indices 2 through length-4 into the checksum slot, matching what the unpack methods
		// verify.
		for (int i = 2; i < c.length - 3; i++) {
			c[c.length - 3] ^= c[i];
		}
		// 结束符
		c[c.length - 2] = (byte) 0xcc;
		c[c.length - 1] = 0x33;
		return c;
	}

	/**
	 * 获取解包后的数据
	 */
	public byte[] getBuffer() {
		// Returns null after most failures and after any pack call, so read it right after the
		// unpack call it belongs to.
		return hBuffer;
	}

}
