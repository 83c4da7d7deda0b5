package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.DDNSSub;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class DDNSSpec extends SpecialHandlerBase{

	public DDNSSpec(){
		init();
	}

	/**
	 * Builds one 82-byte record per unit: short idx, 64-byte name, five byte fields each followed
	 * by a pad byte, 4-byte IPv4 address, one high-availability byte.
	 */
	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynabean, byte mode) {
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray(mode);
		// mode 1: agent default values only
		if(mode == 1)
			return inquire;

		Collection collection = (Collection)dynabean.get("ddnsRecord");
		if(collection == null)
			return null;
		Object[] objs = collection.toArray();

		byte[] data;
		ByteBuffer bbuf;
		// The byte counter limits the loop to 127 records, and a record beyond nUnit (5) indexes
		// past the inquire array.
		for(byte i=0;i<objs.length;i++){
			if(objs[i] != null){
				DynaBean dn = (DynaBean)objs[i];
				data  = new byte[82];
				bbuf = ByteBuffer.wrap(data);

				// "idx" (int)
				bbuf.putShort(((Integer)dn.get("idx")).shortValue());


				// "domainName" (String) (byte64)
				String domainName = (String)dn.get("domainName");
				if(domainName != null){
					byte b[] = domainName.getBytes();
					bbuf.put(b,0,b.length);
					// The name must fit in 64 bytes; a longer one makes the next position negative
					// relative to the field and overruns the layout.
					bbuf.position(bbuf.position()+64-b.length);	// skip padding byte
				}
				else {
					bbuf.position(bbuf.position()+64);			// skip padding byte
				}


				// "ddnsType" (byte)
				bbuf.put(((Byte)dn.get("ddnsType")).byteValue());
				bbuf.position(bbuf.position()+1);	// skip padding byte

				// "offline" (Boolean) (byte)
				bbuf.put((((Boolean)dn.get("offline")).booleanValue())?(byte)1:(byte)0);
				bbuf.position(bbuf.position()+1);	// skip padding byte

				// "wildcart" (Boolean) (byte)
				bbuf.put((((Boolean)dn.get("wildcart")).booleanValue())?(byte)1:(byte)0);
				bbuf.position(bbuf.position()+1);	// skip padding byte

				// "wanInterface" (byte)
				bbuf.put(((Byte)dn.get("wanInterface")).byteValue());
				bbuf.position(bbuf.position()+1);	// skip padding byte

				// "updatePolicy" (byte)
				bbuf.put(((Byte)dn.get("updatePolicy")).byteValue());
				bbuf.position(bbuf.position()+1);	// skip padding byte


				// "updateIP" (int)
				byte[] ip = new byte[]{0,0,0,0};
				try{
					ip = InetAddress.getByName((String)dn.get("updateIP")).getAddress();
				} catch (Exception ex) { }
				// an IPv4 slot: an IPv6 address goes as 0.0.0.0, like one that does not resolve
				bbuf.put(ip.length == 4 ? ip : new byte[4]);

				// "highAvailable"
				Object ha = dn.get("highAvailable");
				// When absent, the byte stays zero, which reads back as false.
				if(ha != null){
					bbuf.put((((Boolean)ha).booleanValue())?(byte)1:(byte)0);
				}


				// Copies only the unit's own length, so the 82-byte buffer must match dataLength.
				System.arraycopy(bbuf.array(), 0, inquire[i]._data, 0, inquire[i]._data.length);
			}
		}

		return inquire;
	}


	public void init() {
		unitType 	 = 149;
		itemType 	 = new short[]{4};
		dataType 	 = new short[]{5};
		dataLength   = new short[]{82};
	}

	/**
	 * Reads records back using the same layout that creatDataArray writes, one bean per unit.
	 */
	public void creatDynaBean(DynaBean dynabean, SgmpInquireDataUnit[] inquire){
		Collection collection = new Vector();
		byte[] data;
		ByteBuffer bbuf;
		for(int i=0;i<inquire.length;i+=itemType.length){
			data = inquire[i]._data;
			bbuf = ByteBuffer.wrap(data);

			DynaBean dn = new DDNSSub().getInstance();

			// "idx" (int)
			dn.set("idx", new Integer(bbuf.getShort()));

			// "domainName" (String) (byte64)
			data = new byte[64];
			// The name is taken from offset 2, right after the short idx; trailing zero bytes are
			// trimmed, and an all-zero field leaves domainName unset.
			System.arraycopy(bbuf.array(), 2, data, 0, data.length);
			int x;
			for(x=data.length-1;x>=0&&data[x]==0;x--);
			if(x>-1)
				dn.set("domainName", new String(data,0,x+1));
			bbuf.position(bbuf.position()+64);	// skip padding byte


			// "ddnsType" (byte)
			dn.set("ddnsType", new Byte(bbuf.get()));
			bbuf.position(bbuf.position()+1);	// skip padding byte

			// "offline" (Boolean) (byte)
			dn.set("offline", (bbuf.get()==0)? Boolean.FALSE: Boolean.TRUE);
			bbuf.position(bbuf.position()+1);	// skip padding byte

			// "wildcart" (Boolean) (byte)
			dn.set("wildcart", (bbuf.get()==0)? Boolean.FALSE: Boolean.TRUE);
			bbuf.position(bbuf.position()+1);	// skip padding byte

			// "wanInterface" (byte)
			dn.set("wanInterface", new Byte(bbuf.get()));
			bbuf.position(bbuf.position()+1);	// skip padding byte

			// "updatePolicy" (byte)
			dn.set("updatePolicy", new Byte(bbuf.get()));
			bbuf.position(bbuf.position()+1);	// skip padding byte


			// "updateIP" (int)
			try{
				// A failed address conversion leaves updateIP unset but still advances nothing, so
				// highAvailable is read from the wrong position only if getInt threw before
				// consuming.
				dn.set("updateIP", (IntNum.inet_address(bbuf.getInt())).getHostAddress());
			} catch (Exception ex) { }


			// "highAvailable"
			dn.set("highAvailable", (bbuf.get()==0)? Boolean.FALSE: Boolean.TRUE);

			collection.add(dn);
		}
		dynabean.set("ddnsRecord",collection);
	}

	public void setAgentType(short type) {
		// The agent type is ignored; every agent gets five DDNS records.
		nUnit = 5;
	}

	public void CreateArray(byte mode){
		if(mode == 1){
			for(int i=0;i<inquire.length;i+=itemType.length){
				for(int j=0;j<itemType.length;j++)
					inquire[i+j] = new SgmpInquireDataUnit(unitType, itemType[j], dataType[j], dataLength[j]);
				// record index of the unit
				inquire[i]._data[1] = (byte)(i+1);
			}
		}
		else {
			CreateArray();
		}
	}
}
