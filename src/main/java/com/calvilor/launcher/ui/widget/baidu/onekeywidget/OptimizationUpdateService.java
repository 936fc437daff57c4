/*
 * Reads memory sizes from the optimizer and broadcasts changes to the one-key widgets. startTimer
 * runs a TimerRunnable, built with mHandler and a 5000 ms interval, on its own thread.
 * updateMemoryInfo compares a fresh reading with the last one and sends an UPDATE_WIDGET broadcast
 * for each widget ID. Screen-off events set the shared paused flag, screen-on events call
 * startTimer again, and onDestroy pauses and unregisters the receiver.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.calvilor.launcher.utils.LogEx;

public class OptimizationUpdateService extends Service {

    /**
     * Both figures start at 50, so the first reading is compared with these values. It broadcasts
     * unless one of its figures already equals 50.
     */
    int freeMemory = 50;
    WrapperConvenientOptimization optimizer;
    /**
     * The flag is static, so it is shared by every instance of the service. pause sets it and
     * startTimer clears it.
     */
    static boolean paused = false;
    int usedMemory = 50;

    private TimerRunnable timer;
    private Thread timerThread;

    // Re-reads memory sizes and, when they changed, broadcasts them to the medium and small widgets.
    static void updateMemoryInfo(OptimizationUpdateService service) {
        int oldFree = service.freeMemory;
        int oldUsed = service.usedMemory;
        int total = (int) service.optimizer.getMemTotalSize();
        service.freeMemory = (int) service.optimizer.getMemFreeSize();
        service.usedMemory = total - service.freeMemory;
        // Broadcasts only when both figures differ from the last reading. For example, if free
        // goes from 400 to 450 while total goes from 1000 to 1050, used stays at 600 and nothing
        // is sent.
        if (oldFree != service.freeMemory && oldUsed != service.usedMemory) {
            Bundle bundle = new Bundle();
            bundle.putInt("com.calvilor.launcher.memoryFreeSize", service.freeMemory);
            bundle.putInt("com.calvilor.launcher.memoryUsedSize", service.usedMemory);
            Intent mediumIntent = new Intent("com.calvilor.launcher.action.UPDATE_WIDGET");
            mediumIntent.putExtra("com.calvilor.launcher.memoryInfo", bundle);
            // IDs 2 and 3 equal the BAIDU_WIDGET_ID of the medium and small widgets, and both get
            // the same bundle.
            mediumIntent.putExtra("ID", 2);
            service.sendBroadcast(mediumIntent);
            Intent smallIntent = new Intent("com.calvilor.launcher.action.UPDATE_WIDGET");
            smallIntent.putExtra("com.calvilor.launcher.memoryInfo", bundle);
            smallIntent.putExtra("ID", 3);
            service.sendBroadcast(smallIntent);
        }
    }

    final void startTimer() {
        LogEx.enter();
        paused = false;
        // A new thread starts only when none exists or the last one has ended, so repeated start
        // commands and screen-on events do not pile up threads. The runnable and its interval are
        // created once and then reused.
        if (null == timerThread || !timerThread.isAlive()){
        	LogEx.d("OptimizationUpdateService", "restart mTimerThread"); 
        		try {
	        		if (timer == null) {
	                    timer = new TimerRunnable(mHandler);
	                    timer.setInterval(5000L);
	                }
	                timerThread = new Thread(timer);
	                timerThread.start();
        		} catch (Exception e) {
        			LogEx.e("OptimizationUpdateService","restart thread failed..." + e.toString());
        		}
        }
        LogEx.leave();
    }

    final synchronized void pause() {
        paused = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        optimizer =  WrapperConvenientOptimization.getInstance(getApplicationContext());
        // The optimizer is told the service is alive here, and told it is not alive in onDestroy.
        optimizer.setServiceAlived(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen off pauses updates and screen on restarts the timer thread. The receiver is
        // unregistered in onDestroy.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogEx.enter();
        pause();
        optimizer.setServiceAlived(false);
        unregisterReceiver(screenReceiver);
        LogEx.leave();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogEx.d("OptimizationUpdateService", "on start,intent = " + intent);
        startTimer();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand and so startTimer again.
        return START_STICKY;
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                LogEx.v("OptimizationUpdateService", "screen off");
                pause();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                LogEx.v("OptimizationUpdateService", "screen on");
                startTimer();
            }
        }
    };
    /**
     * This handler is passed to the TimerRunnable that startTimer creates.
     */
    public Handler mHandler = new ServiceHandler(this);
}
