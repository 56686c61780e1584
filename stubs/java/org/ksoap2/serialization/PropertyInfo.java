/*
 * Stand-in for kSOAP2's PropertyInfo, written for this project: name, namespace and type of one
 * property of a KvmSerializable, filled in by its getPropertyInfo.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class STRING_CLASS = String.class;
    public static final Object OBJECT_TYPE = Object.class;

    public String name;
    public String namespace;
    public Object type = OBJECT_TYPE;
}
