/*
 * Wraps one TodayWeather holding today's forecast as nine strings; every field is private with a
 * getter only, so code outside the class can read the values but not set them.
 */
package com.app.zsha.oa.bean;

/**
 * 家主页：今日天气
 */
public class HomeWeatherBean {
    private TodayWeather today_weather;

    public TodayWeather getToday_weather() {
        return today_weather;
    }

    public static class TodayWeather {
        private String city;
        private String weather;
        private String weather_pic;
        private String temperature;
        /**
         * daytemp and nighttemp are separate strings beside temperature; nothing here relates or
         * converts them.
         */
        private String daytemp;
        private String nighttemp;
        private String humidity;
        private String winddirection;
        private String power;

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeather_pic() {
            return weather_pic;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getDaytemp() {
            return daytemp;
        }

        public String getNighttemp() {
            return nighttemp;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWinddirection() {
            return winddirection;
        }

        /**
         * This getter is spelled getpower with a lowercase p, so callers and any property-based
         * tooling see it under that exact name.
         */
        public String getpower() {
            return power;
        }
    }
}
