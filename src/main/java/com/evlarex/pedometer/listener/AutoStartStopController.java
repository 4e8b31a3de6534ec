package com.evlarex.pedometer.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide hub that relays auto start and stop requests from receivers to registered
 * listeners.
 */
public class AutoStartStopController {

    private static  AutoStartStopController instance;
    private List<AutoStartReceiver.IAutoStartListener> mIBookmarkListenerList;

    /**
     * The null check sits outside the lock, so two threads can each create an instance.
     */
    public static AutoStartStopController getInstance() {
        if (instance == null) {
            synchronized (AutoStartStopController.class) {
                instance = new AutoStartStopController();
            }
        }
        return instance;
    }
    public AutoStartStopController() {
        mIBookmarkListenerList=new ArrayList<>();
    }

    public void registerAutoStartListener(AutoStartReceiver.IAutoStartListener IAutoStartListener) {
        if(IAutoStartListener!=null){
            // Duplicates are skipped so one listener is never notified twice.
            if(mIBookmarkListenerList.contains(IAutoStartListener)==false){
                mIBookmarkListenerList.add(IAutoStartListener);
            }
        }
    }
    public void unRegisterAutoStartListener(AutoStartReceiver.IAutoStartListener IAutoStartListener) {
        if(mIBookmarkListenerList.contains(IAutoStartListener)==true){
            mIBookmarkListenerList.remove(IAutoStartListener);
        }
    }
    /**
     * Called on the receiver's thread; an empty list means the request is dropped silently.
     */
    public void notifyAutoStartService(boolean isAutoStart){
        for (AutoStartReceiver.IAutoStartListener IAutoStartListener :
                mIBookmarkListenerList) {
            IAutoStartListener.onStartServiceListener(isAutoStart);
        }
    }

}
