/*
 * Parses a screen-recording file on a worker thread and hands decoded frames to another thread
 * through kinescopeFrames. run first reads the 52-byte header and then the chain of index records
 * that map frame numbers to file offsets. It then rewinds and reads the file in 2048-byte chunks,
 * which divStream scans for packets framed by the bytes 0xFE 0xF6 and a 4-byte length; each
 * completed packet whose first byte is 3 becomes a KinescopeFrame. Parsing only advances while the
 * frame list is empty, so the consumer must remove each frame before the next one is added. Seeks
 * are requested through setSkipFramePos and the skip flag, and destoryThread stops the loop and
 * closes the file.
 */
package com.huawei.kinescope.local;

import com.huawei.kinescope.bean.KinescopeFrame;
import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.util.Base;
import com.huawei.kinescope.util.KinescopeUtil;
import com.library.LoggerUtil;
import com.library.decoder.JPEGData;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * 录屏本地文件解析类
 */
public class RandomAccessFileDataParse implements Runnable {
	/**
	 * 线程
	 */
	private Thread thread = null;
	/**
	 * 解析后的帧数据
	 */
	private List<KinescopeFrame> kinescopeFrames = null;

	/**
	 * Shared hand-off list: run adds a frame only once the list is empty, so a reader must take
	 * frames out of it for parsing to continue.
	 */
	public List<KinescopeFrame> getKinescopeFrames() {
		return kinescopeFrames;
	}

	/**
	 * 索引数据
	 */
	private Map<Integer, Long> indexData = null;

	/**
	 * Frame number to file offset of that frame's packet, filled by readIndexData and read by
	 * findIFrame and run for seeks; it is cleared and refilled when playback switches to a next
	 * file.
	 */
	public Map<Integer, Long> getIndexData() {
		return indexData;
	}

	/**
	 * 每组索引内数量
	 */
	private static int indexCount = 20;
	/**
	 * 线程是否关闭
	 */
	private boolean isClose = false;
	/**
	 * 录屏文件
	 */
	private RandomAccessFile kinescopeFile = null;
	/**
	 * 文件每次读取的长度
	 */
	private static int READ_SIZE = 0x800;
	/**
	 * 文件读取的字节数组
	 */
	private byte[] bytes = new byte[READ_SIZE];
	/**
	 * 是否是远程录制
	 */
	private boolean isRemote = false;

	/**
	 * 文件头内容帧总数
	 */
	private int frameTotle = 0;

	/**
	 * isSkipFrame用于标识是否跳转到指定帧
	 */
	private boolean isSkipFrame = false;

	/**
	 * Together with setSkipFramePos this requests a seek that run serves on its next loop pass,
	 * after which run resets both the flag and the position.
	 */
	public void setSkipFrame(boolean isSkipFrame) {
		this.isSkipFrame = isSkipFrame;
	}

	/**
	 * 要跳转到的帧号
	 */
	private int skipFramePos = 0;

	public void setSkipFramePos(int skipFramePos) {
		this.skipFramePos = skipFramePos;
	}

	/**
	 * now play framNumeber at now
	 */
	private int nowFrame = 0;

	/**
	 * set nowFrame
	 * 
	 * @param nowFrame
	 */
	public void setNowFrame(int nowFrame) {
		// Current playback frame, compared in run with the seek target to decide whether a seek
		// moves the file pointer or reading simply continues forward.
		this.nowFrame = nowFrame;
	}

	/**
	 * skipFramePos转成skipFrame记录在这个变量当中,一个整形帧号
	 */
	private int skipFrame = 0;

	/**
	 * Indexed frame chosen by findIFrame for the last served seek, which can be lower than the
	 * requested position.
	 */
	public int getSkipFrame() {
		return skipFrame;
	}

	public void setSkipFrame(int skipFrame) {
		this.skipFrame = skipFrame;
	}

	/**
	 * 新旧类型
	 */
	private int zipNewOldType = 0;
	/**
	 * 量化表/正交编码类型
	 */
	private int dqtzType = 0;
	
	/**
	 * Shared playback state: receives the header's frame total and supplies the next file name
	 * used when the current file ends.
	 */
	private KinescopeState kinescopeState;

	/**
	 * 构造函数
	 */
	public RandomAccessFileDataParse(String filePath, KinescopeState kinescopeState) {
		kinescopeFrames = new ArrayList<KinescopeFrame>(10);
		indexData = new HashMap<Integer, Long>(10);
		this.kinescopeState = kinescopeState;
		// On open failure the error is only logged and kinescopeFile stays null, which run reports
		// with a dialog before returning.
		try {
			kinescopeFile = new RandomAccessFile(filePath, "r");
		} catch (FileNotFoundException e) {
			LoggerUtil.error(e.getClass().getName());
		}
	}

	/**
	 * 文件记录类型为1 表示文件头数据
	 */
	private static final byte FILETOP = 1;
	/**
	 * 文件记录类型为2 表示顺序索引数据
	 */
	private static final byte SEQINDEX = 2;
	/**
	 * 文件记录类型为3 表示图片数据
	 */
	private static final byte IMAGEDATA = 3;

	@Override
	public void run() {
		// A file that could not be opened is told as a header that cannot be read.
		if (null == kinescopeFile) {
			JOptionPane.showMessageDialog(null, RepResource.ERROR_MESSAGE1);
			return;
		}
		try {
			readFileTopData();
			// readFileTopData leaves the pointer just past the header, so the index chain is read
			// from there; the seek back to 0 means divStream also meets the header and index
			// packets, which the type switch below ignores.
			readIndexData(kinescopeFile.getFilePointer());
			kinescopeFile.seek(0);
			// A missing index only disables indexed seeking; playback still proceeds.
			if (null == indexData || indexData.size() == 0) {
				LoggerUtil.error("index data is error, not goto!");
			}
		} catch (IOException e1) {
			LoggerUtil.error(e1.getClass().getName());
		}
		boolean flag = false;
		try {

			int readLength = 0;
			while (!isClose) {
				if (Thread.interrupted()) {
					break;
				}
				if (isSkipFrame) {
					if (null != indexData && indexData.size() != 0) {
						skipFrame = findIFrame(skipFramePos);
						// Seeks only when the target is behind the current frame or the indexed
						// frame lies ahead of it; otherwise reading on reaches the target. With
						// keys 21 and 41 and nowFrame 30, target 35 gives skipFrame 21 and no
						// seek, while target 50 gives 41 and a seek to its offset.
						if (skipFramePos < nowFrame || nowFrame < skipFrame) {
							// Drops any half-parsed packet so divStream looks for a fresh marker
							// at the new position.
							initDivStream();
							long indexSkipFrame = indexData.get(skipFrame);
							kinescopeFile.seek(indexSkipFrame);
						}
					} else {
						LoggerUtil.error("index is error");

						// Without an index the only seek possible is a rewind, used for frame 1 or
						// a backward target.
						if (skipFramePos == 1 || skipFramePos < nowFrame) {
							initDivStream();
							kinescopeFile.seek(0);
						}
					}
					isSkipFrame = false;
					skipFramePos = 0;
				}
				readLength = kinescopeFile.read(bytes);
				// On a short read the buffer is replaced by one of exactly readLength bytes, so
				// divStream never parses stale bytes from the previous chunk; later reads then use
				// this shorter buffer.
				if (readLength < READ_SIZE) {
					if (readLength < 0) {
						// At end of file this polls every 20 ms, and when menu playback has queued
						// a next file name, switches to that file by reloading header and index,
						// then clears the name so it is opened only once.
						Thread.sleep(20);
						if (kinescopeState.isMenuPlay() && !(kinescopeState.getNextPlayStr() == null) && !"".equals(kinescopeState.getNextPlayStr())) {
							kinescopeFile.close();
							kinescopeFile = new RandomAccessFile(kinescopeState.getNextPlayStr(), "r");
							if (null != indexData && indexData.size() != 0) {
								indexData.clear();
							}
							readFileTopData();
							readIndexData(kinescopeFile.getFilePointer());
							kinescopeFile.seek(0);
							kinescopeState.setNextPlayStr(null);
						}
						continue;
					}
					byte[] datas = new byte[readLength];
					System.arraycopy(bytes, 0, datas, 0, readLength);
					bytes = new byte[datas.length];
					System.arraycopy(datas, 0, bytes, 0, datas.length);
				}
				// divStream keeps its position and partial packet between calls, so a packet split
				// across chunks is completed by the next read; each true return leaves one whole
				// packet in result.
				flag = divStream(bytes);
				while (true) {
					if (!flag) {
						break;
					}
					// Waits until the consumer has emptied kinescopeFrames; an interrupt ends the
					// wait early.
					while (kinescopeFrames.size() > 0) {
						try {

							Thread.sleep(15);
						} catch (InterruptedException e) {
							break;
						}
					}
					// result[0] is the record type; header (1) and index (2) records met during
					// playback fall through.
					switch (result[0]) {
					case IMAGEDATA:
						getKinescopeFrame(result);
						break;
					}
					flag = divStream(bytes);
				}
			}
		} catch (IOException | InterruptedException | NumberFormatException e) {
			LoggerUtil.error(e.getClass().getName());
		}
	}

	/**
	 * 线程启动方法 public void startThread()
	 * 
	 */
	public void startThread() {
		thread = new Thread(this);
		thread.setName("RandomAccessFileDataParse");
		thread.start();
	}

	/**
	 * 线程销毁方法 public void destoryThread()
	 * 
	 */
	public void destoryThread() {
		// The flag stops run at its next loop check, and interrupting every 10 ms until the thread
		// ends also breaks its sleeps; thread is dereferenced here, so this must follow
		// startThread.
		isClose = true;
		if (null != kinescopeFile) {
			try {
				kinescopeFile.close();
			} catch (IOException e1) {
				LoggerUtil.error(e1.getClass().getName());
			}
		}
		kinescopeFile = null;
		try {
			while (thread.isAlive()) {
				thread.interrupt();
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			LoggerUtil.error(e.getClass().getName());
		}
	}

	/**
	 * 读取文件头数据
	 * 
	 * @throws IOException
	 */
	public void readFileTopData() throws IOException {
		// The first 6 of the 52 bytes are skipped, matching the 6 framing bytes divStream drops
		// from each packet, so the 46 passed on begin with the record type.
		kinescopeFile.seek(0);
		byte[] fileTopData = new byte[52];
		int readLength = kinescopeFile.read(fileTopData);
		if (readLength <= 0) {
			JOptionPane.showMessageDialog(null, RepResource.ERROR_MESSAGE1);
			return;
		}
		byte[] fileTopSubData = new byte[46];
		System.arraycopy(fileTopData, 6, fileTopSubData, 0, fileTopSubData.length);
		getFileTopData(fileTopSubData);
	}

	/**
	 * 分解文件头数据
	 * 
	 * @param bytes
	 */
	public void getFileTopData(byte[] bytes) {
		// 把第一个字节认定为type;如果不是文件头类型，直接返回.目前文件头类型标识为1.
		if (bytes[0] != FILETOP) {
			return;
		}
		// Record offsets: 1 remote flag, 2 to 5 frame total, 22 compression type (0 selects the
		// new algorithm in Base), 23 quantisation table type passed to JPEGData.
		isRemote = (bytes[1] == 1);
		byte[] totFrameData = new byte[4];
		System.arraycopy(bytes, 2, totFrameData, 0, 4);
		setFrameTotle(KinescopeUtil.lowBytesToInt(totFrameData));
		byte[] tempOldNewType = new byte[1];
		System.arraycopy(bytes, 22, tempOldNewType, 0, 1);
		this.setZipNewOldType(KinescopeUtil.lowBytesToInt(tempOldNewType));
		Base.setNewCompAlgorithm(tempOldNewType[0] == 0);
		byte[] tempDqtzType = new byte[1];
		System.arraycopy(bytes, 23, tempDqtzType, 0, 1);
		this.setDqtzType(KinescopeUtil.lowBytesToInt(tempDqtzType));
		JPEGData.setDqttags(KinescopeUtil.lowBytesToInt(tempDqtzType));
	}

	/**
	 * 读取索引数据
	 * 
	 * @throws IOException
	 */
	public void readIndexData(long seekPos) throws IOException {
		int readLength = 0;
		// Each index record is 6 framing bytes, a type byte, 20 entries of 12 bytes and an 8-byte
		// next-record offset: 6+1+240+8 = 255. This local array shadows the indexData map field.
		byte[] indexData = new byte[(12 * indexCount + 7) + 8];
		byte[] indexSubData = new byte[indexData.length - 6];
		// Follows next-record offsets until a record yields 0 or less, a read hits end of file, or
		// a record has the wrong type.
		while (seekPos > 0) {
			Arrays.fill(indexData, (byte) 0);
			Arrays.fill(indexSubData, (byte) 0);
			kinescopeFile.seek(seekPos);
			readLength = kinescopeFile.read(indexData);
			if (readLength <= 0) {
				JOptionPane.showMessageDialog(null, RepResource.ERROR_MESSAGE2);
				return;
			}
			System.arraycopy(indexData, 6, indexSubData, 0, indexSubData.length);
			seekPos = getIndexData(indexSubData);
			if (seekPos <= 0) {
				break;
			}
		}
	}

	/**
	 * 将索引数据存放在indexData的map中
	 * 
	 * @param bytes
	 * @return 下一条索引的位置, 没有时返回-1
	 */
	public long getIndexData(byte[] bytes) {
		long nextIndexPos = 0l;
		byte[] framePos = new byte[4];
		byte[] indexPos = new byte[8];
		byte[] nextIndexData = new byte[8];
		/*
		 * 把第一个字节认定为type;如果不是顺序索引类型，直接返回.顺序索引类型为2!
		 */
		if (bytes[0] != SEQINDEX) {
			return -1;
		}
		int fPos = 0;
		long iPos = 0;
		try {
			for (int i = 0; i < indexCount; i++) {
				Arrays.fill(framePos, (byte) 0);
				Arrays.fill(indexPos, (byte) 0);
				Arrays.fill(nextIndexData, (byte) 0);
				// Entry i holds a 4-byte frame number at 1+12i and an 8-byte offset at 5+12i; for
				// i = 3 these are bytes 37 to 40 and 41 to 48.
				System.arraycopy(bytes, 1 + i * 12, framePos, 0, framePos.length);
				System.arraycopy(bytes, 1 + i * 12 + 4, indexPos, 0, indexPos.length);
				fPos = KinescopeUtil.lowBytesToInt(framePos);
				iPos = KinescopeUtil.lowBytesToLong(indexPos);
				// An all-zero entry ends the index, so the next-record offset is not read.
				if (fPos == 0 && iPos == 0) {
					return -1;
				}
				// The first offset stored for a frame number is kept and later duplicates are
				// ignored.
				if (null != indexData && null == indexData.get(fPos)) {
					indexData.put(fPos, iPos);
				}
			}
		} catch (StackOverflowError e) {
			LoggerUtil.error(e.getClass().getName());
		}
		// The next-record offset follows the 20 entries, at byte 241.
		System.arraycopy(bytes, 1 + indexCount * 12, nextIndexData, 0, nextIndexData.length);
		nextIndexPos = KinescopeUtil.lowBytesToLong(nextIndexData);
		return nextIndexPos;
	}

	/**
	 * 查找最近帧位置
	 * 
	 * @param framePos
	 * @return
	 * @throws NumberFormatException
	 */
	public int findIFrame(int framePos) throws NumberFormatException {
		// Returns the target itself if indexed, the lower key when the target lies between two
		// keys, or the largest key when it lies past the last; an empty index gives 0. With keys
		// 1, 21, 41: 30 gives 21, 50 gives 41.
		Object[] keyArray = indexData.keySet().toArray();
		Arrays.sort(keyArray);
		if (keyArray.length == 0) {
			return 0;
		}

		for (int i = 0; i < keyArray.length - 1; i++) {
			if (framePos == Integer.parseInt(keyArray[i].toString())) {
				return framePos;
			} else if (framePos > Integer.parseInt(keyArray[i].toString())
					&& framePos < Integer.parseInt(keyArray[i + 1].toString())) {
				return Integer.parseInt(keyArray[i].toString());
			}
		}

		return Integer.parseInt(keyArray[keyArray.length - 1].toString());
	}

	/**
	 * 将初始化分包数据全局变量
	 */
	public void initDivStream() {
		start = 0;
		state = 0;
		resultStart = 0;

		head = 0;
		dlen = 0;
		rdlen = 0;
		sublen = 0;
		result = null;
	}

	/**
	 * Parser state kept across divStream calls: start is the position in the current buffer, state
	 * the phase (0 marker, 1 length, 2 payload), head the marker shift register, dlen and sublen
	 * the length being built and its byte count, rdlen and resultStart the payload bytes copied.
	 */
	private int start = 0;
	private int state = 0;
	private int resultStart = 0;

	private int head = 0;
	private int dlen = 0;
	private int rdlen = 0;
	private int sublen = 0;
	private byte[] result = null;

	/**
	 * 拆分固定流数据
	 * 
	 * @param bytes
	 * @return boolean true.仍然有data. false.分析包体完成
	 */
	public boolean divStream(byte[] bytes) {
		while (start < bytes.length) {
			switch (state) {
			case 0:// 解head
				// Each byte is added to head, which is then shifted one byte left, so the low 16
				// bits hold the last two bytes: FE then F6 gives 0xFE00 + 0xF6 = 0xFEF6.
				head += bytes[start++] & 0xff;
				if ((head & 0xFFFF) == 0xFEF6) {
					state = 1;
				}
				head <<= 8;
				break;
			case 1:// 解length
				if (start < bytes.length) {
					// The length is built big-endian: the first byte is shifted 24 bits and the
					// fourth not at all, so bytes 00 00 00 20 give 32.
					dlen += (bytes[start++] & 0xff) << (3 - sublen) * 8;
					sublen++;
				}
				if (sublen > 3) {
					sublen = 0;
					resultStart = 0;
					// A bad length drops the packet and resumes scanning for a marker.
					if (!isValidPacketLength(dlen)) {
						LoggerUtil.error("packet length is error");
						dlen = 0;
						head = 0;
						state = 0;
						break;
					}
					// The length counts the 2 marker and 4 length bytes, so 32 yields a 26-byte
					// result.
					result = new byte[dlen - 6];//6个头数据不要
					dlen = 0;
					state = 2;
				}
				break;
			case 2:// 解data
				if (result == null) {
					break;
				}
				result[resultStart++] = bytes[start++];
				rdlen++;
				// A full packet returns at once with start left after it, so the caller handles
				// result before the next call continues in the same buffer.
				if (rdlen >= result.length) {
					state = 0;
					head = 0;
					rdlen = 0;
					return true;
				}
				break;
			default:
				state = 0;
				head = 0;
			}
		}
		// Buffer exhausted: start resets for the next chunk while the phase and partial result are
		// kept.
		start = 0;
		return false;
	}

	/**
	 * 校验包长度: 必须大于头长度且不超过文件长度
	 */
	private boolean isValidPacketLength(int length) {
		// A length of 6 or less leaves no record byte, and the upper bound keeps a corrupt length
		// from allocating more than the file holds; without an open file only the lower bound
		// applies.
		if (length <= 6) {
			return false;
		}
		if (null == kinescopeFile) {
			return true;
		}
		try {
			return length - 6 <= kinescopeFile.length();
		} catch (IOException e) {
			LoggerUtil.error(e.getClass().getName());
			return false;
		}
	}

	/**
	 * 解析录屏帧数据
	 * 
	 * @param bytes
	 * @return KinescopeFrame
	 */
	public KinescopeFrame getKinescopeFrame(byte[] bytes) {
	
		KinescopeFrame kinescopeFrame = new KinescopeFrame();
		byte[] iFrameData = new byte[1];
		System.arraycopy(bytes, 1, iFrameData, 0, 1);
		// Byte 1 holds two fields: a low nibble of 0 marks an I-frame and the high nibble is the
		// quantisation table, so 0x30 gives an I-frame with table 3.
		kinescopeFrame.setIFrame((iFrameData[0] & 0x0f) == 0);
		kinescopeFrame.setDqt(((iFrameData[0] & 0xf0) >> 4));
		
		byte[] zipType = new byte[1];
		System.arraycopy(bytes, 2, zipType, 0, 1);
		
		byte[] seqFrameData = new byte[4];
		System.arraycopy(bytes, 3, seqFrameData, 0, 4);
		// Frame number sits at bytes 3 to 6, width at 7 to 8, height at 9 to 10, timestamp at 11
		// to 18, and image data from 19 to the end.
		kinescopeFrame.setFrameNum(KinescopeUtil.lowBytesToInt(seqFrameData));

		byte[] widthData = new byte[2];
		System.arraycopy(bytes, 7, widthData, 0, 2);
		kinescopeFrame.setWidth(KinescopeUtil.lowBytesToInt(widthData));

		byte[] heigthData = new byte[2];
		System.arraycopy(bytes, 9, heigthData, 0, 2);
		kinescopeFrame.setHeight(KinescopeUtil.lowBytesToInt(heigthData));

		byte[] timeData = new byte[8];
		System.arraycopy(bytes, 11, timeData, 0, 8);
		// For remote recordings the timestamp bytes are ignored and -1 is set instead.
		if (isRemote) {
			kinescopeFrame.setDate(-1L);
		} else {
			kinescopeFrame.setDate(KinescopeUtil.lowBytesToLong(timeData));
		}

		byte[] sourceData = new byte[bytes.length - 19];
		System.arraycopy(bytes, 19, sourceData, 0, sourceData.length);
		kinescopeFrame.setSourceData(sourceData);
		// Appending hands the frame to the consumer; run adds nothing more until it is removed.
		kinescopeFrames.add(kinescopeFrame);
		return kinescopeFrame;
	}

	public int getZipNewOldType() {
		return zipNewOldType;
	}

	public void setZipNewOldType(int zipNewOldType) {
		this.zipNewOldType = zipNewOldType;
	}

	public int getDqtzType() {
		return dqtzType;
	}

	public void setDqtzType(int dqtzType) {
		this.dqtzType = dqtzType;
	}

	public int getFrameTotle() {
		return frameTotle;
	}

	public void setFrameTotle(int frameTotle) {
		this.frameTotle = frameTotle;
		// Also copied into the shared playback state so its users see the header's frame total.
		this.kinescopeState.setFrameTotle(frameTotle);
	}

}
