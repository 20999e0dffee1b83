package com.garvevel.sdk.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Keeps one accelerometer listener registered at a time, for the shake-to-click ads. */
public class SensorManagerUtil {
    private static SensorManager sensorManager;
    private static SensorEventListener listener;

    /** Registers the listener in place of the previous one; false when there is no accelerometer. */
    public static boolean registerAccelerometer(Context context, SensorEventListener sensorEventListener) {
        unregisterAccelerometer();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        listener = sensorEventListener;
        return sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public static void unregisterAccelerometer() {
        if (sensorManager != null && listener != null) {
            sensorManager.unregisterListener(listener);
        }
        listener = null;
    }
}
