/*
 * Mutable holder for one location's coordinates, address and weather readings, filled field by
 * field. ReverseGeocodeTask sets only the coordinates and address.
 */
package app.location;

public class WeatherData {
    public float longitude;
    public float latitude;

    public float temperature;
    public float humidity;
    public float pressure;

    public String address;

    public SunTime sunTime;
    public int weatherId;

    @Override
    public String toString() {
        // Leaves out coordinates and address, and prints 0.0 for tempMax and tempMin.
        return "WeatherData{" +
                "temp=" + temperature +
                ", humidity=" + humidity +
                ", pressure=" + pressure +
                ", tempMax=" + 0.0f +
                ", tempMin=" + 0.0f +
                ", sunshine=" + sunTime +
                ", id=" + weatherId +
                '}';
    }
}
