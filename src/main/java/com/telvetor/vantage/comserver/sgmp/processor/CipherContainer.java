/*
 * Keeps per-device cipher settings in a concurrent map keyed by long ID and routes encryption and
 * decryption through a single CipherComServer.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.sgmp.encryption.CipherComServer;

import org.apache.log4j.Logger;

public class CipherContainer {



  private ConcurrentHashMap cipherTable;
  
  
  private CipherComServer cipherServer;
  
 
  
  private static Logger log =  Logger.getLogger (CipherContainer.class);
  
  public CipherContainer () {
    super();
    cipherTable = new ConcurrentHashMap ();
    cipherServer = new CipherComServer ();
  }


  /**
   * Stores c when no entry exists, when the crypto mode differs, or when the key differs;
   * otherwise the existing element stays in place.
   */
  public void addCipher (long id, CipherElement c) {
    
    CipherElement elem = getCipher (id);
    if(elem == null) {
      cipherTable.put (new Long (id), c);
      return;
    }
    else if (elem.crypto_mode != c.crypto_mode) {
    	
    	cipherTable.put (new Long (id), c);
    	return ;
    }
    if (!elem.getKey ().equals (c.getKey())) {
    	
    	cipherTable.put (new Long (id), c);
    }
    
   
    
  }


  /**
   * Replaces the entry unconditionally, unlike addCipher.
   */
  public void updateCipher (long id, CipherElement c) {
    
    cipherTable.put (new Long (id), c);
    
  }


  public CipherElement getCipher (long id) {
     
    return (CipherElement) cipherTable.get (new Long (id));
     
  }
  
   public byte[] decrptData (CipherElement elem, byte[] encrypted) {
  	
    // Mode 0 means no encryption, and the input is returned unchanged.
    if(elem.crypto_mode == 0){
  		
  		return encrypted;  		
  	}
  	
  	
  	// count trailing zero bytes, trimmed only in whole 8-byte blocks
  	int count = 0;
  	
  	for (int i = encrypted.length; i > 0; i--) {
  		
  		if (IntNum.get_uint8 (encrypted[i-1]) == 0)
  			count ++;
  		else
  			break;
  	}
  	
  	// Rounds the trailing-zero count down to whole 8-byte blocks, so 21 trailing zeros trims 16
  	// and keeps 5. An empty array trims nothing.
  	if(count%8!=0)
  		count -= count%8; 
  	byte[] data = new byte[encrypted.length-count];
  	System.arraycopy (encrypted, 0, data, 0, data.length);
   
    return cipherServer.decrypt (data, elem);
   }
    


  
  public void removeCipher (long id) {
     
    cipherTable.remove (new Long (id));
    
  }
  
 
  public byte[] encrypt (long id, byte[] codeData) {
    
    CipherElement elem = (CipherElement)cipherTable.get(new Long (id));
    // Returns null when no cipher is stored for id.
    if(elem==null)
    	return null;
    return cipherServer.encrypt (codeData, elem);
    		
  }
  
  public byte[] encrypt (CipherElement elem, byte[] codeData) {
    
    return cipherServer.encrypt (codeData, elem);
    		
  }
  
  public boolean hasElement (long id) {
    CipherElement elem = (CipherElement) cipherTable.get (new Long (id)); 
    return elem!=null;
  }
  
  public int getEncryptMode(long id) {
    
    CipherElement elem = (CipherElement) cipherTable.get (new Long (id));
    
    // Throws NullPointerException when no cipher is stored; check hasElement first.
    return elem.crypto_mode;
    
  }

  

}
