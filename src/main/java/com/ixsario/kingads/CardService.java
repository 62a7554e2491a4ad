/*
 * Handles install-referrer broadcasts and saves campaign values from the referrer into the shared
 * preferences. The referrer is split into key=value pairs on & and then on =; a cpid pair is saved
 * under cpid, and any key ending in gensub under gensub. If cpid is still empty afterwards, the
 * whole referrer string is saved as cpid. Other actions and empty or missing referrers change
 * nothing, and every exception is printed and swallowed.
 */
package com.ixsario.kingads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CardService extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
        try {
              // A null action throws here, and the outer catch handles it.
              if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
              {
              
                Prefs prefs = new Prefs(context);
                        
                      System.out.println("ReferrerReceiver: YES");
                      Bundle extras = intent.getExtras();
                      if (extras != null)
                      {
                            String referrer = extras.getString("referrer");
                           
                            if(referrer != null && referrer.length() > 0)
                            
                            {
                                  try
                                  {
                                   
                                    String[] params = referrer.split("&");
                                    if(params != null && params.length > 0)
                                    {
                                          for (int i = 0; i < params.length; i++) 
                                          {
                                                // split drops trailing empty strings, so a= yields
                                                // one element and fails the length check; parts
                                                // after the second are ignored, so cpid=x=y saves x.
                                                String[] xparam = params[i].split("=");
                                                if(xparam.length >= 2 && xparam[0] != null && xparam[1] != null)
                                                {                              
                                                    // Exact match for cpid but a suffix match for
                                                    // gensub, so both gensub and utm_gensub are saved
                                                    // under gensub.
                                                    if(xparam[0].equals("cpid"))
                                                    {
                                                          if(xparam[1].length() > 0)
                                                          {
                                                                prefs.putString("cpid",xparam[1]);
                                                                
                                                          }
                                                         
                                                    }
                                                    else if(xparam[0].endsWith("gensub"))
                                                    {
                                                          if(xparam[1].length() > 0)
                                                          {
                                                                prefs.putString("gensub",xparam[1]);
                                                          }
                                                    }
                                                }
                                          }
                                    }
                                   
                                    // Example: referrer utm_source=x has no cpid pair, so if no
                                    // earlier broadcast saved one, the whole string utm_source=x
                                    // becomes cpid; an earlier saved value is kept.
                                    String savedCpidValue = prefs.getString("cpid", "");
                                   
                                    if((savedCpidValue == null || savedCpidValue.trim().equals("")) && (referrer != null && !referrer.trim().equals("")))
                                    {
                                          prefs.putString("cpid",referrer);
                                    }
                                   
                                    System.out.println("ReferrerReceiver: " + referrer);
                                  }
                                  catch(Exception ex)
                                  {
                                        ex.printStackTrace();
                                  }      
                            }
                            else
                            {
                                  System.out.println("ReferrerReceiver: REFERRER NULL");
                            }
                      }                  
              }
        } catch (Exception ex) {
              ex.printStackTrace();
        }
  }
	
}
