/*
 * Encodes a 40-byte custom firewall port entry: a 16-bit index at offset 0, a 32-byte name at
 * 2-33, start and end ports at 34 and 36, a protocol byte at 38 and an active flag at 39. The byte
 * and short members take their places from the offsets set in init. The name block is copied by
 * sgmpDataToNet and sgmpDataToHost after the base call.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallCustomUnit extends SgmpDataUnit {
	public static final short LEN = 40;

	public byte[] _data;

	public SgmpFirewallCustomUnit() {
		init();
	}

	/**
	 * The active flag is the only member this sets.
	 */
	public void setMember() {
		setActive(true);
	}

	public void init() {
		byteMember = new byte[2];
		bytePos = new int[2];
		bytePos[0] = 0x26;
		bytePos[1] = 0x27;
		shortMember = new short[3];
		shortPos = new int[3];
		shortPos[0] = 0x0;
		shortPos[1] = 0x22;
		shortPos[2] = 0x24;
		_data = new byte[32];
		dataUnitLength = LEN;
	}

	public void setProtocl(byte pro) {
		byteMember[0] = pro;
	}

	public byte getProtocol() {
		return byteMember[0];
	}

	public void setActive(boolean active) {
		if (active == true) {
			byteMember[1] = 0x01;
		} else {
			byteMember[1] = 0x00;
		}
	}

	public boolean getActive() {
		if (byteMember[1] == 0x01) {
			return true;
		}
		return false;
	}

	public void setIndex(short index) {
		shortMember[0] = index;
	}

	public short getIndex() {
		return shortMember[0];
	}

	public void setStartPort(short start) {
		shortMember[1] = start;
	}

	public short getStartPort() {
		return shortMember[1];
	}

	public void setEndPort(short end) {
		shortMember[2] = end;
	}

	public short getEndPort() {
		return shortMember[2];
	}

	/**
	 * Copies at most 32 default-charset bytes and does not clear the bytes after them; on a fresh
	 * unit the name is therefore zero-padded.
	 */
	public void setString(String name) {
		byte[] buffer = name.getBytes();
		System.arraycopy(buffer, 0, _data, 0, buffer.length < _data.length ? buffer.length : _data.length);
	}

	public String getString() {
		int len = _data.length;
		while (len > 0 && _data[len - 1] == 0) {
			len--;
		}
		return new String(_data, 0, len);
	}

	/**
	 * Returns dataUnitLength, which is 40 here and 44 in the extended unit.
	 */
	public short sgmpDataToNet(byte[] buffer, int pos) {
		super.sgmpDataToNet(buffer, pos);
		System.arraycopy(_data, 0, buffer, pos + 2, _data.length);
		return dataUnitLength;
	}

	public short sgmpDataToHost(byte[] buffer, int pos) {
		super.sgmpDataToHost(buffer, pos);
		System.arraycopy(buffer, pos + 2, _data, 0, _data.length);
		return dataUnitLength;
	}
}
