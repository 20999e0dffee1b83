package xyz.calretra.common.v2.gsonlite;

/** Stand-in for the AMPS common library's small Gson (not served): hands on to Google's Gson. */
public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
