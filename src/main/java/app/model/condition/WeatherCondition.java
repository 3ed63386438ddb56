package app.model.condition;

/**
 * One entry of the response's "weather" list.
 */
public class WeatherCondition {
    private String description;
    private String icon;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
