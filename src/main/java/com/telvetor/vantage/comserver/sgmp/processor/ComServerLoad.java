/*
 * Rates server load from a thread pool's size and scales a polling count down as load rises.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import org.apache.log4j.Logger;

public class ComServerLoad {

  private static Logger log = Logger.getLogger (ComServerLoad.class);

  private static int currentThreadNumber = 0;

  public static final byte EASY = 1;
  public static final byte NORMAL = 2;
  public static final byte BUSY = 3;
  public static final byte TIRED = 4;
  

  // weighted average of the previous and the current pool size
  public static int getActiveThreadNumber(PooledExecutor pooled) {

    // currentThreadNumber is static, so every call, including those through loadEvaluation, shifts
    // the history. For example, previous 8 and current 20 gives 2 + 15 = 17.
    int previousThreadNumber = currentThreadNumber;
    currentThreadNumber = pooled.getPoolSize();

    return previousThreadNumber / 4 + currentThreadNumber * 3 / 4;

  }

  public static byte loadEvaluation(PooledExecutor pooled){

    int maxThreadNumber = pooled.getMaximumPoolSize();
    int active = getActiveThreadNumber(pooled);
    // Rounds 4*active/max to the nearest whole number, so active 17 and max 40 gives 88/40 = 2,
    // which is NORMAL. An idle pool gives 0, and the maximum pool size must be nonzero.
    byte code = (byte)((4*active + maxThreadNumber/2)/maxThreadNumber);
    if(code>TIRED)
      code = TIRED;
    
    log.info("load of comserver: Active number " + active +
                " max number " + maxThreadNumber + " loadcode " + code);
    
    return code;

  }
  
  public static int getPollingNumber(PooledExecutor pooled, int pollingNumber){
    
    // Keeps (TIRED - code)/4 of pollingNumber: code 2 halves 100 to 50, and TIRED gives 0.
    return pollingNumber*(TIRED-loadEvaluation(pooled))/TIRED;
    
  }
  
}
