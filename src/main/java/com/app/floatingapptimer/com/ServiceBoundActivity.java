/*
 * Binds each subclass activity to NewService for the activity's lifetime, binding in onCreate and
 * unbinding in onDestroy, and routes the visibility helpers through ViewVisibility.
 */
package com.app.floatingapptimer.com;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import app.helpers.Logger;
import app.ui2.ViewVisibility;

public abstract class ServiceBoundActivity extends AppTimerActivity {

    public static String serviceAction = "MyStartedService";
    /**
     * Connection to the started service, giving access to it through its binder.
     */
    private NewService service;
    /**
     * service is set only once the binder arrives, so getService returns null until then; a
     * disconnect leaves the last reference in place.
     */
    private android.content.ServiceConnection serviceConnection = new android.content.ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            NewService.ServiceBinder binder = (NewService.ServiceBinder)iBinder;
            service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    private void bindToStartedService(){

        Logger.logDebug("AppTimerLog, MyActivity,  bindToStartedService");

        //to bind it with a started service
        Intent intentService = new Intent(this, NewService.class);

        // The action travels with the bind intent; BIND_AUTO_CREATE creates the service if it is
        // not already running.
        intentService.setAction(serviceAction);

        bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public NewService getService() {
        return service;
    }

    //    <editor-fold desc="convenient methods for visibility">

    @Override
    public void visible(View view){
        ViewVisibility.show(this, view);
    }

    @Override
    public void invisible(View view){
        ViewVisibility.makeInvisible(this, view);
    }


    @Override
    public void gone(View view){
        ViewVisibility.hide(this, view);
    }

//    </editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindToStartedService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the bind in onCreate, so each bind is released once when the activity is
        // destroyed.
        unbindService(serviceConnection);
    }

}
