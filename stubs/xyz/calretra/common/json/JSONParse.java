package xyz.calretra.common.json;

/** Stand-in for the AMPS common library (not served): objects to JSON, through Gson. */
public class JSONParse {

    public String toJson(Object object) {
        return new com.google.gson.Gson().toJson(object);
    }
}
