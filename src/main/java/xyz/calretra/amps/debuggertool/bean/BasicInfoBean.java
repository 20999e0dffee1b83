package xyz.calretra.amps.debuggertool.bean;

/**
 * One row of the basic info screen: a section header, or a name and its value.
 */
public class BasicInfoBean {

    private final String key;
    private final String value;
    private final boolean header;

    public BasicInfoBean(String title, boolean isHeader) {
        this.key = title;
        this.value = null;
        this.header = isHeader;
    }

    public BasicInfoBean(String key, String value) {
        this.key = key;
        this.value = value;
        this.header = false;
    }

    public BasicInfoBean(String key, int value) {
        this(key, String.valueOf(value));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isHeader() {
        return header;
    }
}
