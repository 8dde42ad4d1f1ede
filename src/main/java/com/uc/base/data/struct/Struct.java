/*
 * Holds each field's values as a list in a TreeMap keyed by id: one element for a set field, more
 * for a repeated one. A StructObject fills it through the setters in writeTo, then toByteArray
 * encodes it. parseFrom decodes wire bytes back into it, and length-delimited values stay as raw
 * bytes until a getter turns them into a String, a ByteString or a nested StructObject made from a
 * prototype.
 */
package com.uc.base.data.struct;

import com.uc.base.data.proto.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Field container of one StructObject, keyed by field id. It encodes to and parses from the
 * protocol buffers wire format: numbers and booleans as varints (wire type 0), strings, byte
 * strings and nested structs as length-delimited fields (wire type 2), repeated fields as one
 * entry per element, in field id order.
 */
public class Struct {
    /**
     * getStructAt reads this from a prototype's new struct and passes it to createInstance to
     * choose which object to build.
     */
    public int mType;
    /** Further structs of other types; only walked by readers looking for their own type. */
    public Struct next;
    /**
     * Kept as given; encoding does not use it.
     */
    public final String mName;

    /**
     * The TreeMap makes toByteArray write fields in ascending id order. Each list keeps its values
     * in insertion order.
     */
    private final TreeMap<Integer, ArrayList<Object>> fields = new TreeMap<Integer, ArrayList<Object>>();

    public Struct(String name, int type) {
        this.mName = name;
        this.mType = type;
    }

    // ---- writing ----

    /** Sets the single value of a field; value is a Number, Boolean, String, byte[], ByteString or StructObject. */
    public final void setValue(int id, String name, int label, int type, Object value) {
        // The name, label and type arguments are ignored. A null value removes the field, so has
        // turns false and nothing is encoded for it.
        if (value == null) {
            fields.remove(id);
            return;
        }
        // This replaces the whole list, so a set after earlier adds drops them.
        ArrayList<Object> list = new ArrayList<Object>(1);
        list.add(value);
        fields.put(id, list);
    }

    private void add(int id, Object value) {
        // Ignoring null means a repeated field never holds a null element.
        if (value == null) {
            return;
        }
        ArrayList<Object> list = fields.get(id);
        if (list == null) {
            list = new ArrayList<Object>();
            fields.put(id, list);
        }
        list.add(value);
    }

    public final void setInt(int id, int value) {
        // Ints are stored widened to Long, so every number reads back through getLong the same
        // way. A negative int such as -1 goes on the wire as a ten-byte varint.
        setValue(id, null, 0, 0, Long.valueOf(value));
    }

    public final void setInt(int id, String name, int value) {
        setValue(id, name, 0, 0, Long.valueOf(value));
    }

    public final void setLong(int id, String name, long value) {
        setValue(id, name, 0, 0, Long.valueOf(value));
    }

    public final void setBoolean(int id, String name, boolean value) {
        setValue(id, name, 0, 0, Boolean.valueOf(value));
    }

    public final void setString(int id, String name, String value) {
        setValue(id, name, 0, 0, value);
    }

    public final void addString(int id, String name, String value) {
        add(id, value);
    }

    public final void setBytes(int id, String name, ByteString value) {
        setValue(id, name, 0, 0, value);
    }

    public final void setByteString(int id, ByteString value) {
        setValue(id, null, 0, 0, value);
    }

    public final void setStruct(int id, String name, StructObject value) {
        setValue(id, name, 0, 0, value);
    }

    public final void setMessage(int id, String name, StructObject value) {
        setStruct(id, name, value);
    }

    public final void addStruct(int id, String name, StructObject value) {
        add(id, value);
    }

    public final void addData(int id, String name, StructObject value) {
        addStruct(id, name, value);
    }

    public final void addBean(int id, String name, StructObject value) {
        addStruct(id, name, value);
    }

    public final void addMessage(int id, StructObject value) {
        addStruct(id, null, value);
    }

    // ---- reading ----

    public final int getCount(int id) {
        ArrayList<Object> list = fields.get(id);
        return list == null ? 0 : list.size();
    }

    public final int getArraySize(int id) {
        return getCount(id);
    }

    private Object get(int id, int index) {
        ArrayList<Object> list = fields.get(id);
        // A missing field or an out-of-range index gives null, which each getter turns into its
        // default.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public final long getLong(int id) {
        Object value = get(id, 0);
        // A Boolean set here reads as 1 or 0. Parsed varints come back as Long, so getBoolean
        // works on both.
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        // Anything that is not a number, such as a string or bytes, reads as 0.
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public final int getInt(int id) {
        // Keeps only the low 32 bits of the stored long.
        return (int) getLong(id);
    }

    public final boolean getBoolean(int id) {
        return getLong(id) != 0;
    }

    /**
     * A nested StructObject is serialised when it is read, and gives null if its writeTo fails.
     * Any other type gives null.
     */
    private static byte[] bytesOf(Object value) {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof ByteString) {
            return ((ByteString) value).getBytes();
        }
        if (value instanceof String) {
            return utf8((String) value);
        }
        if (value instanceof StructObject) {
            return ((StructObject) value).toByteArray();
        }
        return null;
    }

    public final String getStringAt(int id, int index) {
        Object value = get(id, index);
        // A String set here comes back unchanged. Parsed bytes are decoded as UTF-8.
        if (value instanceof String) {
            return (String) value;
        }
        byte[] bytes = bytesOf(value);
        return bytes == null ? null : ByteString.decode(bytes);
    }

    public final String getString(int id, String defaultValue) {
        // The default is used both when the field is absent and when its value cannot be read as
        // text.
        String value = getStringAt(id, 0);
        return value == null ? defaultValue : value;
    }

    public final ByteString getByteString(int id) {
        Object value = get(id, 0);
        if (value instanceof ByteString) {
            return (ByteString) value;
        }
        byte[] bytes = bytesOf(value);
        return bytes == null ? null : new ByteString(bytes);
    }

    public final ByteString getBytes(int id) {
        return getByteString(id);
    }

    /**
     * Element index of a struct field. The prototype is never filled: a new object of its type
     * is made for the element, so one shared prototype serves a whole list.
     */
    public final StructObject getStructAt(int id, int index, StructObject prototype) {
        Object value = get(id, index);
        if (value instanceof StructObject) {
            return (StructObject) value;
        }
        // A parsed entry cannot be turned into an object without a prototype.
        if (value == null || prototype == null) {
            return null;
        }
        byte[] bytes = bytesOf(value);
        // The prototype's own struct type picks the instance, and the element's bytes are then
        // parsed into that new object.
        StructObject item = prototype.createInstance(prototype.createStruct().mType);
        // An entry that fails to parse gives null, not a partly filled object.
        if (item == null || bytes == null || !item.parseFrom(bytes)) {
            return null;
        }
        return item;
    }

    public final StructObject getData(int id, int index, StructObject prototype) {
        return getStructAt(id, index, prototype);
    }

    public final StructObject getBean(int id, int index, StructObject prototype) {
        return getStructAt(id, index, prototype);
    }

    public final StructObject getMessageAt(int id, int index, StructObject prototype) {
        return getStructAt(id, index, prototype);
    }

    public final StructObject getMessage(int id, StructObject prototype) {
        return getStructAt(id, 0, prototype);
    }

    // ---- wire format ----

    static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }

    /**
     * Writes seven bits per byte, low bits first, with the high bit set on every byte but the
     * last. For 300 that is 0xAC then 0x02.
     */
    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** Null when a nested struct fails to serialise. */
    public final byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, ArrayList<Object>> entry : fields.entrySet()) {
            int id = entry.getKey();
            for (Iterator<Object> it = entry.getValue().iterator(); it.hasNext(); ) {
                Object value = it.next();
                // Numbers and booleans get key id << 3, which is wire type 0. Field 2 set to true
                // encodes as 0x10 0x01.
                if (value instanceof Number || value instanceof Boolean) {
                    writeVarint(out, id << 3);
                    writeVarint(out, value instanceof Boolean
                            ? (((Boolean) value).booleanValue() ? 1 : 0) : ((Number) value).longValue());
                } else {
                    byte[] bytes = bytesOf(value);
                    // One value that cannot become bytes makes the whole result null, not a
                    // shorter array.
                    if (bytes == null) {
                        return null;
                    }
                    // Field 1 holding "hi" encodes as key 0x0A, length 0x02, then the two UTF-8
                    // bytes.
                    writeVarint(out, (id << 3) | 2);
                    writeVarint(out, bytes.length);
                    out.write(bytes, 0, bytes.length);
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * Replaces the fields with those decoded from data: varints become numbers, length-delimited
     * values stay bytes until a getter reads them as a string, byte string or struct. False for
     * malformed data or another wire type.
     */
    public boolean parseFrom(byte[] data) {
        // Earlier contents are dropped before decoding starts, so a parse replaces the fields
        // rather than merging with them.
        fields.clear();
        int pos = 0;
        try {
            while (pos < data.length) {
                long key = 0;
                int shift = 0;
                int b;
                do {
                    // Each byte adds its low seven bits at the next shift, and a set high bit
                    // means another byte follows.
                    b = data[pos++];
                    key |= (long) (b & 0x7F) << shift;
                    shift += 7;
                } while ((b & 0x80) != 0);
                // For wire type 0 this second varint is the value; for wire type 2 it is the
                // payload length. Other wire types also read it before they are rejected.
                long value = 0;
                shift = 0;
                do {
                    b = data[pos++];
                    value |= (long) (b & 0x7F) << shift;
                    shift += 7;
                } while ((b & 0x80) != 0);
                // The key's low three bits are the wire type and the rest is the field id, so key
                // 0x0A gives field 1, wire type 2.
                int id = (int) (key >>> 3);
                int wireType = (int) (key & 7);
                if (wireType == 0) {
                    add(id, Long.valueOf(value));
                } else if (wireType == 2 && value >= 0 && pos + value <= data.length) {
                    byte[] bytes = new byte[(int) value];
                    System.arraycopy(data, pos, bytes, 0, bytes.length);
                    pos += bytes.length;
                    add(id, bytes);
                } else {
                    return false;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        return true;
    }

    /**
     * Checks only that the id is present, whatever its value. The proto Struct uses it to check
     * required fields.
     */
    protected final boolean has(int id) {
        return fields.containsKey(id);
    }
}
