package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.pkt.FIFOBuffer;
import com.telvetor.vantage.comserver.sgmp.IdentifyInfo;
import com.telvetor.vantage.comserver.sgmp.SUT.SUTContainer;
import com.telvetor.vantage.comserver.sgmp.SUT.SUTRegManager;
import com.telvetor.vantage.comserver.sgmp.SgmpDeviceParam;
import com.telvetor.vantage.comserver.sgmp.SgmpHead;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.SgmpRegisterPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpUnidentifidPacket;
import com.telvetor.vantage.comserver.sgmp.encryption.ContentTranslater;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import org.apache.log4j.Logger;

/**
 * This is a Manager in SGMP protocol standard.
 */
public class SgmpProcessor
{
	private static final int MAX_BUF_SIZE = 65535;

	private long pollingInterval = 30000;

	private static final String FUNC_MAPPING_FILE = "function_mapping.xml";
	private static final String V2FUNC_MAPPING_FILE = "V2function_mapping.xml";
	private static final String TYPE_MAPPING_FILE = "type_mapping.xml"; //contains all types of device info data

	private FIFOBuffer dynaBuffer; //for upper layer data
	private Logger log = Logger.getLogger(SgmpProcessor.class);
	private MBeanServer server;

	private MappingConfig functionParser;
	private MappingConfig V2functionParser;
	private MappingConfig typeParser;

	private PooledExecutor threadPool;
	private DataProcessThread decodeThread;
	private SpecialTransactionParser specialParser;

	public static final int SGMP_MANAGER_PORT = 1864;
	public static final int MAX_SGMP_MSG_LEN = 1400;

	//UDP sockets related variables
	protected DatagramSocket _datagramSocket;

	// 80K, multiplied by the configured block number
	private int DATAGRAM_BUF_SIZE = 1024 * 80;

	private UdpServerThread _udpServerThread;
	private FIFOBuffer receivedUDPBuffer;

	private SUTContainer sutContainer;

	private int maxPollingNumber;

	private SgmpProcessor()
	{

	}

	public SUTContainer getSUT()
	{
		return sutContainer;
	}

	/**
	 * A single eager instance; start() must run before the socket, pool or container are usable.
	 */
	private static SgmpProcessor processor = new SgmpProcessor();

	public static SgmpProcessor getInstance()
	{
		return processor;
	}
	
	/**
	 * Init SGMP protocol processer.<br>
	 * Function mapping, UDP socket, and Buffer.
	 * @throws Exception
	 *
	 */
	private void init() throws Exception
	{
		// The upward and received queues both hold up to MAX_BUF_SIZE (65535) entries.
		dynaBuffer = new FIFOBuffer(MAX_BUF_SIZE, "DynaData buffer");

		decodeThread = new DataProcessThread(this);
		_udpServerThread = new UdpServerThread(this);

		sutContainer = new SUTContainer();

		specialParser = new SpecialTransactionParser();

		_datagramSocket = new DatagramSocket(SgmpProcessor.SGMP_MANAGER_PORT);
		receivedUDPBuffer = new FIFOBuffer(MAX_BUF_SIZE, "receive");

		if (!mappingConfig())
		{
			log.error("Error in reading the config xml, please check it and restart programme. ");
			this.stop();
			return;
		}

		// The first MBeanServer found in the JVM is used; none found leaves server null.
		List servers = MBeanServerFactory.findMBeanServer(null);
		server = servers.isEmpty() ? null : (MBeanServer) servers.get(0);

		if (server == null)
		{
			log.error("Error in finding the MBean container, programme will stop.");
			this.stop();
			return;
		}

		//thread pool init and other parameter init
		configComServer();
		_datagramSocket.setReceiveBufferSize(DATAGRAM_BUF_SIZE);
		_datagramSocket.setSendBufferSize(DATAGRAM_BUF_SIZE);

		log.info("Init ComServer successfully.");
	}


	/**
	 * The entry for downward SGMP packet sending
	 * @param data the data to be sent to the device
	 */
	public void EncodeSgmp(DynaData data)
	{
		if (data == null)
		{
			log.debug("DynaData is null");
			return;
		}

		log.debug("Enter EncodeSgmp, functionID: " + data.functionID
				+ " for device: " + data.sgid + " with sessionID: "
				+ data.sessionID);

		if (data.cipherElement == null)
		{
			log.error("Error: No cipher element of this device: " + data.sgid);
			return;
		}

		// The SGMP version is the low byte of the high 16 bits of sgType. For example, 0x00020005
		// gives 0x0002 and then 2, so it takes the V2 path. Any value above 1 switches to the V2
		// function mapping and fixes the cipher key first.
		byte sgmpType = IntNum.getLow_8(IntNum.getHigh_16(data.sgType));
		MappingConfig functionMapping = functionParser;

		if (sgmpType > 1)
		{
			data.cipherElement.FixKey();
			functionMapping = V2functionParser;
		}

		//1. 根據 function id 找到相對應的 SGMP 封包
		InfoItem infoObj = (InfoItem) functionMapping.getInfo(data.functionID);
		if (infoObj == null)
		{
			log.error("Error: Unknown command from vantage: " + data.functionID);
			return;
		}

		//2. instantiate the packet class
		SgmpPacketBase sgmpPkt = null;
		try
		{
			log.debug("Select the packet type. ");
			sgmpPkt = (SgmpPacketBase) infoObj.sgmpPacketClass.newInstance();
		}
		catch (Exception e)
		{
			log.error("Error: No such object initiate: " + e.toString());
			return;
		}

		log.debug("Class name is com.telvetor.vantage.comserver.sgmp."
				+ infoObj.packetName + " for session: " + data.sessionID);

		//3. set the encryption mode
		sgmpPkt.setEncryMode((byte) data.cipherElement.crypto_mode);

		//4. bean to buffer
		TransferData transferData = sgmpPkt.create(infoObj, data);
		if (transferData == null)
		{
			return;
		}

		//5. send the buffer to the device
		if (transferData.direction == TransferData.TO_AGENT)
		{
			// V2 parts sent in clear (crypto_mode 0) get a checksum stamped into each ComData
			// before sending. Encrypted parts skip this step.
			if (sgmpType > 1) //for V2
			{
				if (data.cipherElement.crypto_mode == 0)
				{					
					for (int i = 0; i < transferData.obj.length; i++)// for no encrpt
					{
						new IdentifyInfo().setCheckSum(
								(ComData) transferData.obj[i]);
					}
				}
			}

			// Encryption runs only when the packet carries a nonzero sgid and the device has a
			// nonzero crypto mode. If any part fails to encrypt, the whole send is abandoned
			// before anything goes out.
			if ((sgmpPkt.getSgid() != 0L)&&(data.cipherElement.crypto_mode != 0))
			{
				for (int i = 0; i < transferData.obj.length; i++)
				{
					ComData comEle = ((ComData) transferData.obj[i]);
					comEle.data = ContentTranslater.encrypt(data.cipherElement,
							((ComData) transferData.obj[i]).data);
					
					if (comEle.data == null)
					{
						log.error("Error in encryption " + sgmpPkt.getSgid());
						return;
					}

					// The ciphertext length can differ from the plain length. The DatagramPacket
					// below uses len, so len must be refreshed here.
					comEle.len = comEle.data.length; //length changes here
				}
			}	

			for (int i = 0; i < transferData.obj.length; i++)
			{
				try
				{
					DatagramPacket packet = new DatagramPacket(
							((ComData) transferData.obj[i]).data,
							((ComData) transferData.obj[i]).len,
							((ComData) transferData.obj[i]).IP, data.port);

					log.debug("[[Sending to " + data.agentIP.toString() + ":"
							+ data.port + ":" + i);

					this._datagramSocket.send(packet);

					log.debug("Sending to " + data.agentIP.toString() + ":"
							+ data.port + ":" + i + "]]");
					//for multiple part packet
					if (transferData.obj.length > 1 && i < transferData.obj.length - 1)
					{
						Thread.sleep(150);
					}
				}
				catch (Exception e)
				{
					// A failed part is logged and the loop goes on with the next part, so a
					// partial multi-part send is possible.
					log.error("Error in send to device thread when send UDP packet: ");
				}
			}
		}
		else
		{
			sendData(transferData);
		}
	}


	/**
	 * Decodes a received SGMP packet and dispatches it by the type of the packet.
	 * <br>
	 * This method will be invoked when there is a SGMP UDP packet received.
	 */
	private void DecodeSgmp(ComData comData)
	{
		SgmpUnidentifidPacket unidentifiedPacket = new SgmpUnidentifidPacket(comData);
		unidentifiedPacket.setSUT(sutContainer);
		//set the SUT

		boolean identify = unidentifiedPacket.identify();
		//identify the packet type

		//special process for invalid packet
		if (!identify)
		{
			//may be Ecryption issue or header issue or packet boundary mistaken issue
			log.error("An invalid SGMP packet form "
					+ comData.IP.toString() + ":" + comData.port);

			return;
		}

		SgmpPacketBase sgmpPacket = unidentifiedPacket.getPacket();
		if (sgmpPacket == null)
		{
			log.error("Unknown packet.");
			return;
		}

		//common param
		SgmpHead sgmpHead = unidentifiedPacket.getHead();
		log.debug("The device " + sgmpHead.getSgid() + " needs " + sgmpPacket.getClass().getName());

		//entrance for packet parsing
		TransferData transd = sgmpPacket.parse(comData.IP, comData.port);

		//different process for different packet :)
		//classify and transfer to different direction, with different data type
		switch (sgmpPacket.flag)
		{

			case SgmpPacketBase.TIMESTAMP_INFO :

				// A trap asks the container for the pending request of this sgid. Nothing is sent
				// if the device has no registered record.
				DynaData dynaData = sutContainer.procTrap(sgmpHead.getSgid()); //for packet process

				if (dynaData == null) //for no device registerd record
				{
					return;
				}

				// The first reply to a device without a known address takes the sender's IP, port
				// and sgType from this packet. It uses crypto mode 0, so the reply goes out
				// unencrypted.
				if (dynaData.agentIP == null)
				{
					dynaData.agentIP = comData.IP;
					dynaData.port = comData.port;
					dynaData.sgType = sgmpHead.getSgType();
					dynaData.cipherElement = new CipherElement(0, null);
				}

				EncodeSgmp(dynaData);
				return;

			case SgmpPacketBase.INIT_INFO :
				if (transd != null)
				{
					SgmpRegisterPacket registerPkt = (SgmpRegisterPacket) sgmpPacket;

					// The registration result is encoded and sent straight to the device. It does
					// not fall through to the shared dispatch below.
					EncodeSgmp(new SUTRegManager().regManage(sutContainer, registerPkt, comData, (DynaData) transd.getSingleObj()));
				}
				return; //has sent to device directly

			case SgmpPacketBase.RESPONSE_INFO :

				//Encrypt the initRegResponse
				comData = ((ComData) transd.getSingleObj());
				// The init-register response is encrypted with the cipher found while identifying
				// the packet. It is then sent back to the sender through the shared UDP path
				// below.
				comData.data = ContentTranslater.encrypt(unidentifiedPacket.getCipher(), comData.data);
				comData.len = comData.data.length;

				transd.setObj(comData);

				log.debug("Register init response for " + sgmpHead.getSgid());
				break;

			case SgmpPacketBase.SPLIT_INFO :
				BufferElement bufferSplit = null;

				// fragParse returns null until every fragment of the message has arrived. Until
				// then transd keeps the parse result of this single fragment.
				bufferSplit = specialParser.fragParse(sgmpPacket, sgmpHead.getSgid());

				if (bufferSplit != null)
				{
					InfoItem infoItemF = getInfoItem(bufferSplit.getFirstUnitType(), bufferSplit.getFirstUnitItem());
					if (infoItemF == null)
					{
						log.error("no such infoitem found.");
						return;
					}

					bufferSplit.setInfo(infoItemF);

					transd = bufferSplit.getTransferData(); //assemble finished
				}
				break;

			case SgmpPacketBase.INQUIRE_INFO :
				//mapping to device config
				InfoItem infoItemG = getInfoItem(sgmpPacket.getFirstUnitType(), sgmpPacket.getFirstUnitItem());
				if (infoItemG == null)
				{
					log.debug("Wrong info item for " + sgmpHead.getSgid());
					return;
				}

				// A special multi-part result, if any, is forwarded upward first. A flag of -1
				// afterwards means nothing more is to be done for this packet.
				TransferData specialData = specialParser.specialFragParse(sgmpPacket, infoItemG, sgmpHead.getSgid());
				if (specialData != null)
				{
					sendData(specialData);
				}

				if (sgmpPacket.flag == SgmpPacketBase.IGNORE)
				{
					return;
				}

				//send DynaBean to DeviceMBean
				transd = sgmpPacket.sgmpToDynaBean(infoItemG);
				break;

			case SgmpPacketBase.FRAG_FOR_V2 :

				BufferElement bufferV2Frag = specialParser.fragParse(sgmpPacket, sgmpHead.getSgid());
				if (bufferV2Frag != null)
				{
					InfoItem infoItemT = getInfoItem(bufferV2Frag.getFirstUnitType(),	bufferV2Frag.getFirstUnitItem());

					if (infoItemT == null)
					{
						log.error("no such infoitem found.");
						return;
					}

					bufferV2Frag.setInfo(infoItemT);

					transd = bufferV2Frag.getTransferData(); //assemble finished
				}
				break;

			case SgmpPacketBase.POLLING :

				DynaData data = sutContainer.procPolling(sgmpHead.getSgid(), unidentifiedPacket.getExHead().getSessionID());
				if (data == null)
				{
					return;
				}
				// A polling reply is wrapped as direction 1, so it goes up to the server instead
				// of back to the device.
				transd = new TransferData(TransferData.TO_GOALIE, data);

				break;
		}

		if (transd == null)
		{
			return;
		}

		//varify and transfer the DynaData
		if (transd.direction == TransferData.TO_GOALIE)
		{
			DynaData forVantageDyna = (DynaData) transd.getSingleObj();
			forVantageDyna.sgType = sgmpHead.getSgType();
			forVantageDyna.port = comData.port;
			sendData(transd);
		}
		else
		{
			for (int i = 0; i < transd.obj.length; i++)
			{
				try
				{
					DatagramPacket packet = new DatagramPacket(
							((ComData) transd.obj[i]).data,
							((ComData) transd.obj[i]).len,
							comData.IP, comData.port);
					_datagramSocket.send(packet);
				}
				catch (Exception e)
				{
					log.error("Error in sending UDP packet: ", e);
				}
			}
		}
	}

	//to pass Agent DynaData
	private void sendData(TransferData transferData)
	{	
		log.debug("Begin sending to "+ transferData.direction);

		if (transferData == null)
		{
			return;
		}

		try
		{
			new ComAdapter().sendDataToGoalie((DynaData) transferData.getSingleObj());
		}
		catch (Exception e)
		{
			log.error("Error when invoke next MBean: "
					+ ((DynaData) transferData.getSingleObj()).agentIP, e);

			return;
		}
		
		log.debug("Send to "+ transferData.direction);
	}

	/**
	 * @param dd
	 * This method is for VantageServer use.
	 * <br>Add the DynaData to be sent to upper device
	 * <br> same with EncodeSgmp()
	 */
	public void addDataToConvertToSGMP(DynaData dd) throws IOException
	{
		EncodeSgmp(dd);
	}

	/**
	 * Start Sgmpprocessor.<br>
	 * Other thread will be invoked immedietly.
	 * @throws Exception
	 */
	public void start() throws Exception
	{
		// init opens the socket and builds the pool before the decode thread starts. The UDP
		// listener is started separately through startUdpServerThread.
		init();

		decodeThread.start();
		
		log.info("SgmpProcessor started successfully.");
	}

	/**
	 * Start UDP server thread.<br>
	 * Its only for the listener part. 
	 */
	public void startUdpServerThread()
	{
		_udpServerThread.start();
		log.debug("SGMP UDP server thread starts ...");
	}

	/**
	 * Stop UDP server thread, data processing thread and UDP socket 
	 *
	 */
	public void stop()
	{
		// The decode thread is woken, so it leaves its wait and ends.
		synchronized (decodeThread)
		{
			decodeThread._isRunning = false;
			decodeThread.notify();
		}

		if (_udpServerThread != null)
		{
			_udpServerThread._isRunning = false;
			_udpServerThread = null;
		}
		if (threadPool != null)
			threadPool.shutdownNow();
		_datagramSocket.close();
		log.debug("SgmpUdpListener stopped.");
	}

	/**
	 * Function name mapping to SGMP packet class file<br>
	 * Invoked by init()
	 *
	 */
	private boolean mappingConfig()
	{
		ConfigComServer configComServer = new ConfigComServer();

		functionParser = configComServer.XMLMappingConfig(FUNC_MAPPING_FILE);
		if (functionParser == null)
		{
			log.error("Error in reading " + FUNC_MAPPING_FILE);
			return false;
		}

		V2functionParser = configComServer.XMLMappingConfig(V2FUNC_MAPPING_FILE);
		if (V2functionParser == null)
		{
			log.error("Error in reading " + V2FUNC_MAPPING_FILE);
			return false;
		}

		functionParser.initMapping();
		V2functionParser.initMapping();

		typeParser = configComServer.XMLMappingConfig(TYPE_MAPPING_FILE);

		if (typeParser == null)
		{
			log.debug("Error in reading " + TYPE_MAPPING_FILE);
			return false;
		}
		typeParser.initMapping();

		SgmpDeviceParam.addInfoItem(typeParser.hash);

		log.debug("Function to SGMP type and SGMP type to function "
				+ "mapping list init sucessfully.");

		return true;
	}

	private InfoItem getInfoItem(short unitType, short itemType)
	{
		log.debug("Unit is " + unitType + " and item is " + itemType);

		InfoItem infoItem = (InfoItem) typeParser.getInfo(unitType);

		// HAS_SUB marks a unit whose info items are looked up per item
		if (infoItem == null || infoItem.getFlag() != InfoItem.HAS_SUB)
		{
			return infoItem;
		}

		return infoItem.getInfoItem(itemType);
	}

	/**
	 *  Thread pool size and time out config scenario
	 * 	socket receive buffer size config scenario
	 */
	private void configComServer()
	{
		ConfigComServer configComServer = new ConfigComServer();

		if (!configComServer.ReadConfig())
		{
			log.debug("Reading config file fails, default values will be used.");
		}

		log.debug("Thread pool buffer size is "
				+ configComServer.getPoolBufferSize()
				+ " and max thread number is " + configComServer.getPoolSize());

		// The pool queue length and the core and maximum thread counts come from the config file,
		// or from defaults when reading it fails. The minimum number of threads is created up
		// front.
		threadPool = new PooledExecutor(new BoundedBuffer(configComServer.getPoolBufferSize()), configComServer.getPoolSize());
		threadPool.setMaximumPoolSize(configComServer.getPoolSize());

		log.debug("Mini thread number is " + configComServer.getMiniPoolSize());
		threadPool.setMinimumPoolSize(configComServer.getMiniPoolSize());
		threadPool.createThreads(configComServer.getMiniPoolSize());

		log.debug("Pool keep alive time is "
				+ configComServer.getPoolKeepAlive());
		threadPool.setKeepAliveTime(configComServer.getPoolKeepAlive());

		// When the pool's bounded queue is full, the oldest queued decode task is dropped so the
		// new one can be accepted. Under overload, old packets are lost rather than blocking the
		// drain loop.
		threadPool.discardOldestWhenBlocked();

		log.debug("Split element time out is "
				+ configComServer.getBufferTimeOut());
		specialParser.setTimeoutValue(configComServer.getBufferTimeOut());

		//Polling
		log.debug("Check time is " + configComServer.getCheckTime());
		pollingInterval = configComServer.getCheckTime();

		log.debug("Polling time out is " + configComServer.getReportTime());
		sutContainer.setPollingTimeoutValue(configComServer.getReportTime());

		log.debug("Keep alive time out is "	+ configComServer.getKeepAlive());
		sutContainer.setTimeoutValue(configComServer.getKeepAlive());

		// socket buffer size config scenario
		DATAGRAM_BUF_SIZE = 1024 * 80 * configComServer.getBlockNumber();
		log.debug("Socket buffer size is " + DATAGRAM_BUF_SIZE);

		maxPollingNumber = configComServer.getMaxPollingNumber();
		log.debug("Max polling number is " + maxPollingNumber);
	}

	private void receivePacket() throws IOException
	{
		// Each receive gets a fresh array. DatagramPacket.getData() returns this same array, and
		// ComData keeps it while the packet waits in the queue, so reusing one array would
		// overwrite queued packets.
		DatagramPacket packet = new DatagramPacket(new byte[MAX_SGMP_MSG_LEN], MAX_SGMP_MSG_LEN);
		//MAX_SGMP_MSG_LEN = 1400 = 0x578

		_datagramSocket.receive(packet);

		// The length fits in a short because a receive never exceeds MAX_SGMP_MSG_LEN (1400).
		// Longer datagrams are truncated to 1400 bytes.
		ComData receivedPkg = new ComData(packet.getData(), (short) packet.getLength(), packet.getAddress(), packet.getPort());

		// Both producers (this method and addComData) and the consumer in DataProcessThread lock
		// receivedUDPBuffer, so adds and drains never interleave.
		synchronized (receivedUDPBuffer)
		{
			receivedUDPBuffer.addData(receivedPkg);
		}

		//notify decode immediately, so that other data processing can continuous
		synchronized (decodeThread)
		{
			decodeThread.notify();
		}
	}

	/**
	 * Add data received outside UDP port to buffer, so they can be decoded and processed. 
	 * @param comElement
	 */
	public void addComData(ComData comElement)
	{
		/* Begin to receive new sgmp data from other modules */
		synchronized (receivedUDPBuffer)
		{
			receivedUDPBuffer.addData(comElement);
		}

		synchronized (decodeThread)
		{
			decodeThread.notify();
		}
	}


	/**
	 * This thread will poll Q.BOX device
	 */
	private static class AutoPollingThread extends Thread
	{
		private int pollingNumber;
		protected boolean _isRunning;
		private final SgmpProcessor owner;

		private AutoPollingThread(SgmpProcessor owner)
		{
			this.owner = owner;
			this.pollingNumber = 0;
			this._isRunning = true;
		}

		public void run()
		{
			while (this._isRunning)
			{
				try
				{
					// An interrupted sleep is only logged. The round still runs at once
					// afterwards.
					Thread.sleep(owner.pollingInterval);
				}
				catch (InterruptedException ite)
				{
					owner.log.error("Error in AutoPoolingThread of SGMP " +
							"processor: " + ite.toString());
				}

				// The number of devices polled in one round follows the current pool load, capped
				// by maxPollingNumber. It is also clamped to the polling list length, so doPolling
				// is never called more times than there are devices.
				this.pollingNumber = ComServerLoad.getPollingNumber(owner.threadPool, owner.maxPollingNumber);
				if (pollingNumber > owner.sutContainer.getPollingListLen())
				{
					pollingNumber = owner.sutContainer.getPollingListLen();
				}

				owner.log.info("--the number of polling device is--: "+ pollingNumber);

				for (int i = 0; i < pollingNumber; i++)
				{
					DynaData dyna = owner.sutContainer.doPolling();
					
					if (dyna != null)
					{
						owner.EncodeSgmp(dyna);
					}
				}
			}
		}

	}


	/**
	 * This thread, get SGMP data from buffer and send
	 * to MultiDecodeThread till all data in buffer are processed.
	 *
	 */
	private static class DataProcessThread extends Thread
	{

		protected volatile boolean _isRunning;
		private final SgmpProcessor owner;

		private DataProcessThread(SgmpProcessor owner)
		{
			this.owner = owner;
			this._isRunning = true;
		}

		public void run()
		{
			while (this._isRunning)
			{
				try
				{
					synchronized (owner.receivedUDPBuffer)
					{
						// The whole queue is drained into the pool while the buffer lock is held,
						// so producers wait until every queued packet has been handed off.
						while (owner.receivedUDPBuffer.hasMorePackets())
						{
							MultiDecodeThread thread = owner.new MultiDecodeThread(
									(ComData) owner.receivedUDPBuffer.getData());

							owner.threadPool.execute(thread);
						}
					}
				}
				catch (Exception e)
				{
					owner.log.error("Error occured when get thread from threadpool", e);

					return; //Error occurred exit
				}

				try
				{
					synchronized (this)
					{
						// After each drain the thread sleeps until a producer or stop calls notify,
						// unless a packet came in after the drain or stop came before the wait (its
						// notify would be lost). Any exception, including an interrupt, ends the
						// thread for good.
						boolean empty;
						synchronized (owner.receivedUDPBuffer)
						{
							empty = !owner.receivedUDPBuffer.hasMorePackets();
						}
						if (empty && this._isRunning)
							wait(); //wait immediately
					}
				}
				catch (Exception e)
				{
					owner.log.error("Error in DataProcessThread of SGMP Processor: ", e);

					return; //能夠 catch 的 Exception 會直接 return 並結束
				}
			}
		}
	}

	/**
	 * This thread continuously listen SGMP UDP packet. 
	 *
	 */
	private static class UdpServerThread extends Thread
	{
		protected volatile boolean _isRunning;
		private final SgmpProcessor owner;

		private UdpServerThread(SgmpProcessor owner)
		{
			this.owner = owner;
			this._isRunning = true;
		}

		public void run()
		{
			while (this._isRunning)
			{
				try
				{
					owner.receivePacket();
				}
				catch (Exception e)
				{
					//到這裡都一定是錯誤
					owner.log.debug("Error in UDP server thread.", e);
				}
			}
		}
	}


	/**
	 * This thread decode the incoming SGMP packet, and send it to corresponding destination
	 */
	private class MultiDecodeThread implements Runnable
	{
		private ComData _comData;

		public MultiDecodeThread(ComData comData)
		{
			this._comData = comData;
		}

		public void run()
		{
			SgmpProcessor.this.DecodeSgmp(this._comData);
		}
	}

}
