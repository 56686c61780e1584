/*
 * Stand-in for kSOAP2's SoapObject, written for this project: a named element (namespace, name)
 * with ordered named properties. A request's method is one; in a parsed response every element
 * with child elements is one, and so is an empty element (named "anyType" when the response
 * gives no xsi:type, so it prints "anyType{}"). Text-only elements are SoapPrimitives.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    protected final String namespace;
    protected final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property of that name, or null when there is none. */
    public Object getProperty(String name) {
        int i = names.indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
