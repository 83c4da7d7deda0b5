/*
 * Holds InfoItems in a list, then indexes them by id for lookup. initMapping must run once after
 * the list is filled. It keeps only the items whose TransferToObj returns true, lets a later
 * duplicate id replace an earlier one, then sets list to null.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Iterator;
import java.util.Vector;

public class MappingConfig
{
	public ConcurrentHashMap hash;
	public Vector list;

	public MappingConfig()
	{
		hash = new ConcurrentHashMap();
		list = new Vector();
	}

	public Vector getList(){
		return list;
	}
	public void initMapping()
	{
		Iterator it = list.iterator();
		while( it.hasNext() ) {
			InfoItem item = (InfoItem)it.next();
			if( item.TransferToObj() ) {
				hash.put( new Integer( item.id ), item );
			}
		}
		// After this, getList returns null and a second initMapping call throws
		// NullPointerException.
		list = null;
	}

	public Object getInfo( int id )
	{
		// Returns null for an id that was never indexed or whose item failed TransferToObj.
		return hash.get( new Integer( id ) );
	}

}
