/*
 * Forwards SD card mount and unmount broadcasts to the file system held by the TGV instance.
 * register() subscribes the receiver through that instance, and unregister() removes it.
 */
package com.renvaren.tgv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvaren.tgv.lib.TGVLog;

final class MediaStateReceiver extends BroadcastReceiver
{
  final TGVBase base;
  IntentFilter filter;
  
  MediaStateReceiver(TGVBase tgvInstance)
  {
    base = tgvInstance;
  }

  public void register()
  {
    // The filter is built only once, so while it is non-null, later calls to register do nothing.
    if(filter == null){
      // setup intent filter
      filter = new IntentFilter();
      
      filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
      filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
      // Media broadcasts carry a file: URI for the mount point, so the filter needs this data
      // scheme to match them.
      filter.addDataScheme("file");

      base.registerReceiver(this, filter);
    }
  }

  public void unregister()
  {
    base.unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) 
  {
    TGVLog.debug("Renvaren", "SD card state changed:"+ intent.getAction());
    
    if ( Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())){
      base.fileSys.notifyCardRemoved();
    } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())){
      base.fileSys.notifyCardInserted();
    }
  }
}
