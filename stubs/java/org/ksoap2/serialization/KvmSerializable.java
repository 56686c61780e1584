/*
 * Stand-in for kSOAP2's KvmSerializable, written for this project: an object that lists its
 * properties by index so the envelope can write it as an element with one child per property.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
