package com.lorbera.klnmy.http;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a multipart upload (HttpMultipartPost): a text field key=value, or, with type
 * "file", a file field named key read from the local path in value. A model whose items are
 * filled is a container: its items are sent as the parts instead.
 */
public class ParameterModel {

    private String key;
    private String value;
    private String type;

    public List<ParameterModel> items = new ArrayList<ParameterModel>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFile() {
        return "file".equals(type);
    }
}
