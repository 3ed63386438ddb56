/*
 * Holds the current-weather answer as Gson fills it from the server's JSON. There are top-level
 * fields plus five nested classes for coord, main, wind, clouds and sys, all read through getters
 * and none with setters. Every number is a boxed type, so a field the answer leaves out stays null
 * rather than zero, and callers must check before unboxing.
 */
package app.model.current;

import app.model.condition.WeatherCondition;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The current-weather answer, mapped by Gson from the server's field names.
 */
public class WeatherResponse {
    private Coord coord;
    /**
     * The server sends conditions as an array, so this may be null or empty; the first entry can't
     * be taken without a check.
     */
    private List<WeatherCondition> weather;
    private Main main;
    private Integer visibility;
    private Wind wind;
    private Clouds clouds;
    // Seconds since the epoch
    @SerializedName("dt")
    private Long dateTime;
    private Sys sys;
    private String name;

    public Coord getCoord() {
        return coord;
    }

    public List<WeatherCondition> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Integer getVisibility() {
        return visibility;
    }

    public Wind getWind() {
        return wind;
    }

    public Clouds getClouds() {
        return clouds;
    }

    /**
     * A Long of seconds, so multiply by 1000 before using it as Java milliseconds, e.g. 1700000000
     * becomes 1700000000000.
     */
    public Long getDateTime() {
        return dateTime;
    }

    public Sys getSys() {
        return sys;
    }

    public String getName() {
        return name;
    }

    public static class Coord {
        private Double lon;
        private Double lat;

        public Double getLon() {
            return lon;
        }

        public Double getLat() {
            return lat;
        }
    }

    public static class Main {
        private Double temp;
        /**
         * The Java name differs from the server's key, so without this mapping Gson would leave
         * the field null.
         */
        @SerializedName("feels_like")
        private Double feelsLike;
        private Integer pressure;
        private Integer humidity;

        public Double getTemp() {
            return temp;
        }

        public Double getFeelsLike() {
            return feelsLike;
        }

        public Integer getPressure() {
            return pressure;
        }

        public Integer getHumidity() {
            return humidity;
        }
    }

    public static class Wind {
        private Double speed;

        public Double getSpeed() {
            return speed;
        }
    }

    public static class Clouds {
        private Integer all;

        public Integer getAll() {
            return all;
        }
    }

    public static class Sys {
        private String country;
        // Seconds since the epoch
        private Long sunrise;
        /**
         * Seconds since the epoch, like sunrise.
         */
        private Long sunset;

        public String getCountry() {
            return country;
        }

        public Long getSunrise() {
            return sunrise;
        }

        public Long getSunset() {
            return sunset;
        }
    }
}
