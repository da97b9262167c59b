/*
 * A single shared broadcast receiver. Each context registers it for one custom action, and
 * matching intents are handed to contexts that implement OnDataTransferListener. registerAction
 * registers the receiver on a context, records the context in contextList and, for listeners, adds
 * it to mOnCustomBroadCastListener. onReceive delivers only to a receiving context found in that
 * list. unRegister undoes both steps.
 */
package com.telnolix.fox.views.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DataTransferReceiver extends BroadcastReceiver{

  @Override
  public void onReceive(Context context, Intent intent) {
    // Objects.equals lets a broadcast with a null action pass without throwing.
    if (Objects.equals(intent.getAction(), DATA_TRANSFER_RECEIVER)){
      // The context here is the one the receiver was registered on. Each registered listener
      // therefore gets its own delivery, and only while it is still recorded.
      if (context instanceof OnDataTransferListener && mOnCustomBroadCastListener.contains(context)){
        // 调用对应的回调
        ((OnDataTransferListener)context).onIntentListener(intent);
      }
    }
  }

  public static String DATA_TRANSFER_RECEIVER = "com.telnolix.fox.broadcast_user.DATATRANSFERRECEIVER";

  /**
   * Holds the contexts the receiver is registered on. They stay referenced until unRegister
   * removes them.
   */
  private List<Context> contextList = new ArrayList<>();
    private static DataTransferReceiver mDataTransferReceiver;

    private DataTransferReceiver() {
    }
    public static DataTransferReceiver newInstance() {
        // The instance is created lazily on the first call, and later calls return the same
        // object.
        if (mDataTransferReceiver == null) {
            synchronized (DataTransferReceiver.class) {
                if (mDataTransferReceiver == null) {
                    mDataTransferReceiver = new DataTransferReceiver();
                }
            }
        }
        return mDataTransferReceiver;
    }

  public DataTransferReceiver registerAction(Context context) {
    // Both branches reduce to "the context is not yet in the list". A repeated call therefore
    // neither registers twice nor causes double delivery.
    if (contextList.size() > 0 && !contextList.contains(context) || contextList.size() <= 0) {
      contextList.add(context);
      IntentFilter filter = new IntentFilter();
      filter.addAction(DATA_TRANSFER_RECEIVER);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33, a dynamically registered receiver must declare whether it is exported. Not
        // exported keeps broadcasts from other apps out.
        context.registerReceiver(mDataTransferReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        context.registerReceiver(mDataTransferReceiver, filter);
      }
      if (context instanceof OnDataTransferListener) {
        registerOnCustomBroadCastListener(((OnDataTransferListener) context));
      }
    }
    return mDataTransferReceiver;
  }


  public void unRegister(Context context) {
    // Only contexts recorded here are unregistered. unregisterReceiver throws
    // IllegalArgumentException for a receiver that was never registered on that context.
    if (contextList.contains(context)) {
      context.unregisterReceiver(mDataTransferReceiver);
      contextList.remove(context);
      if (context instanceof OnDataTransferListener) {
        mOnCustomBroadCastListener.remove(context);
      }
    }
  }

    /**
     * 接收这广播的自定义回调
     */
    private List<OnDataTransferListener> mOnCustomBroadCastListener = new ArrayList<>();

    private void registerOnCustomBroadCastListener(OnDataTransferListener listener){
        mOnCustomBroadCastListener.add(listener);
    }

    public interface OnDataTransferListener{
        void onIntentListener(Intent intent);
    }


}
