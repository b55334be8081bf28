// Stand-in for the sensors plugin's per-sensor stream: sensor, manager, listener and sampling period.
package app.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorStreamHandler {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    /** The active listener, null while nothing listens. */
    public SensorEventListener sensorEventListener;
    /** Sampling period in microseconds. */
    public int samplingPeriod = 200000;

    public SensorStreamHandler(SensorManager sensorManager, Sensor sensor) {
        this.sensorManager = sensorManager;
        this.sensor = sensor;
    }
}
