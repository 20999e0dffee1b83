package com.engine.turbo.core.sdk.model;

/**
 * One stored ad log: its serialized params.
 */
public class LogRecord {

    private final String content;

    public LogRecord(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
