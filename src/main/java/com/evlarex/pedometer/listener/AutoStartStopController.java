/*
 * Process-wide holder of auto start/stop listeners. The receivers fetch the one instance and call
 * notifyAutoStartService, which calls each registered listener in registration order with the same
 * flag.
 */
package com.evlarex.pedometer.listener;

import java.util.ArrayList;
import java.util.List;

public class AutoStartStopController {

    private static  AutoStartStopController instance;
    private List<AutoStartReceiver.IAutoStartListener> mAutoStartListenerList;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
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
        mAutoStartListenerList=new ArrayList<>();
    }

    /**
     * Null and already registered listeners are ignored, so each listener is called at most once
     * per notification.
     */
    public void registerAutoStartListener(AutoStartReceiver.IAutoStartListener listener) {
        if(listener!=null){
            if(mAutoStartListenerList.contains(listener)==false){
                mAutoStartListenerList.add(listener);
            }
        }
    }
    public void unRegisterAutoStartListener(AutoStartReceiver.IAutoStartListener listener) {
        if(mAutoStartListenerList.contains(listener)==true){
            mAutoStartListenerList.remove(listener);
        }
    }
    /**
     * Listeners run one after another on the caller's thread, in the order they were registered.
     */
    public void notifyAutoStartService(boolean isAutoStart){
        for (AutoStartReceiver.IAutoStartListener listener :
                mAutoStartListenerList) {
            listener.onStartServiceListener(isAutoStart);
        }
    }

}
