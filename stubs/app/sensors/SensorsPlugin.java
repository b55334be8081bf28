// Stand-in for the sensors Flutter plugin: its stream per sensor.
package app.sensors;

public class SensorsPlugin {
    public SensorStreamHandler accelerometerStreamHandler;
    public SensorStreamHandler magnetometerStreamHandler;
    public SensorStreamHandler userAccelStreamHandler;
    public SensorStreamHandler gyroscopeStreamHandler;
    public SensorStreamHandler barometerStreamHandler;
}
